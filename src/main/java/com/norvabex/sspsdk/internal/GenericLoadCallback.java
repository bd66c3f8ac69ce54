package com.norvabex.sspsdk.internal;

/**
 * The outcome of loading a full-screen ad's creative.
 */
public interface GenericLoadCallback {
    void onLoaded(Object result);

    void onError(int code, String message);
}
