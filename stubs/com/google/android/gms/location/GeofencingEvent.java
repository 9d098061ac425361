// Stand-in for Google Play services' GeofencingEvent (geofencing is done by Play services on a
// device, which is not here): reads what GeofencingClient.reportEvent put in the intent.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

public final class GeofencingEvent {
    static final String EXTRA_TRANSITION = "com.google.android.gms.location.transition";
    static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.error_code";
    static final String EXTRA_ID = "com.google.android.gms.location.id";
    static final String EXTRA_LATITUDE = "com.google.android.gms.location.latitude";
    static final String EXTRA_LONGITUDE = "com.google.android.gms.location.longitude";

    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    /** Returns null for an intent that carries no geofencing event. */
    public static GeofencingEvent fromIntent(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_ERROR_CODE) ? new GeofencingEvent(intent) : null;
    }

    public boolean hasError() {
        return getErrorCode() != 0;
    }

    public int getErrorCode() {
        return intent.getIntExtra(EXTRA_ERROR_CODE, 0);
    }

    public int getGeofenceTransition() {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    public List<Geofence> getTriggeringGeofences() {
        // Always one fence, even when hasError() is true; Play services can list several, and
        // returns null on an error.
        return Collections.singletonList(new Geofence(intent.getStringExtra(EXTRA_ID),
                intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }
}
