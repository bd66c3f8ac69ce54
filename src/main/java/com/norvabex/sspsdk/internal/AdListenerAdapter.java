package com.norvabex.sspsdk.internal;

/**
 * Only onError must be implemented; every other callback does nothing by default.
 */
public abstract class AdListenerAdapter {
    public abstract void onError(AdInfo2 ad);

    public void onShow() {
    }

    public void onClick(AdInfo2 ad) {
    }

    public void onClose() {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onAdLoaded(AdInfo2 ad) {
    }

    public void onProgress(float progress) {
    }

    public void onPause() {
    }

    public void onPlayProgress(AdInfo2 ad, long position, long duration) {
    }
}
