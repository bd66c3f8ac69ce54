package com.norvabex.sspsdk.internal;

/**
 * A download whose file is already there: reported done, and the install starts again.
 */
public final class FileCleanupTask implements Runnable {
    public final DownloadTask task;

    public FileCleanupTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.callback.onReport(task.tag, task.taskInfo.adId, new AdTaskData(5, 100f));
        }
        if (task.saveFile != null) {
            PackageUtils.installApk(task.saveFile.getAbsolutePath());
        }
    }
}
