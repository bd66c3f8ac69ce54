/*
 * Turns an ad response into calls on the full-screen callback. A missing or empty list reports
 * error 3, and a first ad with a blank renderType reports error 4. Otherwise that first ad is
 * passed to AdImageLoader.load with the slot and context. Later ads in the list are ignored, and
 * request errors are forwarded with their code and message unchanged.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;

/**
 * Handle ad load request result.
 */
public final class AdLoadResultHandler implements AdLoadCallback {
    public final QyAdSlot slot;
    public final Context context;
    public final FullScreenAdCallback callback;

    public AdLoadResultHandler(QyAdSlot slot, Context ctx, FullScreenAdCallback callback) {
        this.slot = slot;
        this.context = ctx;
        this.callback = callback;
    }

    @Override
    public final void onAdError(AdResponse response, int code, String message) {
        callback.onError(code, message);
    }

    @Override
    public final void onAdResponse(AdResponse response) {
        ArrayList<AdItem> list = response.ads;
        if (list != null && !list.isEmpty()) {
            AdItem ad = list.get(0);
            // fast fail
            if (ByteStrings.isBlank(ad.renderType)) {
                callback.onError(4, "empty url or empty renderType.");
            } else {
                AdImageLoader.load(slot, ad, context, callback);
            }
        } else {
            callback.onError(3, "no ads！");
        }
    }
}
