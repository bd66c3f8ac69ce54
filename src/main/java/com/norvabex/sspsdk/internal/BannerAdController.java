package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.unionsdk.QiNativeAd;

/**
 * A banner whose ad came from an ad network: rendered like the SDK's own banners; destroying it
 * also releases the network's ad.
 */
public final class BannerAdController extends BannerAd {
    public final QiNativeAd nativeAd;

    public BannerAdController(Context context, AdItem ad, QiNativeAd nativeAd, QyAdSlot slot) {
        super(context, slot, ad);
        this.nativeAd = nativeAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        nativeAd.destroy();
    }
}
