package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyAppDownloadListener;

/**
 * Tells a native ad's download listener (on the main thread) a download state.
 */
public final class DownloadStatusNotifier implements Runnable {
    public final BaseNativeAd ad;
    public final AdTaskData data;

    public DownloadStatusNotifier(BaseNativeAd ad, AdTaskData data) {
        this.ad = ad;
        this.data = data;
    }

    @Override
    public void run() {
        SharedInstanceHolder.instance.runOnUiThread(() -> {
            IQyAppDownloadListener listener = ad.downloadListener;
            if (listener == null || data == null) {
                return;
            }
            int progress = (int) data.progress;
            switch (data.status) {
                case 1:
                    listener.onDownloadActive(progress);
                    break;
                case 2:
                    listener.onDownloadPaused(progress);
                    break;
                case 5:
                    listener.onDownloadFinished();
                    break;
                case 6:
                    listener.onDownloadFailed();
                    break;
                case 7:
                    listener.onInstalled();
                    break;
                default:
                    listener.onIdle();
            }
        });
    }
}
