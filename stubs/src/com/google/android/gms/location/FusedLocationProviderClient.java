package com.google.android.gms.location;

/** Stand-in for Google Play services, which no machine here runs: the fused location client, which HomeFragment only keeps. */
public class FusedLocationProviderClient {
}
