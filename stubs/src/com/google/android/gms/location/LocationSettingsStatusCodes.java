package com.google.android.gms.location;

/** Stand-in for Google Play services, which no machine here runs: the codes of a settings check. */
public class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
}
