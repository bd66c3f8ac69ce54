package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tells the app, once and on the main thread, the reward video ad that loaded or why none did.
 */
public final class AdLoadCallback3 {
    public final IQYNative.RewardVideoAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean notified = new AtomicBoolean(false);

    public AdLoadCallback3(IQYNative.RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void onLoad(IQyRewardVideoAd ad) {
        if (listener != null && notified.compareAndSet(false, true)) {
            handler.post(new RewardVideoLoadRunnable(this, ad));
        }
    }

    public void onError(final int code, final String message) {
        if (listener != null && notified.compareAndSet(false, true)) {
            handler.post(() -> listener.onError(code, message));
        }
    }
}
