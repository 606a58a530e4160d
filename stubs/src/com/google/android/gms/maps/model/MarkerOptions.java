package com.google.android.gms.maps.model;

/** Stand-in for Google Play services, which no machine here runs: a marker to add. */
public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Title dropped; markers carry position only.
     */
    public MarkerOptions title(String title) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
