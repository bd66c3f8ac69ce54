package com.norvabex.sspsdk.internal;

/**
 * A full-screen ad of the SDK's own ads whose creative loaded becomes the app's full-screen ad.
 */
public final class AdLoadAdapter implements GenericLoadCallback {
    public final FullScreenAdCallback callback;
    public final BaseAdView adView;
    public final AdItem ad;

    public AdLoadAdapter(FullScreenAdCallback callback, BaseAdView adView, AdItem ad) {
        this.callback = callback;
        this.adView = adView;
        this.ad = ad;
    }

    @Override
    public void onLoaded(Object result) {
        callback.onAdLoaded(new SspFullScreenAd(adView));
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
