/*
 * Bridges a Flutter app to a Bluetooth LE peripheral. Method calls are acknowledged at once, and
 * their outcomes, errors, scan results and GATT notifications return as maps on one event channel.
 * Scanning, connecting and permission prompts run directly. Reads, writes, MTU requests,
 * disconnects, service discovery and notification setup go through a FIFO queue, so one GATT
 * operation is in flight at a time and the GATT callback that finishes it starts the next. Every
 * delivery to Flutter is posted to the main looper, and anything posted while no listener is
 * subscribed is dropped.
 */
package com.rendalor.inchcore

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import permissions.TimestampUtils
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The handler is its own BluetoothGattCallback, so the instance passed to connectGatt receives
 * every connection, discovery, read, write, MTU and descriptor callback below. Constructing it
 * registers both channels and a broadcast receiver, and dispose must be called to release the
 * receiver.
 */
@Suppress("MissingPermission", "DEPRECATION")
class BluetoothChannelHandler(
    private val activity: Activity,
    private val binaryMessenger: BinaryMessenger
) : BluetoothGattCallback() {

    // Method and Event channels
    private lateinit var methodChannel: MethodChannel
    /**
     * Carries every outgoing message: results, errors and events are all maps or errors on this
     * one stream.
     */
    private lateinit var eventChannel: EventChannel
    /**
     * Set by onListen and cleared by onCancel; while null, results, events and errors are
     * discarded without error.
     */
    private var eventSink: EventChannel.EventSink? = null
    /**
     * The current connection, set by connectToDevice and read by reads, writes, MTU requests and
     * disconnects. A STATE_DISCONNECTED callback leaves it set; only the next connect closes and
     * replaces it.
     */
    private var gatt: BluetoothGatt? = null

    private val bluetoothManager: BluetoothManager by lazy {
        activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    /**
     * Decides whether startScan begins a fresh scan or only extends the running one; stopScan and
     * the timeout reset it.
     */
    private var scanning = false
    /**
     * One entry per device address, in discovery order; emptied only when a fresh scan begins, so
     * a scan extension keeps the earlier entries.
     */
    private val discoveredDevices = mutableListOf<ScanResult>()
    /**
     * Main-looper handler used both for the scan timeout and for every delivery to the event sink,
     * so Flutter is called on the main thread even when the caller is a GATT binder thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Start time of the last accepted startScan. Example: a call at 10,000 ms is accepted; one at
     * 12,500 ms is within 3000 ms and only acknowledged; one at 13,001 ms is accepted again.
     */
    private var scanStartTime = 0L
    /**
     * Kept so the pending auto-stop can be removed by stopScan or replaced when a running scan is
     * extended.
     */
    private var scanTimeout: Runnable? = null

    /**
     * Only this service and the one characteristic inside it are looked up, for reads, writes and
     * notifications alike.
     */
    private val serviceUuid = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
    private val characteristicUuid = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
    /**
     * The descriptor written to switch on notify or indicate; onDescriptorWrite compares against
     * it before reporting ready.
     */
    private val descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * The head is the operation in flight and stays at the head while it runs;
     * processNextOperation removes it. The name is used for logging and for the discoverServices
     * check in onServicesDiscovered.
     */
    private val operationQueue = ConcurrentLinkedQueue<Pair<String, Runnable>>()

    /**
     * Each requestPermissions call that has to prompt adds one deferred action here and one error
     * reporter to the list below; a single permission result settles both lists at once.
     */
    private val pendingPermissionCallbacks = mutableListOf<() -> Unit>()
    private val permissionDeniedListeners = mutableListOf<(String, String) -> Unit>()

    /**
     * Mirrors the activity's permission result. The host must forward results here, and since no
     * request code is passed, any forwarded result settles every pending request.
     */
    fun interface PermissionResultListener {
        fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray)
    }

    /**
     * On full grant the deferred actions run in the order they were added. On denial they are
     * dropped without running, and each waiting caller receives one error event.
     */
    val permissionResultListener = PermissionResultListener { permissions, grantResults ->
        // An interrupted request gives empty arrays, which count as a denial.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            pendingPermissionCallbacks.forEach { it.invoke() }
            pendingPermissionCallbacks.clear()
            permissionDeniedListeners.clear()
        } else {
            // Rationale is asked for each denied permission.
            // If any of them returns false, the denial is reported as permanent.
            if (permissions.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }
                    .all { permission -> ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) }) {
                permissionDeniedListeners.forEach { listener ->
                    listener.invoke("permission-denied", "One or more permissions were denied by the user.")
                }
            } else {
                permissionDeniedListeners.forEach { listener ->
                    listener.invoke("permission-denied-forever", "One or more permissions were denied with 'Don't ask again'.")
                }
            }
            // Clearing both lists after a denial keeps a later grant from running actions whose
            // request was already refused.
            permissionDeniedListeners.clear()
            pendingPermissionCallbacks.clear()
        }
    }

    /**
     * Only STATE_ON and STATE_OFF produce a BleStatus event; the turning-on and turning-off
     * states, and a missing extra (read as ERROR), emit nothing.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                BluetoothAdapter.STATE_ON -> postEvent(BleEventType.BleStatus, "on")
                BluetoothAdapter.STATE_OFF -> postEvent(BleEventType.BleStatus, "off")
            }
        }
    }

    /**
     * Each result for a new address appends it and reposts the full list. For example, once A and
     * B are known, finding C posts a list of three maps.
     */
    private val scanCallback = object : ScanCallback() {
        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            Log.d("BluetoothClient", "Scan result: $result")
            result?.let {
                // This return leaves onScanResult, because let is inline, so a repeat
                // advertisement from a known address posts nothing and its rssi is never
                // refreshed.
                if (discoveredDevices.any { device -> device.device.address == it.device.address }) return
                discoveredDevices.add(it)
                // Affects logging only; every new device is added whatever its text contains.
                if (it.toString().lowercase().contains("core")) {
                    Log.d("BluetoothClient", "Device: ${it.device} Result: $it")
                }
                // The advertised name from the scan record is preferred; the device's cached name
                // is the fallback, and either may be null in the map.
                val deviceList = discoveredDevices.map { scanResult ->
                    val deviceName = scanResult.scanRecord?.deviceName ?: scanResult.device.name
                    mapOf(
                        "address" to scanResult.device.address, "name" to deviceName,
                        "rssi" to scanResult.rssi
                    )
                }
                postEvent(BleEventType.DiscoveredPeripherals, deviceList)
            }
        }
    }

    /**
     * Channels and the state receiver are live as soon as the handler is constructed.
     */
    init {
        setUpChannels()
    }

    /**
     * Completing the head operation is signalled by this call: it drops the queue head, then
     * starts the next entry if one is waiting. Each GATT callback that ends an operation must call
     * it exactly once, on success and on failure alike, and so must each early error.
     */
    private fun processNextOperation() {
        // Removal and start share the lock with enqueueOperation, so an entry added from another
        // thread cannot start between the poll and the next head's start.
        synchronized(operationQueue) {
            // On an empty queue poll returns null, and peek below finds nothing to start.
            operationQueue.poll() // Removes the current operation
            Log.d("BluetoothClient", "${TimestampUtils.currentTimestamp()} queue-state: ${operationQueue.joinToString { it.first }}")
            // The next runnable runs on the calling thread, often a GATT binder thread, and stays
            // at the head until its own completion calls back here.
            operationQueue.peek()?.run {
                second.run()
            }
        }
    }

    /**
     * A new entry starts at once only when the queue was empty; otherwise it waits. Example: with
     * [read] in flight, adding write gives [read, write], and write starts only when the read's
     * callback calls processNextOperation.
     */
    private fun enqueueOperation(name: String, runnable: Runnable, shouldRetry: Boolean = true) {
        synchronized(operationQueue) {
            val isFirst = operationQueue.isEmpty()
            operationQueue.add(Pair(name, runnable))
            Log.d("BluetoothClient", "${TimestampUtils.currentTimestamp()} queue-state: ${operationQueue.joinToString { it.first }}")
            if (isFirst) {
                operationQueue.peek()?.run {
                    second.run()
                }
            }
        }
    }

    /**
     * Posts "ready" when the service is already known and "connected" after starting discovery. It
     * never ends the operation itself. When the service is already known, no discovery starts, so
     * onServicesDiscovered and the notification setup it queues do not follow.
     */
    private fun handleConnected(gatt: BluetoothGatt) {
        val services = gatt.getService(serviceUuid)
        val hasCoreService = services != null
        val connectionState = if (hasCoreService) "ready" else "connected"
        if (!hasCoreService) {
            gatt.discoverServices()
        }
        postEvent(BleEventType.Connection, mapOf("address" to gatt.device.address, "status" to connectionState))
    }

    /**
     * Lookups go through the first gatt and writes through the second; the only caller passes the
     * same object for both. Each failure before the descriptor write posts an error and ends the
     * operation. A started write ends it in onDescriptorWrite.
     */
    private fun enableCharacteristicNotifications(
        discovered: BluetoothGatt,
        target: BluetoothGatt,
    ) {
        val service = discovered.getService(serviceUuid)
        if (service == null) {
            postError("service-not-found", "The service for Etrel charger not found")
            processNextOperation()
            return
        }

        val characteristic = service.getCharacteristic(characteristicUuid)
        if (characteristic == null) {
            postError("characteristic-not-found", "The characteristic for Etrel charger not found")
            processNextOperation()
            return
        }

        // This only enables local delivery of changes; the descriptor write below is what tells
        // the peripheral to send them.
        if (!target.setCharacteristicNotification(characteristic, true)) {
            postError("set-notify-failed", "Failed to initiate setNotification request on the characteristic")
            processNextOperation()
            return
        }

        // Notify wins when both bits are set. Example: properties containing 0x10 and 0x20 select
        // ENABLE_NOTIFICATION_VALUE.
        val payload = when {
            characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 ->
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0 ->
                BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            else -> {
                postError(
                    "set-notify-failed",
                    "The characteristic cannot notify or indicate"
                )
                processNextOperation()

                return
            }
        }

        val descriptor = characteristic.getDescriptor(descriptorUuid)
        if (descriptor == null) {
            postError("no-descriptor", "Could not locate CCC descriptor for characteristic")
            processNextOperation()
            return
        }

        // From API 33 the value is passed with the call; earlier versions read it from the
        // descriptor object, so it is set there first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            target.writeDescriptor(descriptor, payload)
        } else {
            descriptor.value = payload
            target.writeDescriptor(descriptor)
        }

    }

    /**
     * The Response is posted as soon as the read starts, before any value exists. The value
     * arrives later as a CharacteristicRead event from onCharacteristicRead, which also ends the
     * operation. Each failure here ends the operation itself because no callback will follow.
     */
    @SuppressLint("No Permission")
    private fun readCharacteristic(call: MethodCall, result: MethodChannel.Result) {
        try {
            gatt?.let { connectedGatt ->
                val service = connectedGatt.getService(serviceUuid)
                if (service != null) {
                    val characteristic = service.getCharacteristic(characteristicUuid)
                    if (characteristic != null) {
                        connectedGatt.readCharacteristic(characteristic)
                        postResult(call, null)
                    } else {
                        postError(
                            "characteristic-not-found",
                            "The characteristic for an Etrel charger was not found on the connected gatt object"
                        )
                        processNextOperation()
                    }
                } else {
                    postError(
                        "service-not-found",
                        "The service for an Etrel charger was not found on the connected gatt object"
                    )
                    processNextOperation()
                }
            } ?: run {
                postError("not-connected", "There's no connected gatt object to write to")
                processNextOperation()
            }
        } catch (e: Exception) {
            postError("error", e.message ?: e.toString())
            processNextOperation()
        }
    }

    // Handle communication from flutter to native
    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Read once, before dispatch; only the startScan debounce uses it.
        val currentTime = System.currentTimeMillis()

        // Acknowledge the call right away; results and errors are delivered through the event channel.
        result.success(null)

        // Successful branches answer through postResult with the caller's id. Errors go through
        // postError, which carries no id, so a failure is reported as a bare error event.
        when (call.method) {
            "startScan" -> withBluetoothEnabled(result) { bluetoothAdapter ->
                if (currentTime - scanStartTime <= 3000) return@withBluetoothEnabled postResult(call, null)
                // Recorded before permissions are checked, so a call that ends in a permission
                // prompt or denial still opens the 3000 ms window.
                scanStartTime = currentTime

                try {
                    // The block runs now if every permission is held, otherwise only after the
                    // user grants them; on denial it never runs.
                    requestPermissions(result) {
                        if (!scanning) {
                            discoveredDevices.clear()
                            scanning = true
                            bluetoothAdapter.bluetoothLeScanner?.startScan(scanCallback)
                            scanTimeout = Runnable { stopScanAfterTimeout(bluetoothAdapter) }
                            // The scan stops on its own after 15000 ms unless extended or stopped
                            // first.
                            mainHandler.postDelayed(scanTimeout!!, 15000)
                            postResult(call, null)
                            postEvent(BleEventType.Scan, true)
                        } else {
                            // Restart timeout while scanning
                            scanTimeout?.let { mainHandler.removeCallbacks(it) } // Remove previous timeout
                            // A startScan that arrives while a scan is running pushes the stop back
                            // by another 15 s.
                            scanTimeout = Runnable { stopScanAfterTimeout(bluetoothAdapter) } // Create new timeout
                            postResult(call, null)
                            mainHandler.postDelayed(scanTimeout!!, 15000) // Restart timeout
                        }
                    }
                } catch (e: Exception) {
                    postError("error", e.message ?: e.toString())
                }
            }

            "stopScan" -> withBluetoothEnabled(result) { bluetoothAdapter ->
                try {
                    requestPermissions(result) {
                        // Removing the pending timeout first keeps it from firing later and
                        // posting a second Scan false.
                        scanTimeout?.let { mainHandler.removeCallbacks(it) }
                        bluetoothAdapter.bluetoothLeScanner.stopScan(scanCallback)
                        scanning = false
                        postResult(call, null)
                        postEvent(BleEventType.Scan, false)
                    }
                } catch (e: Exception) {
                    postError("error", e.message ?: e.toString())
                }
            }

            "isScanning" -> postResult(call, scanning)

            "isOn" -> postResult(call, bluetoothManager.adapter?.isEnabled == true)

            "isAvailable" -> postResult(call, bluetoothManager.adapter != null)

            "connect" -> {
                // Upper-cased because checkBluetoothAddress accepts only upper-case hex; for
                // example "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF". The return leaves
                // onMethodCall; the call was already acknowledged.
                val address = call.argument<String>("address")?.uppercase() ?: run {
                    postError("missing-argument", "This method requires a MAC address of the target device (address)")
                    return
                }

                if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                    postError("invalid-argument", "The given address $address is not a valid MAC address")
                    return
                }

                withBluetoothEnabled(result) { bluetoothAdapter ->
                    requestPermissions(result) {
                        connectToDevice(bluetoothAdapter, address, call)
                    }
                }
            }

            "disconnect" -> {
                // Clearing first drops any pending or in-flight operation without a report, so the
                // disconnect finds an empty queue and starts immediately.
                operationQueue.clear()
                enqueueOperation("disconnect", Runnable { doDisconnect(call) })
            }

            "read" -> enqueueOperation("read", Runnable { doReadCharacteristic(call, result) })

            "write" -> enqueueOperation("write", Runnable { doWriteCharacteristic(call, result) })

            "requestMtu" -> {
                // The MTU is checked only for presence; its range is left to the platform call.
                val mtu = call.argument<Int>("mtu") ?: run {
                    postError("missing-argument", "This method requires an MTU value (mtu)")
                    return
                }
                // The connection is checked when the request is queued, not when it later runs.
                if (gatt != null) {
                    enqueueOperation("requestMtu", Runnable { doRequestMtu(mtu, call) })
                } else {
                    postError("disconnected", "The gatt is disconnected")
                }
            }

            else -> postError("not-implemented", "The requested method is not implemented")
        }
    }

    /**
     * Mirrors stopScan without a Response, since no call is attached, and without a permission
     * check.
     */
    private fun stopScanAfterTimeout(bluetoothAdapter: BluetoothAdapter) {
        scanning = false
        bluetoothAdapter.bluetoothLeScanner.stopScan(scanCallback)
        postEvent(BleEventType.Scan, false)
    }

    @SuppressLint("MissingPermission")
    private fun connectToDevice(
        bluetoothAdapter: BluetoothAdapter,
        address: String,
        call: MethodCall
    ) {
        try {
            // Throws IllegalArgumentException for a malformed address, which the first catch below
            // turns into invalid-argument.
            val device = bluetoothAdapter.getRemoteDevice(address)
            // autoConnect is false, so this is a direct connection attempt. A new connect replaces
            // the stored gatt reference, and the gatt it replaces is closed.
            gatt?.close()
            // Passing this routes the connection's callbacks to the overrides below. Success here
            // only means the attempt began; the outcome arrives as Connection events.
            gatt = device?.connectGatt(activity, false, this)
            if (gatt != null) {
                postResult(call, null)
            } else {
                postError("connect-failed", "Failed to initiate connection to device $address")
            }
        } catch (e: IllegalArgumentException) {
            // This exception is thrown if the MAC address is invalid (redundant as we pre-check)
            postError("invalid-argument", "The given address $address is not a valid MAC address")
        } catch (e: Exception) {
            postError("error", e.message ?: e.toString())
        }

    }

    /**
     * A started request ends in onMtuChanged; only a refused or throwing request ends the
     * operation here.
     */
    @SuppressLint("MissingPermission")
    private fun doRequestMtu(mtu: Int, call: MethodCall) {
        try {
            if (gatt!!.requestMtu(mtu)) {
                postResult(call, true)
            } else {
                postError("request-failed", "The MTU request failed")
                processNextOperation()
            }
        } catch (e: Exception) {
            postError("error", e.message ?: e.toString())
            processNextOperation()
        }
    }

    /**
     * Queue runnables call this wrapper and the write wrapper below; the wrapped methods end the
     * operation themselves when they fail before starting GATT work.
     */
    private fun doReadCharacteristic(call: MethodCall, result: MethodChannel.Result) {
        readCharacteristic(call, result)
    }

    private fun doWriteCharacteristic(call: MethodCall, result: MethodChannel.Result) {
        writeCharacteristic(call, result)
    }

    @SuppressLint("MissingPermission")
    private fun doDisconnect(call: MethodCall) {
        try {
            // Without a gatt no STATE_DISCONNECTED follows, so the operation ends here.
            gatt?.disconnect()
            if (gatt == null) processNextOperation()
            // Acknowledged once disconnect is requested, before the STATE_DISCONNECTED callback
            // that ends the operation.
            postResult(call, null)
        } catch (e: Exception) {
            postError("error", e.message ?: e.toString())
            processNextOperation()
        }
    }

    // Common pre-check ensuring the Bluetooth adapter exists and is enabled
    @SuppressLint("MissingPermission")
    private fun withBluetoothEnabled(result: MethodChannel.Result, action: (BluetoothAdapter) -> Unit) {
        // The action runs synchronously only with an adapter that exists and is on; otherwise one
        // error is posted and the action never runs.
        val bluetoothAdapter = bluetoothManager.adapter
        if (bluetoothAdapter == null) {
            postError("bluetooth-unavailable", "Bluetooth adapter is not available")
        } else if (!bluetoothAdapter.isEnabled) {
            postError("bluetooth-off", "Bluetooth is currently turned off")
        } else {
            action(bluetoothAdapter)
        }
    }

    // Adjust permission requests based on the Android version
    private fun requestPermissions(result: MethodChannel.Result, callback: () -> Unit) {
        // The legacy BLUETOOTH and BLUETOOTH_ADMIN permissions are always listed; the
        // platform-specific ones are added below.
        val permissions = mutableListOf(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
        )

        // S is API 31, where scanning and connecting need their own runtime permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Add permissions required for Android 12+
            permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            // Add permissions required for Android 11 and lower
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION) // Required for Bluetooth scanning
        }

        // Keep only the permissions that are not granted yet
        val permissionsToRequest = permissions.filter {
            // Only missing permissions are requested, so a fully granted set runs the callback
            // without a prompt.
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }

        // The callback waits for permissionResultListener. Two calls made before the answer each
        // request separately and add their own callback and reporter, and the first result
        // forwarded settles both.
        if (permissionsToRequest.isNotEmpty()) {
            // Request all missing permissions at once
            ActivityCompat.requestPermissions(
                activity,
                permissionsToRequest.toTypedArray(),
                10001  // Request code
            )

            // Add the callback to be executed after permissions are granted
            pendingPermissionCallbacks.add(callback)

            // Add error handling for denied permissions
            permissionDeniedListeners.add { errorCode, errorMessage ->
                postError(errorCode, errorMessage)
            }
        } else {
            // Permissions are granted, execute immediately
            callback()
        }
    }

    /**
     * The Response is posted once the write is started; completion arrives as a
     * CharacteristicWrite event from onCharacteristicWrite, which also ends the operation. Every
     * early failure ends the operation here.
     */
    @SuppressLint("No Permission")
    private fun writeCharacteristic(call: MethodCall, result: MethodChannel.Result) {
        val bytes = call.argument<List<Number>>("data")
        // A missing flag means a write with response, WRITE_TYPE_DEFAULT.
        val noResponse = call.argument<Boolean>("withoutResponse") ?: false

        if (bytes == null) {
            postError("missing-argument", "This method requires data to write (data)")
            processNextOperation()
            return
        }

        if (bytes.isEmpty()) {
            postError("invalid-argument", "The given data array is empty")
            processNextOperation()
            return
        }

        try {
            gatt?.let { connectedGatt ->
                val service = connectedGatt.getService(serviceUuid)
                if (service != null) {
                    val characteristic = service.getCharacteristic(characteristicUuid)
                    if (characteristic != null) {
                        // Each number keeps only its low 8 bits: 255 becomes -1 (0xFF), 256
                        // becomes 0 and -1 stays 0xFF.
                        val byteArray = bytes.map { it.toInt().toByte() }.toByteArray()
                        val writeType = if (noResponse) {
                            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                        } else {
                            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                        }

                        // From API 33 the bytes and type are passed with the call; earlier
                        // versions mutate the shared characteristic object, which is why type and
                        // value are set just before writing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            connectedGatt.writeCharacteristic(characteristic, byteArray, writeType)
                        } else {
                            characteristic.writeType = writeType
                            characteristic.value = byteArray
                            connectedGatt.writeCharacteristic(characteristic)
                        }
                        Log.d("BluetoothClient", "${TimestampUtils.currentTimestamp()} Bytes: $bytes")
                        postResult(call, null)
                    } else {
                        postError(
                            "characteristic-not-found",
                            "The characteristic for an Etrel charger was not found on the connected gatt object"
                        )
                        processNextOperation()
                    }
                } else {
                    postError(
                        "service-not-found",
                        "The service for an Etrel charger was not found on the connected gatt object"
                    )
                    processNextOperation()
                }
            } ?: run {
                postError("not-connected", "There's no connected gatt object to write to")
                processNextOperation()
            }
        } catch (e: Exception) {
            postError("error", e.message ?: e.toString())
            processNextOperation()
        }
    }

    // Initialize method and event channels
    private fun setUpChannels() {
        // These channel names must match the names used on the Dart side.
        methodChannel = MethodChannel(binaryMessenger, "com.etrel.bluetooth/methods")
        eventChannel = EventChannel(binaryMessenger, "com.etrel.bluetooth/events")

        methodChannel.setMethodCallHandler { call, result -> onMethodCall(call, result) }

        eventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            // Only one subscriber is held; a new listen replaces the previous sink.
            override fun onListen(arguments: Any?, sink: EventChannel.EventSink?) {
                eventSink = sink
            }

            override fun onCancel(arguments: Any?) {
                eventSink = null
            }
        })

        // Exported so the system's adapter state broadcast is received; dispose unregisters it.
        ContextCompat.registerReceiver(
            activity,
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    // Called when the activity is destroyed
    fun dispose() {
        // Only the state receiver is released here. Calling this twice makes unregisterReceiver
        // throw IllegalArgumentException.
        activity.unregisterReceiver(bluetoothStateReceiver)
    }

    // Helper functions to handle events and results
    private fun postError(code: String, message: String) {
        // Posting keeps sink calls on the main thread, which platform channels require, even when
        // the error arises in a GATT callback.
        mainHandler.post { deliverError(code, message) }
    }
    private fun deliverError(code: String, message: String) {
        eventSink?.error(code, message, null)
    }

    private fun postEvent(type: BleEventType, data: Any?) {
        mainHandler.post { deliverEvent(type, data) }
    }
    private fun deliverEvent(type: BleEventType, data: Any?) {
        // Events have the shape {"event": type name, "data": payload}.
        eventSink?.success(mapOf("event" to type.name, "data" to data))
    }

    private fun postResult(call: MethodCall, data: Any?) {
        // Without an id the result cannot be matched, so a missing-argument error is sent instead.
        // For example, isOn called without an id produces only an error event.
        val id = call.argument<String>("id")
        if (id == null) {
            postError("missing-argument", "Request ${call.method} missing required argument (id)")
            return
        }
        mainHandler.post { deliverResult(id, data) }
    }

    // Send results back to flutter side
    private fun deliverResult(id: String, data: Any?) {
        // Responses use the same "Response" string as the enum entry's name, plus the caller's id.
        eventSink?.success(mapOf("event" to "Response", "id" to id, "data" to data))
    }

    /// Handle responses from native to flutter
    enum class BleEventType {
        /**
         * Each name is sent verbatim as the event field, so renaming an entry changes what the
         * Dart side receives.
         */
        Scan,
        Connection,
        BleStatus,
        DiscoveredPeripherals,
        CharacteristicRead,
        CharacteristicWrite,
        CharacteristicChanged,
        MtuChanged,
        SetNotification,
        Response
    }

    // The following override methods are used to handle BLE events
    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        Log.d("BluetoothClient", "onConnectionStateChange, status: $status, newState: $newState")
        gatt?.let {
            when (newState) {
                BluetoothGatt.STATE_CONNECTED -> {
                    // When the queue was empty, enqueue runs handleConnected at once and the next
                    // line removes that entry right away. When another entry was at the head, the
                    // next line removes it and discoverServices becomes the head, staying there
                    // until onServicesDiscovered.
                    enqueueOperation("discoverServices", Runnable { handleConnected(gatt) })
                    processNextOperation()
                }
                BluetoothGatt.STATE_DISCONNECTED -> {
                    // Ends the head, which is usually the queued disconnect; a connection that
                    // drops on its own also removes whatever was in flight.
                    postEvent(BleEventType.Connection, mapOf("address" to gatt.device.address, "status" to "disconnected"))
                    processNextOperation()
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        // A failed discovery queues nothing and does not advance the queue.
        if (gatt != null && status == BluetoothGatt.GATT_SUCCESS) {
            // The descriptor write waits behind an operation in flight, and onDescriptorWrite
            // removes it. Only a discovery that onConnectionStateChange left at the head ends here.
            enqueueOperation("setCharNotification", Runnable { enableCharacteristicNotifications(gatt, gatt) })
            if (operationQueue.peek()?.first == "discoverServices") processNextOperation()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, characteristic)
        // The bytes are posted as a ByteArray, which the standard Flutter codec delivers to Dart
        // as a Uint8List.
        val value = characteristic.value
        Log.d("BluetoothClient", "${TimestampUtils.currentTimestamp()} onCharacteristicChanged for characteristic (${characteristic.uuid}) with value $value")
        postEvent(BleEventType.CharacteristicChanged, value)
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicRead(gatt, characteristic, status)
        val value = characteristic.value
        Log.d("BluetoothClient", "${TimestampUtils.currentTimestamp()} onCharacteristicRead for characteristic (${characteristic.uuid}) with status $status")
        // A failed read posts no event, so the caller sees the earlier Response but no
        // CharacteristicRead; the queue advances either way.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            postEvent(BleEventType.CharacteristicRead, value)
        }
        processNextOperation()
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        Log.d("BluetoothClient", "${TimestampUtils.currentTimestamp()} onCharacteristicWrite for characteristic (${characteristic?.uuid}) with status $status")
        // Each byte is logged as unsigned, 0 to 255, rather than as signed Kotlin bytes.
        Log.d("BluetoothClient", "Value: ${characteristic?.value?.toList()?.map { it.toUByte() }}")
        // Both statuses advance the queue, and a failure is only logged, with no event to Flutter.
        // A null gatt leaves the head in place.
        if (gatt != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                postEvent(BleEventType.CharacteristicWrite, null)
                processNextOperation()
            } else {
                Log.d("BluetoothClient", "Writing to characteristic failed, Status: $status")
                processNextOperation()
            }
        }
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        Log.d("BluetoothClient", "${TimestampUtils.currentTimestamp()} MTU changed to $mtu with status $status")
        // MtuChanged carries the negotiated value, which can differ from the one requested; the
        // queue advances whatever the status.
        if (gatt != null && status == BluetoothGatt.GATT_SUCCESS) {
            postEvent(BleEventType.MtuChanged, mtu)
        }
        processNextOperation()
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
        Log.d("BluetoothClient", "${TimestampUtils.currentTimestamp()} onDescriptorWrite for descriptor (${descriptor?.uuid}) with status $status")
        if (gatt != null && status == BluetoothGatt.GATT_SUCCESS) {
            // Only the CCC descriptor write announces "ready", but any descriptor write, failed or
            // not, advances the queue below.
            if (descriptor?.uuid == descriptorUuid) {
                // This is the second Connection status after the "connected" from handleConnected,
                // sent once notifications are switched on.
                postEvent(BleEventType.Connection, mapOf("address" to gatt.device.address, "status" to "ready"))
            }
        }
        processNextOperation()
    }
}
