package com.google.android.gms.common.api;

/** Stand-in for Google Play services, which no machine here runs: a result already at hand, handed to the callback when it is set. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
