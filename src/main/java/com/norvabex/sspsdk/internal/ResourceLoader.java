/*
 * Wraps one DownloadTask built for a download record and, when the record's key is already stored,
 * tries to resume it. A stored record whose file is still in the task's cache directory restores
 * byte counts, status and record fields and writes them back through DownloadDao; a missing file
 * deletes the stale record, and the other cases reset the status to 0. startDownload checks the
 * cache directory before handing a TryLockTask to the shared executor, and cancel flags the task
 * and its running thread to stop.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.File;

public final class ResourceLoader {
    public DownloadTask loader;
    /** The download's record (its task info). */
    public DownloadTask2 record;
    public ResourceLoader(Context ctx, DownloadTask2 downloadInfo, DownloadListener2 listener) {
        loader = null;
        loader = new DownloadTask(ctx);
        loader.taskInfo = downloadInfo;
        record = downloadInfo;
        // The record's key tags the task and is the lookup key into DownloadDao.
        loader.tag = downloadInfo.getKey();
        loader.listener = listener;
        DownloadTask2 storedTask = DownloadDao.query(loader.tag);
        if (storedTask == null) {
            loader.taskInfo.status = 0;
            return;
        }

        if (loader.cacheDir == null) {
            loader.taskInfo.status = 0;
        } else {
            loader.saveFile = new File(loader.cacheDir, storedTask.getFileName());
            if (loader.saveFile.exists()) {
                // Downloaded bytes come from the file's current length, the total from the stored
                // record.
                loader.downloadedBytes = loader.saveFile.length();
                loader.totalBytes = storedTask.totalBytes;
                if (storedTask.status == 5) {
                    loader.status = 5;
                }

                if (loader.listener != null && loader.taskInfo != null) {
                    SharedInstanceHolder.instance.runOnUiThread(new SizeNotifier(loader, loader.totalBytes, loader.downloadedBytes));
                }

                DownloadTask2 taskInfo = loader.taskInfo;
                taskInfo.source = storedTask.source;
                taskInfo.status = storedTask.status;
                taskInfo.fileName = storedTask.getFileName();
                taskInfo.totalBytes = storedTask.totalBytes;
                taskInfo.extra = storedTask.extra;

                DownloadDao.update(taskInfo);

                loader.finished = true;
                loader.resumed = true;
            } else {
                String tag = loader.tag;
                DownloadDao.delete(tag);
                loader.taskInfo.status = 0;
            }
        }

    }

    public final void startDownload() {
        DownloadTask task = loader;
        if (task.cacheDir == null) {
            task.onError("code:0;msg:dir_null");
        } else {
            // mkdirs is only tried when the directory is missing; a failure reports dir_fail and
            // nothing is queued.
            if (!task.cacheDir.exists() && !task.cacheDir.mkdirs()) {
                task.onError("code:1;msg:dir_fail");
            } else {
                task.controlState = 1;
                ExecutorHolder.executor.execute(new TryLockTask(task));
            }
        }
    }

    /** Stops the download and drops its file (controlState 3). */
    public final void cancel() {
        loader.controlState = 3;
        if (loader.downloadThread != null) {
            loader.downloadThread.stopped = true;
        }
    }
}
