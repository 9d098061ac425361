// Stand-in for Google Play services' GeofencingClient (geofencing is done by Play services on a
// device, which is not here). It keeps the added fences with the PendingIntent each was added
// with; reportEvent plays the device, sending that PendingIntent with what GeofencingEvent reads.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeofencingClient {
    private final Context context;
    private final Map<String, Map.Entry<Geofence, PendingIntent>> fences = new LinkedHashMap<>();

    GeofencingClient(Context context) {
        this.context = context;
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.geofences) {
            fences.put(geofence.getRequestId(), Map.entry(geofence, pendingIntent));
        }
        // Always succeeds here, while the Play services task can fail, for example when geofencing
        // is unavailable.
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        fences.keySet().removeAll(requestIds);
        return Tasks.forResult(null);
    }

    /**
     * The device's part: reports a transition (or, with an errorCode other than 0, an error) for
     * the given fence ids that are added, one broadcast per fence, through its PendingIntent.
     */
    public void reportEvent(int transition, int errorCode, String... requestIds) throws PendingIntent.CanceledException {
        // Each added id gets its own broadcast and unknown ids are skipped, while Play services
        // can list several triggering fences in one event.
        for (String requestId : requestIds) {
            Map.Entry<Geofence, PendingIntent> fence = fences.get(requestId);
            if (fence != null) {
                Geofence geofence = fence.getKey();
                Intent event = new Intent()
                        .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                        .putExtra(GeofencingEvent.EXTRA_ERROR_CODE, errorCode)
                        .putExtra(GeofencingEvent.EXTRA_ID, requestId)
                        .putExtra(GeofencingEvent.EXTRA_LATITUDE, geofence.getLatitude())
                        .putExtra(GeofencingEvent.EXTRA_LONGITUDE, geofence.getLongitude());
                fence.getValue().send(context, 0, event);
            }
        }
    }
}
