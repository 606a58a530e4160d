package com.google.android.gms.location;

/** Stand-in for Google Play services, which no machine here runs: the requests whose settings are checked. */
public class LocationSettingsRequest {
    public static class Builder {
        /**
         * Requests are dropped; the settings check ignores them.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
