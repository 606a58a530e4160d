package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Play services, which no machine here runs, nor draws maps: a map that keeps the markers added to it. */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface CancelableCallback {
    }

    public static class UiSettings {
        public void setMyLocationButtonEnabled(boolean enabled) {
        }
    }

    private final List<Marker> markers = new ArrayList<>();

    public List<Marker> getMarkers() {
        return markers;
    }

    public void setMapType(int type) {
    }

    public void clear() {
        markers.clear();
    }

    /**
     * Does nothing, unlike Google Maps, which moves the camera and reports to the callback.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        return marker;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return new UiSettings();
    }
}
