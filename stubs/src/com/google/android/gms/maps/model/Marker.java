package com.google.android.gms.maps.model;

/** Stand-in for Google Play services, which no machine here runs: a marker on the map. */
public class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
