package com.google.android.gms.common;

/** Stand-in for Google Play services, which no machine here runs: a failed connection's result; the stand-in client never fails. */
public class ConnectionResult {
}
