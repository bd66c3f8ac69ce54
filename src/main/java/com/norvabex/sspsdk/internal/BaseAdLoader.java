package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A native ad load: the ads (or an error) reach the listener once, on the main thread.
 */
public abstract class BaseAdLoader implements AdLoadCallback {
    public final Context context;
    public final QyAdSlot slot;
    public final IQYNative.QYNativeAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Set once the listener has been told. */
    public final AtomicBoolean loadNotified = new AtomicBoolean(false);

    public BaseAdLoader(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void onAdError(AdResponse response, int code, String message) {
        fail(response, code, message);
    }

    public void fail(AdResponse response, int code, String message) {
        if (listener != null && loadNotified.compareAndSet(false, true)) {
            handler.post(new ErrorCallbackTask(this, code, message));
        }
    }

    /** Native ad objects for the response's ads: video ones play in place, others are images. */
    public java.util.ArrayList<BaseNativeAd> buildAds(AdResponse response) {
        java.util.ArrayList<BaseNativeAd> ads = new java.util.ArrayList<>();
        if (response == null || response.ads == null) {
            return ads;
        }
        for (AdItem ad : response.ads) {
            if ("video".equals(ad.creativeType)) {
                ads.add(new NativeVideoAdView(context, slot, ad));
            } else {
                ads.add(new NativeAd2(context, slot, ad));
            }
        }
        return ads;
    }

    /** Hands the ads to the listener (once). */
    public void deliver(java.util.ArrayList ads) {
        if (ads.isEmpty()) {
            fail(null, 4, "no ad.");
            return;
        }
        if (listener != null && loadNotified.compareAndSet(false, true)) {
            handler.post(new NativeAdLoadRunnable(this, ads));
        }
    }
}
