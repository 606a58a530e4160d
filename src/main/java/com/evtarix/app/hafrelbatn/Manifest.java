/*
 * Holds permission names as string constants in a nested class; inside this package it shadows
 * android.Manifest.
 */
package com.evtarix.app.hafrelbatn;

public final class Manifest {
    public static final class permission {
        public static final String INTERNAL_SYSTEM_WINDOW="android.permission.INTERNAL_SYSTEM_WINDOW";
        public static final String MAPS_RECEIVE="info.androidhive.googlemapsv2.permission.MAPS_RECEIVE";
    }
}
