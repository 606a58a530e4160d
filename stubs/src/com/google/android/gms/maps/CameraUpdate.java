package com.google.android.gms.maps;

/** Stand-in for Google Play services, which no machine here runs: a camera move, which the stand-in map does not draw. */
public class CameraUpdate {
}
