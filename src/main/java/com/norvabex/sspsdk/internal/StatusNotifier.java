package com.norvabex.sspsdk.internal;

/**
 * Tells a download's listener that it failed.
 */
public final class StatusNotifier implements Runnable {
    public final DownloadTask task;

    public StatusNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.callback.onReport(task.tag, task.taskInfo.adId, new AdTaskData(6, 0f));
        }
    }
}
