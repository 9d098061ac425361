/*
 * Turns a geofencing broadcast into one message per triggering geofence and sends each to the
 * event sink kept by GeofenceLocationPlugin. Each message is a map with the geofence request id
 * under "id" and a Boolean under "entered". An event carrying an error is logged with its code and
 * then dropped, and when no sink is set the messages are dropped without notice.
 */
package com.rendalor.inchcore;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import io.flutter.plugin.common.EventChannel;

import java.util.List;
import java.util.Map;

/**
 * A BroadcastReceiver for handling action for a geofence transition.
 */
public final class GeofenceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        Log.d("CLocationManager", "Received event with intent " + intent);

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // fromIntent can yield null here; a null event skips this error branch and then falls
        // through without sending anything.
        if ((geofencingEvent != null) && geofencingEvent.hasError()) {
            int errorCode = geofencingEvent.getErrorCode();
            Log.d("CLocationManager", "Received geofencing event with error: " + errorCode);
            return;
        }

        // Kept as a nullable Integer so the comparison below checks for null before unboxing,
        // which would otherwise throw.
        Integer geofenceTransition = null;
        if (geofencingEvent != null) {
            geofenceTransition = geofencingEvent.getGeofenceTransition();
        }

        Log.d("CLocationManager", "Received geofencing event " + geofencingEvent);
        if (geofencingEvent != null) {
            List<Geofence> triggeringRegions = geofencingEvent.getTriggeringGeofences();
            if (triggeringRegions != null) {
                for (Geofence geofence : triggeringRegions) {
                    Log.d("CLocationManager", "    Lat: " + geofence.getLatitude() + ", Lng: " + geofence.getLongitude() + ", id: " + geofence.getRequestId());
                    String id = geofence.getRequestId();
                    // Only an enter transition gives true; an exit or any other transition, or
                    // none read at all, gives false.
                    Boolean entered = geofenceTransition != null && geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER;
                    Map<String, Object> data = MapsKt.mapOf(TuplesKt.to("id", id), TuplesKt.to("entered", entered));
                    // The sink is looked up again for each geofence, so a sink set or cleared
                    // midway affects only the remaining ones.
                    EventChannel.EventSink eventSink = GeofenceLocationPlugin.Companion.getEventSink();
                    if (eventSink != null) {
                        eventSink.success(data);
                    }
                }
            }
        }
    }
}
