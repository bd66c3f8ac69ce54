package com.norvabex.sspsdk.internal;

/**
 * Exposure of a native ad: when its container is first seen on screen, the impression is reported.
 */
public final class NativeAdExposureListener implements ViewEventListener {
    public final BaseNativeAd owner;

    public NativeAdExposureListener(BaseNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void bindAdView(AdSlotInfo adSlotInfo) {
        owner.onBindView();
    }

    @Override
    public void release() {
    }
}
