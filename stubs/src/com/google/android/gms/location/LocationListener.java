package com.google.android.gms.location;

import android.location.Location;

/** Stand-in for Google Play services, which no machine here runs: receives location updates. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
