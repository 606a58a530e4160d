package com.google.android.gms.maps;

/** Stand-in for Google Play services, which no machine here runs: receives the map. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
