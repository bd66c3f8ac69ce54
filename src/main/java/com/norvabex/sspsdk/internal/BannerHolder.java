package com.norvabex.sspsdk.internal;

/**
 * Exposure of a banner: when its tracker first sees it on screen, the show is reported and the
 * banner's shake or slide action is set up.
 */
public final class BannerHolder implements ViewEventListener {
    public final BannerAd host;
    public final BannerView view;
    private boolean shown;

    public BannerHolder(BannerAd host, BannerView view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void bindAdView(AdSlotInfo adSlotInfo) {
        if (shown) {
            return;
        }
        shown = true;
        host.viewCallback.onShow();
        host.renderReady.set(true);
        if (host.interactionListener != null) {
            host.interactionListener.onRenderSuccess();
        }
        view.post(new BannerSetupTask(this));
    }

    @Override
    public void release() {
        shown = false;
    }
}
