package com.google.android.gms.maps.model;

/** Stand-in for Google Play services, which no machine here runs: a point. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * No clamping or wrapping, unlike Google Maps.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
