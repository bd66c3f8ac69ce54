package com.norvabex.sspsdk.internal;

/**
 * Holds one BannerAd reference that is fixed at construction.
 */
public final class ReferenceHolder {
    public final BannerAd reference;

    public ReferenceHolder(BannerAd reference) {
        this.reference = reference;
    }
}
