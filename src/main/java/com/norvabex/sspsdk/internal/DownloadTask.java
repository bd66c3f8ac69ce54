/*
 * Runs one APK download from start to end. runDownload checks whether the app is already
 * installed, gets the file size with a separate request and writes the task record to taskStore.
 * It then starts a DownloadThread and polls it every 200 ms, replacing it when it fails or stalls.
 * The loop and the thread share state through public fields: downloadedBytes is the progress
 * count, controlState values 2 and 3 stop the loop, and status and taskInfo.state record the
 * outcome. Listener callbacks are posted to the UI thread through small Runnable classes. A
 * finished file is checked to be an APK, reported and handed to the installer, while failures go
 * through onError.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class DownloadTask {
    /**
     * Static, so it holds the outcome of the latest fetch by any task. runDownload reads it right
     * after its own fetch to build the code:2 error.
     */
    public static String lastError;

    public String tag;
    public DownloadListener2 listener;

    public final Context context;
    public final File cacheDir;
    /**
     * Values set in this class: 1 while runDownload is active, 2 once controlState 2 has been
     * acted on, 3 on error or controlState 3, and 5 after the file was fully downloaded.
     */
    public int status = 0;
    /**
     * Read by the polling loop. Value 2 stops the thread and keeps the record and file; value 3
     * stops it and deletes both. onError sets 3 unless the value is already 2.
     */
    public int controlState = 0;

    public DownloadTask2 taskInfo;
    public File saveFile;
    public final DownloadDao taskStore;
    public DownloadThread downloadThread;

    /**
     * lastDownloadedBytes holds this count as it was at the previous 200 ms poll and is used to
     * compute speed.
     */
    public long downloadedBytes = 0;
    public long lastDownloadedBytes = 0;
    public long totalBytes = 0;
    public boolean finished = false;
    /** Set when the download continues a file left from before. */
    public boolean resumed = false;

    public final ReentrantLock lock = new ReentrantLock();

    public DownloadTask(@NonNull Context context) {
        this.context = context;
        cacheDir = CacheDirs.getDownloadDir(context);
        taskStore = DownloadDao.getInstance();
    }

    /**
     * Opens a connection with a 5000 ms timeout and returns the Content-Length of a 2xx response.
     * Every failure returns 0 and leaves a reason in lastError: http_code_null when there is no
     * connection, http_code_<status> for other statuses, or the URL-encoded exception message. A
     * 2xx response without a length gives -1, which callers also treat as failure through their <=
     * 0 checks.
     */
    public static long fetchContentLength(String url) {
        lastError = "";

        try {
            HttpURLConnection connection = HttpUtils.openConnection(5000, url, null);
            if (connection != null && connection.getResponseCode() >= 200
                && connection.getResponseCode() < 300) {
                return connection.getContentLengthLong();
            }

            String code = "http_code_null";
            if (connection != null) {
                code = "http_code_" + connection.getResponseCode();
            }
            lastError = code;
            return 0;
        } catch (Exception e) {
            lastError = AdUtils.urlEncode(e.getMessage());
            Logger2.log("ssp_downloader", "open HttpURLConnection failed.", e);
            return 0;
        }
    }

    /**
     * Shared failure path. It marks the task failed, resets the byte count, deletes the partial
     * file and the stored record, notifies the listener on the UI thread and reports event 32 with
     * the message, which has the form code:N;msg:....
     */
    public final void onError(String err) {
        status = 3;
        // A stop value of 2 that is already set is kept instead of being overwritten with 3.
        if (controlState != 2) {
            controlState = 3;
        }

        taskInfo.state = 6;
        downloadedBytes = 0;

        if (saveFile != null) {
            saveFile.delete();
        }

        taskStore.delete(tag);

        if (listener != null && taskInfo != null) {
            SharedInstanceHolder.instance.runOnUiThread(new StatusNotifier(this));
        }

        HashMap<String, String> eventData = new HashMap<>();
        eventData.put(
            AdConstants.KEY_DOWNLOAD_CUSTOM_INFO, "dw:0;apk:" + taskInfo.packageName + ";");
        eventData.put(AdConstants.KEY_DOWNLOAD_MSG, err);

        StatsReporter reporter = StatsReporter.getInstance();
        String id = taskInfo.adId;
        reporter.getClass();
        StatsReporter.report(tag, id, 32, eventData);
    }

    /**
     * Called with the finished file. The package name is read from the archive itself, so a
     * non-APK or unreadable file ends in onError with not_apk_file, which also deletes it.
     */
    public final void onApkDownloaded(String filePath) {
        String packageName = null;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(
                filePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                packageName = packageInfo.packageName;
            }
        } catch (Exception e) {
            Logger2.log("ssp_downloader", "getApkFileInfo: ", e);
        }

        if (TextUtils.isEmpty(packageName)) {
            onError("code:5;msg:not_apk_file");
            return;
        }

        // Event 34 is sent only the first time the task reaches state 5, so repeated calls do not
        // report twice. The real package name is added only when it differs from the declared one.
        if (taskInfo.state != 5) {
            HashMap<String, String> eventData = new HashMap<>(8);
            if (!TextUtils.equals(packageName, taskInfo.packageName)) {
                eventData.put(AdConstants.KEY_REAL_APK_NAME, packageName);
            }

            eventData.put(AdConstants.KEY_DOWNLOAD_TYPE, "0");

            StatsReporter reporter = StatsReporter.getInstance();
            String id = tag;
            String name = taskInfo.adId;
            reporter.getClass();
            StatsReporter.report(id, name, 34, eventData);
        }

        // The record keeps the package name found in the file, and runDownload's isInstalled check
        // later uses that name.
        taskInfo.state = 5;
        taskInfo.packageName = packageName;
        taskStore.update(taskInfo);

        if (listener != null && taskInfo != null) {
            SharedInstanceHolder.instance.runOnUiThread(new DownloadDoneNotifier(this, filePath));
        }

        PackageUtils.installApk(filePath);
    }

    /**
     * Synchronized on the task, so concurrent additions are not lost.
     */
    public final synchronized void addDownloadedBytes(long bytes) {
        downloadedBytes += bytes;
    }

    /**
     * Blocking. It runs on the caller's thread and sleeps 200 ms per poll. It returns only when
     * the download has finished, failed, been stopped or been skipped, so it must not run on the
     * UI thread.
     */
    public static void runDownload(DownloadTask task) {
        // A second call while one is active does nothing.
        if (task.status == 1) {
            return;
        }

        // If the target app is already installed, it is launched instead of downloaded.
        if (PackageUtils.isInstalled(task.taskInfo.packageName)) {
            PackageUtils.launchApp(AppEnv.appContext, task.taskInfo.packageName);
            return;
        }

        // A finished file still on disk is not downloaded again; FileCleanupTask is posted to the
        // UI thread instead.
        if (task.status == 5 && task.saveFile != null
            && task.saveFile.exists()) {
            SharedInstanceHolder.instance.runOnUiThread(new FileCleanupTask(task));
            return;
        }

        task.status = 1;
        task.saveFile = new File(task.cacheDir, task.taskInfo.getFileName());

        Logger2.log(
            "ssp_downloader", task.tag + ",prepareDownload begin status:" + task.taskInfo.state
            + ",saveFile.path = " + task.saveFile.getPath());

        // Records in state 2 already exist, so they start in update mode. Any other state starts
        // at 0, which means no write unless a branch below picks one.
        int state = task.taskInfo.state;
        // 1: insert the task record, 2: update it
        int saveMode = state == 2 ? 2 : 0;
        long fileSize = 0;

        prepare:
        {
            // A new task starts from scratch. Any stale file is removed, the size is fetched and
            // event 33 reports the start before the record is inserted.
            if (state == 0) {
                if (task.saveFile.exists()) {
                    task.saveFile.delete();
                }
                task.downloadedBytes = 0;
                task.totalBytes = fetchContentLength(task.taskInfo.url);
                if (task.totalBytes <= 0) {
                    // break prepare skips the bookkeeping and leaves fileSize at 0, which becomes
                    // a code:2 error below.
                    break prepare;
                }

                HashMap<String, String> eventData = new HashMap<>();
                eventData.put(AdConstants.KEY_DOWNLOAD_TYPE, "0");
                eventData.put(
                    AdConstants.KEY_DOWNLOAD_CUSTOM_INFO,
                    "dw:0;apk:" + task.taskInfo.packageName + ";scene:" + task.taskInfo.scene);

                StatsReporter reporter = StatsReporter.getInstance();
                String id = task.tag;
                String name = task.taskInfo.adId;
                reporter.getClass();
                StatsReporter.report(id, name, 33, eventData);
                saveMode = 1;
            } else if (!task.saveFile.exists()) {
                task.downloadedBytes = 0;

                if (task.totalBytes <= 0) {
                    task.totalBytes = fetchContentLength(task.taskInfo.url);
                }
                if (task.totalBytes <= 0) {
                    break prepare;
                }
                saveMode = 2;
            }

            // All three cases reach this point. When a known task's file still exists,
            // downloadedBytes and totalBytes keep their values, and downloadedBytes is later
            // passed to the new DownloadThread.
            task.taskInfo.totalSize = task.totalBytes;
            task.taskInfo.state = 1;

            if (saveMode == 1) {
                task.taskStore.insert(task.taskInfo);
            } else if (saveMode == 2) {
                task.taskStore.update(task.taskInfo);
            }

            // Copied so the posted SizeNotifier sees the values as they are at this moment.
            long curTotal = task.totalBytes;
            long curDownloaded = task.downloadedBytes;

            if (task.listener != null && task.taskInfo != null) {
                SharedInstanceHolder.instance.runOnUiThread(new SizeNotifier(task, curTotal, curDownloaded));
            }

            fileSize = task.totalBytes;
        }

        Logger2.log(
            "ssp_downloader", task.tag + ",prepareDownload begin file size:" + fileSize
            + ",download size:" + task.downloadedBytes);

        // Covers both a failed size fetch and a stored total of 0 or less; lastError holds the
        // fetch's reason.
        if (fileSize <= 0) {
            task.onError("code:2;msg:" + lastError);
            return;
        }

        try {
            task.lastDownloadedBytes = task.downloadedBytes;
            long lastTime = System.currentTimeMillis();
            // A task whose bytes already reach the total skips the loop and goes straight to the
            // size check.
            boolean isFinished = task.downloadedBytes < task.totalBytes ? false : true;
            int retry = 0;

            while (!isFinished) {
                if (task.controlState == 2) {
                    // A repeated stop, with status already 2, returns without touching the record.
                    if (task.status == 2) {
                        return;
                    }
                    if (task.downloadThread != null) {
                        task.downloadThread.stopped = true;
                    }
                    task.status = 2;
                    task.taskInfo.state = 2;
                    task.taskStore.update(task.taskInfo);
                    return;
                } else if (task.controlState != 3) {
                    // Start a new download thread when none is running or the current one failed or stalled
                    boolean restart = task.downloadThread == null;
                    if (!restart && !task.downloadThread.finished) {
                        DownloadThread thread = task.downloadThread;
                        boolean failed;
                        synchronized (thread) {
                            failed = thread.failed;
                        }
                        // A running thread is replaced when it reports failure or isStalled
                        // returns true. failed is read under the thread's own lock.
                        restart = failed || task.downloadThread.isStalled();
                    }

                    if (restart) {
                        // Only restarts after an HTTP error count as retries. retry goes from 0 to
                        // 4 over four such restarts, and the fifth leaves the loop. The loop then
                        // ends in a code:3 http_err error, because the byte count falls short.
                        if (task.downloadThread != null && task.downloadThread.hasHttpError()) {
                            if (retry > 3) {
                                break;
                            }
                            retry++;
                        }

                        // Each new thread is handed the current downloadedBytes together with the
                        // total.
                        task.downloadThread = new DownloadThread(
                            task, task.taskInfo.url, task.saveFile, task.totalBytes,
                            task.downloadedBytes);
                        task.downloadThread.setPriority(Thread.NORM_PRIORITY);
                        task.downloadThread.start();
                    }

                    long downloaded = task.downloadedBytes;
                    // Percent of the total: 250 of 1000 bytes gives 0.25 × 1000 / 10 = 25.0.
                    float progress = (float) downloaded / task.totalBytes * 1000.0f / 10f;

                    float speed = 0f;
                    float time = (System.currentTimeMillis() - lastTime) / 1000f;
                    if (time > 0) {
                        // KB/s truncated to one decimal. Example: 30000 bytes in 0.2 s is 146.48
                        // KB/s; × 10 = 1464.8, cut to 1464, / 10 = 146.4. When no time has passed,
                        // speed stays 0.
                        speed = (int) ((task.downloadedBytes - task.lastDownloadedBytes) / time
                                / 1024f * 10.0f)
                            / 10f;
                    }

                    // Progress is posted only while status is 1, so no update follows a stop or an
                    // error.
                    if (task.listener != null && task.taskInfo != null
                        && task.status == 1) {
                        SharedInstanceHolder.instance.runOnUiThread(
                            new ProgressUpdateRunnable(task, downloaded, progress, speed));
                    }

                    task.lastDownloadedBytes = task.downloadedBytes;
                    lastTime = System.currentTimeMillis();

                    Thread.sleep(200);
                    // The loop ends when the thread marks itself finished. The result is judged by
                    // the byte count, not by that flag.
                    isFinished = task.downloadThread.finished;
                } else {
                    if (task.downloadThread != null) {
                        task.downloadThread.stopped = true;
                    }
                    task.status = 3;
                    task.taskStore.delete(task.tag);
                    task.saveFile.delete();
                    return;
                }
            }

            long downloaded = task.downloadedBytes;
            // A byte count that differs from the fetched size in either direction counts as
            // failure.
            if (downloaded != task.totalBytes) {
                Logger2.log("ssp_downloader", task.tag + "file download failed.");
                String errMsg = "code:3;msg:";
                if ((task.downloadThread != null) && task.downloadThread.hasHttpError()) {
                    errMsg += "http_err";
                } else {
                    errMsg += "file_size";
                }
                task.onError(errMsg);
                return;
            }

            if (task.listener != null && task.taskInfo != null
                && task.status == 1) {
                SharedInstanceHolder.instance.runOnUiThread(
                    new ProgressUpdateRunnable(task, downloaded, 100.0f, 0.0f));
            }

            // Marked 5 before the APK check; onError resets it to 3 if the file is rejected.
            task.status = 5;
            task.onApkDownloaded(task.saveFile.getAbsolutePath());

            task.saveFile.length();

            return;
        } catch (Exception e) {
            Logger2.log("ssp_downloader", task.tag + "file download exception.", e);
            // Any exception, including an interrupted sleep, ends as code:4 with the encoded
            // message.
            task.onError(
                "code:4;msg:exec_err_"
                + AdUtils.urlEncode(e.getMessage()));
            return;
        }
    }
}
