package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyNativeAd;

/**
 * Passes a native video's playback to the app's video listener (AnimatedView's callback names:
 * onError = started, onAdLoaded = completed, onSizeChanged = failed).
 */
public final class VideoPlayCallback extends AdListenerAdapter {
    public final NativeVideoAdView owner;

    public VideoPlayCallback(NativeVideoAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(AdItem ad) {
        IQyNativeAd.IQyVideoAdListener listener = owner.videoAdListener;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onAdLoaded(AdItem ad) {
        StatsReporter.report(17, ad);
        IQyNativeAd.IQyVideoAdListener listener = owner.videoAdListener;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onSizeChanged(int what, int extra) {
        StatsReporter.reportError(6, owner.adInfo, null);
        IQyNativeAd.IQyVideoAdListener listener = owner.videoAdListener;
        if (listener != null) {
            listener.onVideoError(what, "play error " + what + "/" + extra);
        }
    }

    @Override
    public void onPause() {
        IQyNativeAd.IQyVideoAdListener listener = owner.videoAdListener;
        if (listener != null) {
            listener.onVideoPause();
        }
    }
}
