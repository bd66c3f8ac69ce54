package com.norvabex.sspsdk.internal;

/**
 * Tells a download's listener that the apk is downloaded.
 */
public final class DownloadDoneNotifier implements Runnable {
    public final DownloadTask task;
    public final String filePath;

    public DownloadDoneNotifier(DownloadTask task, String filePath) {
        this.task = task;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            AdTaskData data = new AdTaskData(5, 100f);
            data.path = filePath;
            task.listener.callback.onReport(task.tag, task.taskInfo.adId, data);
        }
    }
}
