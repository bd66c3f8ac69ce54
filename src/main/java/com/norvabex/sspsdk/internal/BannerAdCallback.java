package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyBanner;

/**
 * Hands a banner load's result to the host's listener on the main thread.
 */
public final class BannerAdCallback {
    public final IQYNative.BannerAdListener listener;

    public BannerAdCallback(IQYNative.BannerAdListener listener) {
        this.listener = listener;
    }

    public void onBannerAdLoad(final IQyBanner banner) {
        if (listener != null) {
            SharedInstanceHolder.instance.handler.post(() -> listener.onBannerAdLoad(banner));
        }
    }

    public void onError(int code, String message) {
        if (listener != null) {
            SharedInstanceHolder.instance.handler.post(new ErrorNotifyTask(this, code, message));
        }
    }
}
