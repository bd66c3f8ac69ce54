package com.norvabex.sspsdk.internal;

/**
 * A reward load step that reports to the app's reward callback.
 */
public abstract class RewardVideoCallback {
    public final AdLoadCallback3 callback;

    public RewardVideoCallback(AdLoadCallback3 callback) {
        this.callback = callback;
    }
}
