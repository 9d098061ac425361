// Stand-in for Google Play services' Geofence (geofencing is done by Play services on a device,
// which is not here): a circular region with a request id, built by Builder.
package com.google.android.gms.location;

public final class Geofence {
    public static final long NEVER_EXPIRE = -1L;
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    private final String requestId;
    private final double latitude;
    private final double longitude;

    Geofence(String requestId, double latitude, double longitude) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getRequestId() {
        return requestId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public static final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * The radius is dropped here, unlike Play services, which keeps it.
         */
        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelayMs) {
            return this;
        }

        /**
         * Builds without checks, unlike Play services, which throws IllegalArgumentException if
         * the id, region, transitions or expiration is unset.
         */
        public Geofence build() {
            return new Geofence(requestId, latitude, longitude);
        }
    }
}
