package com.norvabex.sspsdk.internal;

public final class ProgressUpdateRunnable implements Runnable {
    public final DownloadTask owner;

    public final float progress;

    @Override
    public final void run() {
        // No progress is delivered while controlState is 2. Otherwise it is reported as status 1
        // with the given progress.
        if (owner.controlState != 2) {
            owner.listener.downloadListener.onAdDownload(owner.tag, owner.taskInfo.name,
                    new AdTaskData(1, progress));
        }
    }

    public ProgressUpdateRunnable(DownloadTask task, long time, float progress, float value) {
        this.owner = task;
        this.progress = progress;
    }
}
