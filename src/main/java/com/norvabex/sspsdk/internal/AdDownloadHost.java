package com.norvabex.sspsdk.internal;

/**
 * The reward view a download button belongs to: while the app downloads, the view's countdown
 * is paused and hidden.
 */
public final class AdDownloadHost {
    public final AbstractAdView adView;

    public AdDownloadHost(AbstractAdView adView) {
        this.adView = adView;
    }
}
