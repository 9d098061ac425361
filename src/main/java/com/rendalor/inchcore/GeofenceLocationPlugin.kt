/*
 * Bridges a Flutter app to Android geofencing and GPS location updates. A method channel routes
 * Dart calls to add or remove circular geofences, start location updates or check
 * background-location permission, and replies to each call through its Result. Geofence add and
 * remove calls go through the Play services GeofencingClient, whose task listeners answer Flutter
 * later, after the platform call finishes. An event channel keeps its sink in a companion field
 * that all instances share.
 */
package com.rendalor.inchcore

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.util.Log
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import permissions.PermissionsHelper

/**
 * Building an instance registers both channel handlers at once, in init, and the same object also
 * serves as the GPS LocationListener.
 */
class GeofenceLocationPlugin(private val context: Context, messenger: BinaryMessenger) : LocationListener {

    /**
     * Both channel names must match the strings the Flutter side opens, or calls and events go
     * nowhere.
     */
    private val methodChannel = MethodChannel(messenger, "com.etrel.location/methods")
    private val eventChannel = EventChannel(messenger, "com.etrel.location/events")
    private val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val geofencingClient: GeofencingClient = LocationServices.getGeofencingClient(context)
    /**
     * The PendingIntent is built on first use and then reused, and request code 0 with
     * FLAG_UPDATE_CURRENT keeps one shared broadcast for every geofence added.
     */
    private val pendingIntentLazy = lazy {
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java).apply {
            action = "ACTION_GEOFENCE_EVENT"
        }
        // Android 12+ requires an explicit mutability flag; geofence events need a mutable intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    companion object {
        /**
         * This sink is shared by all instances and is null whenever no Dart listener is
         * subscribed, so anything sending events must handle null.
         */
        var eventSink: EventChannel.EventSink? = null
    }

    init {
        methodChannel.setMethodCallHandler { call, result ->
            handleMethodCall(call, result)
        }

        eventChannel.setStreamHandler(EventStreamHandler())
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "addGeofence" -> {
                // A missing or non-map argument answers ARGUMENT_ERROR and returns early, so the
                // Result is never answered twice.
                val args = call.arguments as? Map<String, Any> ?: run {
                    result.error("ARGUMENT_ERROR", "Arguments are missing", null)
                    return
                }
                // Numbers must arrive as Double. A Dart int such as radius 100 fails the cast and
                // ends in the missing-arguments error, while 100.0 becomes 100.0f.
                val lat = args["lat"] as? Double
                val lng = args["lng"] as? Double
                val radius = (args["radius"] as? Double)?.toFloat()
                val id = args["id"] as? String

                if (lat != null && lng != null && radius != null && id != null) {
                    // The Result is answered later, from the task listeners, either by success or
                    // by one error.
                    addGeofence(lat, lng, radius, id, { result.success(null) }) { errorCode, errorMessage ->
                        result.error(errorCode, errorMessage, null)
                    }
                } else {
                    result.error("ARGUMENT_ERROR", "Missing one or more required arguments", null)
                }
            }
            "removeGeofence" -> {
                val args = call.arguments as? Map<String, Any> ?: run {
                    result.error("ARGUMENT_ERROR", "Arguments are missing", null)
                    return
                }
                val id = args["id"] as? String

                if (id != null) {
                    removeGeofence(id, { result.success(null) }) { errorCode, errorMessage ->
                        result.error(errorCode, errorMessage, null)
                    }
                } else {
                    result.error("ARGUMENT_ERROR", "Missing one or more required arguments", null)
                }
            }
            "startLocationUpdates" -> {
                // Success is reported as soon as updates are requested, not when a location fix
                // arrives.
                startLocationUpdates()
                result.success(null)
            }
            "checkBackgroundLocationPermissionStatus" -> {
                val isGranted: Boolean
                // Before Android 10 there is no separate background-location permission, so true
                // is returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // One permission is asked about, so first() is its state.
                    isGranted = PermissionsHelper.instance.getPermissionStates(context, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)).first() == PackageManager.PERMISSION_GRANTED
                } else {
                    isGranted = true
                }
                result.success(isGranted)
            }
            else -> result.notImplemented()
        }
    }

    private fun getPendingIntent(): PendingIntent {
        return pendingIntentLazy.value
    }

    fun addGeofence(lat: Double, lng: Double, radius: Float, id: String, onSuccess: () -> Unit, onFail: (String, String) -> Unit) {
        Log.d("CLocationManager", "Adding a geofence at $lat, $lng with id $id")

        // The geofence never expires and reports only enter and exit transitions.
        val geofence = Geofence.Builder()
            .setRequestId(id)
            .setCircularRegion(lat, lng, radius)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
            .setLoiteringDelay(1000)
            .build()

        val geofencingRequestBuilder = GeofencingRequest.Builder().apply {
            // With INITIAL_TRIGGER_ENTER, an enter event fires at once if the device is already
            // inside the circle when the geofence is added.
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            addGeofence(geofence)
        }

        val geofencingRequest = geofencingRequestBuilder.build()

        // The registration is wrapped in a lambda so it can run directly or from the permission
        // callback.
        val addGeofenceAction = {
            geofencingClient.addGeofences(geofencingRequest, getPendingIntent())
                .addOnSuccessListener {
                    Log.d("CLocationManager", "Geofence added successfully")
                    onSuccess()
                }
                .addOnFailureListener { e ->
                    Log.e("CLocationManager", "Failed to add geofence: ${e.message}, ${e.cause}")

                    onFail("error-adding-geofence", e.message ?: "Failed to add geofence")
                }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, context must be an Activity, or this cast throws. The
            // registration runs from the callback passed to the permission request.
            PermissionsHelper.instance.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                10003,
                { addGeofenceAction() }
            )
        } else {
            addGeofenceAction()
        }
    }

    private fun removeGeofence(id: String, onSuccess: () -> Unit, onFail: (String, String) -> Unit) {
        // Geofences are removed by request id, the same id given to setRequestId when they were
        // added.
        geofencingClient.removeGeofences(listOf(id))
            .addOnSuccessListener {
                Log.d("CLocationManager", "Removed geofence $id")
                onSuccess()
            }
            .addOnFailureListener { e -> onRemoveFailure(id, onFail, e) }
    }

    /**
     * Maps a failed removal to a fixed error code, with a fallback message when the exception has
     * none.
     */
    private fun onRemoveFailure(id: String, onFail: (String, String) -> Unit, e: Exception) {
        Log.d("CLocationManager", "Failed to remove geofence $id")
        onFail("error-removing-geofence", e.message ?: "Failed to remove geofence")
    }

    /**
     * Updates are only logged. Nothing is forwarded to Flutter.
     */
    override fun onLocationChanged(location: Location) {
        Log.d("CLocationManager", "Location updated: ${location.latitude} ${location.longitude}")
    }

    fun startLocationUpdates() {
        // Uses GPS only, with at least 1000 ms and 1 m between updates. Location permission must
        // already be granted, or the platform throws SecurityException.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1f, this)
        Log.d("CLocationManager", "Location updates started")
    }

    fun stopLocationUpdates() {
        // Removes this listener, which ends the updates started by startLocationUpdates.
        locationManager.removeUpdates(this)
    }

    /**
     * Sets the shared companion sink when Dart subscribes and clears it when Dart cancels.
     */
    class EventStreamHandler : EventChannel.StreamHandler {
        override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
            eventSink = events
        }

        override fun onCancel(arguments: Any?) {
            eventSink = null
        }
    }
}
