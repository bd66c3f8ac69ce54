package com.norvabex.sspsdk.internal;

/**
 * Tells a download's listener how far it is (before it runs, or resumed from disk).
 */
public final class SizeNotifier implements Runnable {
    public final DownloadTask task;
    public final long total;
    public final long downloaded;

    public SizeNotifier(DownloadTask task, long total, long downloaded) {
        this.task = task;
        this.total = total;
        this.downloaded = downloaded;
    }

    @Override
    public void run() {
        if (task.listener == null) {
            return;
        }
        float pct = total > 0 ? downloaded * 100f / total : 0f;
        int status = task.status == 5 ? 5 : task.status == 1 ? 1 : 2;
        task.listener.callback.onReport(task.tag, task.taskInfo.adId, new AdTaskData(status, pct));
    }
}
