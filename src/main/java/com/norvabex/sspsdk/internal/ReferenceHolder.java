package com.norvabex.sspsdk.internal;

/**
 * Holds one BannerAd reference that is fixed at construction.
 */
public final class ReferenceHolder {
    public final BannerAd reference;
    /** Playback settings for the banner's video; null keeps the banner's own. */
    public BannerVideoOptions playerConfig;

    public ReferenceHolder(BannerAd reference) {
        this.reference = reference;
    }
}
