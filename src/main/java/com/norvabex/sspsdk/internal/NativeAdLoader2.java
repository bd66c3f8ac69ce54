/*
 * Native ad loader that turns each ad item in a response into a NativeVideoAdView and delivers the
 * list to the listener through the loader's handler.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;

public final class NativeAdLoader2 extends BaseAdLoader {
    public NativeAdLoader2(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        super(context, slot, listener);
    }

    @Override
    public final void onAdResponse(AdResponse response) {
        ArrayList ads = response.ads;
        // A null ad list produces no callback at all, while an empty list is delivered as an empty
        // view list. Without a listener the views are built but never posted.
        if (ads != null) {
            ArrayList views = new ArrayList<>();
            for (AdItem adInfo : (ArrayList<AdItem>) ads) {
                views.add(new NativeVideoAdView(this.context, this.slot, adInfo));
            }
            IQYNative.QYNativeAdListener listener = this.listener;
            if (listener != null) {
                this.handler.post(new NativeAdLoadRunnable(this, views));
            }
        }
    }
}
