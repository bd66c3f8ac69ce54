package com.norvabex.sspsdk.internal;

/**
 * Fails a union reward ad that did not load in time.
 */
public final class RewardTimeoutTask implements Runnable {
    public final RewardVideoAdImpl owner;
    public final AdLoadCallback3 callback;

    public RewardTimeoutTask(RewardVideoAdImpl owner, AdLoadCallback3 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (owner.qiAd == null) {
            callback.onError(11, "reward time out.");
        }
    }
}
