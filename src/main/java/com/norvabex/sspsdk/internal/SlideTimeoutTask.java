package com.norvabex.sspsdk.internal;

/**
 * Ends the slide hint of a banner after its time: the hint and its title are hidden.
 */
public final class SlideTimeoutTask implements Runnable {
    public final BannerView bannerView;

    public SlideTimeoutTask(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        if (bannerView.actionView != null) {
            bannerView.actionView.setVisibility(android.view.View.GONE);
        }
        if (bannerView.titleView != null) {
            bannerView.titleView.setVisibility(android.view.View.GONE);
        }
    }
}
