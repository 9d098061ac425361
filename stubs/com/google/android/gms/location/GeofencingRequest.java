// Stand-in for Google Play services' GeofencingRequest (geofencing is done by Play services on a
// device, which is not here): the fences to add.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;

    final List<Geofence> geofences;

    GeofencingRequest(List<Geofence> geofences) {
        this.geofences = geofences;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();

        /**
         * Ignored here, so adding a fence never reports an enter, as Play services does for a
         * device already inside it.
         */
        public Builder setInitialTrigger(int initialTrigger) {
            return this;
        }

        public Builder addGeofence(Geofence geofence) {
            geofences.add(geofence);
            return this;
        }

        public GeofencingRequest build() {
            return new GeofencingRequest(new ArrayList<>(geofences));
        }
    }
}
