/*
 * Forwards full-screen ad load results to the app's listener. It posts error and loaded tasks onto
 * the shared instance's handler, so the listener runs on that handler's thread rather than the
 * caller's.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyFullScreenAd;

public final class FullScreenAdCallback {
    public final IQYNative.FullScreenAdListener listener;

    public FullScreenAdCallback(IQYNative.FullScreenAdListener listener) {
        this.listener = listener;
    }

    public void onError(int code, String message) {
        SharedInstanceHolder.instance.handler.post(new FullScreenErrorTask(this, code, message));
    }

    public void onAdLoaded(Object var) {
        IQyFullScreenAd ad = (IQyFullScreenAd) var;
        SharedInstanceHolder.instance.handler.post(new FullScreenLoadRunnable(this, ad));
    }
}
