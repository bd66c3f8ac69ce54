/*
 * Runnable that reports a download task's score to its listener's callback, keyed by the task's
 * tag and slot id.
 */
package com.norvabex.sspsdk.internal;

public final class ScoreReportRunnable implements Runnable {
    public final DownloadTask owner;
    public final float score;

    public ScoreReportRunnable(DownloadTask downloadTask, float score) {
        this.owner = downloadTask;
        this.score = score;
    }

    @Override
    public final void run() {
        DownloadTask task = this.owner;
        DownloadListener2 listener = task.listener;

        DownloadCallback2 downloadCallback = listener.callback;
        String zoneId = task.tag;
        String adId = task.taskInfo.slotId;

        // The score travels in an AdTaskData of type 2.
        AdTaskData adTaskData = new AdTaskData(2, score);
        downloadCallback.onReport(zoneId, adId, adTaskData);
    }
}
