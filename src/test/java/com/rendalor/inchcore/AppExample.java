/*
 * A runnable walkthrough of the whole app under Robolectric. MainActivity is launched, and the
 * test then acts as the Dart side on the engine's messenger. It listens on the Bluetooth and
 * location event channels and invokes methods on the misc, permissions, Bluetooth and location
 * channels. Permission prompts are answered through DartSide.answer with the app's request codes,
 * 10001 for Bluetooth and 10003 for the geofence. The permissions are first granted in the shadow
 * application so that later checks pass. Every reply and event is printed rather than asserted.
 */
package com.rendalor.inchcore;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.List;
import java.util.Map;

/** The start: Android (Robolectric) launches MainActivity, and this plays the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        // The listeners are attached before any call, so events raised by later calls are printed.
        dart.listen("com.etrel.bluetooth/events", null, printer("bluetooth event"));
        dart.listen("com.etrel.location/events", null, printer("location event"));

        dart.invokeMethod("com.etrel.misc/methods", "getTimezone", null, reply("getTimezone"));
        dart.invokeMethod("com.etrel.permissions/methods", "getPermissionStates",
                Map.of("permissions", List.of(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)),
                reply("getPermissionStates"));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is turned on first, because with it off startScan fails with bluetooth-off
        // instead of prompting.
        shadowOf(adapter).setEnabled(true);
        dart.invokeMethod("com.etrel.bluetooth/methods", "isAvailable", Map.of("id", "1"), reply("isAvailable"));
        dart.invokeMethod("com.etrel.bluetooth/methods", "startScan", Map.of("id", "2"), reply("startScan"));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(ShadowBluetoothDevice.newInstance("00:11:22:33:AA:BB"), null, -60, 0));
        String[] bluetooth = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        // Granting in the shadow application is what makes the app's later checks see the
        // permission, since the dispatched results alone do not change it.
        shadowOf(activity.getApplication()).grantPermissions(bluetooth);
        // 10001 answers the prompt opened by startScan, and the two zeros are PERMISSION_GRANTED
        // for both names.
        DartSide.answer(activity, 10001, bluetooth, new int[] {0, 0});

        // lat, lng and radius are doubles because addGeofence rejects an integer with
        // ARGUMENT_ERROR.
        dart.invokeMethod("com.etrel.location/methods", "addGeofence",
                Map.of("lat", 46.05, "lng", 14.5, "radius", 100.0, "id", "home"), reply("addGeofence"));
        String[] background = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        shadowOf(activity.getApplication()).grantPermissions(background);
        DartSide.answer(activity, 10003, background, new int[] {0});
        // The geofence reports only after its prompt is granted, so this enter transition should
        // print as a location event.
        LocationServices.getGeofencingClient(activity).reportEvent(Geofence.GEOFENCE_TRANSITION_ENTER, 0, "home");
        // Runs the posted work so that replies and events queued on the main looper print before
        // the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints the outcome of one method call, prefixed with the method's name.
     */
    private static MethodChannel.Result reply(String method) {
        return new MethodChannel.Result() {
            @Override public void success(Object result) { System.out.println(method + " -> " + result); }
            @Override public void error(String code, String message, Object details) { System.out.println(method + " -> error " + code + ": " + message); }
            @Override public void notImplemented() { System.out.println(method + " -> notImplemented"); }
        };
    }

    /**
     * Prints each event or error that arrives on the named event channel.
     */
    private static EventChannel.EventSink printer(String channel) {
        return new EventChannel.EventSink() {
            @Override public void success(Object event) { System.out.println(channel + ": " + event); }
            @Override public void error(String code, String message, Object details) { System.out.println(channel + " error " + code + ": " + message); }
        };
    }
}
