/*
 * Holds one full-screen ad so its load can be delivered later. When run, it hands the ad to the
 * callback's listener, which must be non-null by then.
 */
package com.norvabex.sspsdk.internal;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyFullScreenAd;

public final class FullScreenLoadRunnable implements Runnable {
    public final FullScreenAdCallback callback;
    public final IQyFullScreenAd ad;

    public FullScreenLoadRunnable(@NonNull FullScreenAdCallback adListener, @NonNull IQyFullScreenAd fullScreenAd) {
        this.callback = adListener;
        this.ad = fullScreenAd;
    }

    @Override public final void run() {
        callback.listener.onFullScreenAdLoad(ad);
    }
}
