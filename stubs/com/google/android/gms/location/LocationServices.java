// Stand-in for Google Play services' LocationServices (geofencing is done by Play services on a
// device, which is not here): one geofencing client per application.
package com.google.android.gms.location;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class LocationServices {
    private static final Map<Context, GeofencingClient> clients = new WeakHashMap<>();

    private LocationServices() {
    }

    public static synchronized GeofencingClient getGeofencingClient(Context context) {
        return clients.computeIfAbsent(context.getApplicationContext(), GeofencingClient::new);
    }
}
