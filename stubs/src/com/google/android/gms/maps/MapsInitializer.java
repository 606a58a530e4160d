package com.google.android.gms.maps;

import android.content.Context;

/** Stand-in for Google Play services, which no machine here runs: nothing to initialise. */
public class MapsInitializer {
    public static void initialize(Context context) {
    }
}
