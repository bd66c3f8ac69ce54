package com.norvabex.sspsdk.internal;

/**
 * Links a banner to its video player, so progress is reported for the banner's ad.
 */
public final class PlayerViewController {
    public final BannerView bannerView;
    public final AdStateMachine adPlayer;

    public PlayerViewController(BannerView bannerView, AdStateMachine adPlayer) {
        this.bannerView = bannerView;
        this.adPlayer = adPlayer;
    }
}
