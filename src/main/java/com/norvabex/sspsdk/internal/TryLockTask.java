package com.norvabex.sspsdk.internal;

/**
 * Runs a download unless it is already running (its lock is held).
 */
public final class TryLockTask implements Runnable {
    public final DownloadTask task;

    public TryLockTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.lock.tryLock()) {
            return;
        }
        try {
            DownloadTask.runDownload(task);
        } finally {
            task.lock.unlock();
        }
    }
}
