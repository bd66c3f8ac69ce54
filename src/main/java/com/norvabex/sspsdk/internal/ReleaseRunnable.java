/*
 * Runnable that calls BannerView.release on its banner, so the release can be posted to run later.
 */
package com.norvabex.sspsdk.internal;

public final class ReleaseRunnable implements Runnable {
    public final BannerView bannerView;

    public ReleaseRunnable(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        BannerView.release(bannerView);
    }
}
