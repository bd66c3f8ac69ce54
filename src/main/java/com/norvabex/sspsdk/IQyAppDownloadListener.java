package com.norvabex.sspsdk;

/**
 * Download progress of the app an ad promotes.
 */
public interface IQyAppDownloadListener {
    void onIdle();

    void onDownloadActive(int progress);

    void onDownloadPaused(int progress);

    void onDownloadFailed();

    void onDownloadFinished();

    void onInstalled();
}
