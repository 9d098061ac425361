/*
 * Robolectric tests of the Bluetooth channel. Each test drives a fresh MainActivity through
 * DartSide, calls methods on the methods channel and compares the ordered events seen on the event
 * channel. A call's id comes back in a Response event, data travels in separate typed events, and
 * failures arrive as event-channel errors. Adapter state and permission grants are set on
 * Robolectric shadows, and devices are driven through the shadow GATT and its callback. The order
 * in which shadows are set up and the looper is idled therefore decides what each assertion sees.
 */
package com.rendalor.inchcore;

import static android.Manifest.permission.BLUETOOTH;
import static android.Manifest.permission.BLUETOOTH_ADMIN;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BluetoothChannelTest {
    private static final String BLUETOOTH_METHODS = "com.etrel.bluetooth/methods";
    private static final String ADDRESS = "00:11:22:33:AA:BB";
    /**
     * The full set that ready(true) grants and that the tests answer, covering both the older and
     * the runtime Bluetooth permissions.
     */
    private static final String[] PERMISSIONS = {BLUETOOTH, BLUETOOTH_ADMIN, BLUETOOTH_SCAN, BLUETOOTH_CONNECT};
    private final DartSide dart = new DartSide("com.etrel.bluetooth/events");
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Shared by connectReady and the queue test, so its properties allow notify, write and read.
     */
    private final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ, 0);

    /**
     * Turns the adapter on, and grants permissions only when asked, so a test can leave the prompt
     * open.
     */
    private void ready(boolean granted) {
        shadowOf(adapter).setEnabled(true);
        if (granted) {
            shadowOf(dart.activity.getApplication()).grantPermissions(PERMISSIONS);
        }
    }

    /** Connects, lets the device's services be discovered and waits for "ready". */
    private BluetoothGatt connectReady() {
        ready(true);
        dart.call(BLUETOOTH_METHODS, "connect", Map.of("id", "c", "address", ADDRESS));
        // connect opened exactly one GATT on the shadow device, and index 0 is that one.
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);
        // Reporting the link as up produces the connected event, and discovery below then leads to
        // ready.
        shadowOf(gatt).notifyConnection(ADDRESS);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"), 0);
        characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        service.addCharacteristic(characteristic);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(characteristic);
        gatt.discoverServices();
        // Discovery results are posted to the main looper, so idling delivers them along with the
        // ready event.
        DartSide.idle();
        return gatt;
    }

    /**
     * Uses a HashMap because Map.of refuses null values, which Response and event data can hold,
     * as in response("s", null).
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> response(String id, Object data) {
        return map("event", "Response", "id", id, "data", data);
    }

    private static Map<String, Object> event(String type, Object data) {
        return map("event", type, "data", data);
    }

    @Test
    public void isAvailableAndIsOnAnswerThroughResponses() {
        ready(false);
        dart.call(BLUETOOTH_METHODS, "isAvailable", Map.of("id", "a"));
        dart.call(BLUETOOTH_METHODS, "isOn", Map.of("id", "b"));
        // Both answer true with no permissions granted, so these checks need no prompt.
        assertEquals(List.of(response("a", true), response("b", true)), dart.events);
    }

    @Test
    public void bluetoothOffIsAnError() {
        // There is no ready() here, so the adapter is off: isOn answers false, and startScan fails
        // with bluetooth-off instead of prompting.
        dart.call(BLUETOOTH_METHODS, "isOn", Map.of("id", "a"));
        dart.call(BLUETOOTH_METHODS, "startScan", Map.of("id", "s"));
        assertEquals(List.of(response("a", false), "error:bluetooth-off"), dart.events);
    }

    @Test
    public void scanStartsOnceGrantedReportsEachDeviceOnceAndStops() {
        ready(false);
        // The call's own reply is a single null at once, while its Response waits for the
        // permission answer.
        assertEquals(Collections.singletonList(null), dart.call(BLUETOOTH_METHODS, "startScan", Map.of("id", "s")));
        assertEquals(10001, shadowOf(dart.activity).getLastRequestedPermission().requestCode);
        assertEquals(List.of(), dart.events);
        // Granting the open 10001 request starts the scan, and only then do its Response and Scan
        // true arrive.
        dart.answer(10001, true, PERMISSIONS);
        assertEquals(List.of(response("s", null), event("Scan", true)), dart.events);

        dart.events.clear();
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        ScanResult result = new ScanResult(ShadowBluetoothDevice.newInstance(ADDRESS), null, -60, 0);
        // The same device is reported twice but listed once, with a null name and the result's
        // rssi of -60.
        callback.onScanResult(1, result);
        callback.onScanResult(1, result);
        dart.call(BLUETOOTH_METHODS, "stopScan", Map.of("id", "t"));
        // The discovered list is sent when stopScan runs, before its Response and the Scan false
        // event.
        assertEquals(List.of(event("DiscoveredPeripherals", List.of(map("address", ADDRESS, "name", null, "rssi", -60))), response("t", null), event("Scan", false)), dart.events);
    }

    @Test
    public void denialIsReportedByTheRationaleRule() {
        ready(false);
        dart.call(BLUETOOTH_METHODS, "connect", Map.of("id", "c", "address", ADDRESS));
        // With no rationale shown, a denial reads as denied forever.
        dart.answer(10001, false, PERMISSIONS);
        for (String permission : PERMISSIONS) {
            shadowOf(dart.activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // A second activity, so that its own event list shows only the outcome while rationale is
        // true.
        DartSide again = new DartSide("com.etrel.bluetooth/events");
        again.call(BLUETOOTH_METHODS, "connect", Map.of("id", "c", "address", ADDRESS));
        again.answer(10001, false, PERMISSIONS);
        assertEquals(List.of("error:permission-denied-forever"), dart.events);
        assertEquals(List.of("error:permission-denied"), again.events);
    }

    @Test
    public void connectChecksItsArguments() {
        ready(true);
        // A lower-case address is accepted. The short address fails as invalid-argument, and the
        // call without an id fails as missing-argument.
        dart.call(BLUETOOTH_METHODS, "connect", Map.of("id", "c", "address", ADDRESS.toLowerCase()));
        dart.call(BLUETOOTH_METHODS, "connect", Map.of("id", "c", "address", "00:11:22"));
        dart.call(BLUETOOTH_METHODS, "connect", Map.of("address", ADDRESS));
        assertEquals(List.of(response("c", null), "error:invalid-argument", "error:missing-argument"), dart.events);
    }

    @Test
    public void connectedDeviceBecomesReadyTakesWritesAndDisconnects() {
        BluetoothGatt gatt = connectReady();
        assertEquals(List.of(response("c", null), event("Connection", Map.of("address", ADDRESS, "status", "connected")),
                event("Connection", Map.of("address", ADDRESS, "status", "ready"))), dart.events);

        dart.events.clear();
        // The values are narrowed to bytes: 255 becomes -1, 256 wraps to 0 and 1 stays 1.
        dart.call(BLUETOOTH_METHODS, "write", Map.of("id", "w", "data", List.of(255, 256, 1)));
        assertArrayEquals(new byte[] {-1, 0, 1}, shadowOf(gatt).getLatestWrittenBytes());
        dart.call(BLUETOOTH_METHODS, "disconnect", Map.of("id", "d"));
        // The write's completion event comes before its Response, and disconnect sends the
        // disconnected event before its Response.
        assertEquals(List.of(event("CharacteristicWrite", null), response("w", null),
                event("Connection", Map.of("address", ADDRESS, "status", "disconnected")), response("d", null)), dart.events);
        // A new connect after disconnect closes the old GATT.
        dart.call(BLUETOOTH_METHODS, "connect", Map.of("id", "c", "address", ADDRESS));
        assertTrue(shadowOf(gatt).isClosed());
    }

    @Test
    public void queueRunsOneOperationAtATimeAndGoesOnPastFailures() {
        BluetoothGatt gatt = connectReady();
        BluetoothGattCallback device = shadowOf(gatt).getGattCallback();
        dart.events.clear();
        // A write without data fails at once with missing-argument and does not hold up the queue.
        dart.call(BLUETOOTH_METHODS, "write", Map.of("id", "w"));
        dart.call(BLUETOOTH_METHODS, "read", Map.of("id", "r"));
        dart.call(BLUETOOTH_METHODS, "requestMtu", Map.of("id", "m", "mtu", 185));
        device.onCharacteristicChanged(gatt, characteristic);
        gatt.discoverServices();
        DartSide.idle();
        // The read waits for the device, and neither the notification nor the discovery ends it.
        assertEquals(List.of("error:missing-argument", response("r", null), event("CharacteristicChanged", null)), dart.events);
        dart.events.clear();
        // A failed read sends no event but still frees the queue. The MTU request then runs,
        // giving MtuChanged, a fresh ready and its Response true.
        device.onCharacteristicRead(gatt, characteristic, BluetoothGatt.GATT_FAILURE);
        DartSide.idle();
        assertEquals(List.of(event("MtuChanged", 185), event("Connection", Map.of("address", ADDRESS, "status", "ready")),
                response("m", true)), dart.events);
    }

    @Test
    public void callsWithoutAGattAreErrors() {
        // With no connect, requestMtu reports disconnected while write reports not-connected, so
        // the two checks use different codes.
        dart.call(BLUETOOTH_METHODS, "requestMtu", Map.of("id", "m", "mtu", 185));
        dart.call(BLUETOOTH_METHODS, "write", Map.of("id", "w", "data", List.of(1)));
        assertEquals(List.of("error:disconnected", "error:not-connected"), dart.events);
    }

    @Test
    public void adapterStateBroadcastsGiveBleStatus() {
        // STATE_TURNING_OFF produces no event, so three broadcasts give only on and off.
        for (int state : new int[] {BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF}) {
            dart.activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        }
        // The receivers run on the main looper, so their events appear only after idling.
        DartSide.idle();
        assertEquals(List.of(event("BleStatus", "on"), event("BleStatus", "off")), dart.events);
    }
}
