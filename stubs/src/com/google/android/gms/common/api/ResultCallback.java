package com.google.android.gms.common.api;

/** Stand-in for Google Play services, which no machine here runs: receives a PendingResult's result. */
public interface ResultCallback<R> {
    void onResult(R result);
}
