package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

/**
 * A native load of splash-type ads (type 3) with a deadline: if no ad came in time the listener
 * gets error 11.
 */
public final class NativeAdTimeoutLoader extends BaseAdLoader {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new SplashTimeoutTask(this);

    public NativeAdTimeoutLoader(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        super(context, slot, listener);
    }

    @Override
    public void onAdResponse(AdResponse response) {
        mainHandler.removeCallbacks(timeoutTask);
        deliver(buildAds(response));
    }

    @Override
    public void fail(AdResponse response, int code, String message) {
        mainHandler.removeCallbacks(timeoutTask);
        super.fail(response, code, message);
    }
}
