package com.norvabex.sspsdk.internal;

/**
 * Keeps a native ad's download state and tells the app's download listener.
 */
public final class DownloadStateObserver implements TaskListener {
    public final BaseNativeAd ad;

    public DownloadStateObserver(BaseNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onTaskUpdate(AdTaskData data) {
        ad.landingPageInfo = data;
        new DownloadStatusNotifier(ad, data).run();
    }
}
