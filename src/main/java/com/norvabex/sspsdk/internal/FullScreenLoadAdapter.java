package com.norvabex.sspsdk.internal;

/**
 * Passes a union full-screen load's outcome to the app's full-screen callback.
 */
public final class FullScreenLoadAdapter {
    public final FullScreenAdCallback callback;
    /** Where loaded ads go (the same callback). */
    public final FullScreenAdCallback delegate;
    public final AdItem ad;

    public FullScreenLoadAdapter(FullScreenAdCallback callback, AdItem ad) {
        this.callback = callback;
        this.delegate = callback;
        this.ad = ad;
    }

    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
