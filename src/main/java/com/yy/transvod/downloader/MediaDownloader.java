/*
 * Front end for media preloading that picks, once at construction, either a subprocess client or
 * an in-process implementation, and forwards each later call to it. The choice is made by
 * rewriting options.isSubProcess through a chain of checks, so the caller's options object is
 * changed. The start methods validate their input, stamp the data source with a start tick and a
 * task id, then delegate; invalid input is only logged and nothing is thrown.
 */
package com.yy.transvod.downloader;

import com.yy.transvod.common.TimeUtil;
import com.yy.transvod.downloader.impl.MediaDownloaderBase;
import com.yy.transvod.downloader.impl.MediaDownloaderImpl;
import com.yy.transvod.downloader.impl.subprocess.MediaDownloaderClient;
import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.log.TLog;
import com.yy.transvod.preference.Preference;
import com.yy.transvod.preference.subprocess.PreferenceSubProcess;

public class MediaDownloader {
    private final String tag = "MediaDownloader";
    private MediaDownloaderBase mMediaDownloader;

    /**
     * Private, so code outside the class must pass options.
     */
    private MediaDownloader() {
    }

    public MediaDownloader(MediaDownloaderOptions options) {
        // When global process config is on, it overrides whatever the caller set.
        if (Preference.isEnableGlobalProcessConfig()) {
            options.isSubProcess = Preference.isEnableGlobalSubprocess();
            TLog.warn(tag, "global process config enabled, globalSubprocess=" + options.isSubProcess);
        }

        // Each check from here on can only turn subprocess mode off, never back on; failover to
        // the main process wins over the global setting.
        if (options.isSubProcess && Preference.isSubProcessFailOver2MainProcess()) {
            options.isSubProcess = false;
            TLog.warn(tag, "subprocess fail over to main process, so set subprocess as false");
        }

        if (null == options.mApplicationContext) {
            options.isSubProcess = false;
            TLog.warn(tag, "subprocess fail as option.mApplicationContext is null");
        }

        // Support is checked before initSubProcess, and short-circuiting means init runs only when
        // every earlier check left subprocess mode on.
        if (options.isSubProcess && !PreferenceSubProcess.getInstance().isSubProcessSupport()) {
            TLog.warn(tag, "subprocess is not support in current devices!!");
            options.isSubProcess = false;
        }

        // A false return from init also falls back to the in-process implementation.
        if (options.isSubProcess && !PreferenceSubProcess.getInstance().initSubProcess(options.mApplicationContext)) {
            TLog.warn(tag, "subprocess fail as init renderEngine return false!!");
            options.isSubProcess = false;
        }
        // Example: global config off, caller asks for subprocess, context set, device supported
        // and init succeeds gives a MediaDownloaderClient; if any of these steps fails, a
        // MediaDownloaderImpl is built instead.
        if (options.isSubProcess) {
            mMediaDownloader = new MediaDownloaderClient(options, this);
        } else {
            mMediaDownloader = new MediaDownloaderImpl(options, this);
        }

        TLog.warn(tag, "subprocess init renderEngine isSubProcess: " + options.isSubProcess);
    }

    public String checkVideoCachePath(String url) {
        return mMediaDownloader.checkVideoCachePath(url);
    }

    public void startDownloadMedia(DataSource dataSource, OnPreloadStateListener listener) {
        // A null data source, null URL or null listener drops the request after logging; the
        // listener is checked only once the URL is known to be valid.
        if (dataSource == null || dataSource.getUrl() == null) {
            TLog.error(tag, this, "startDownloadMedia url is null");
        } else if (listener == null) {
            TLog.error(tag, this, "startDownloadMedia listener is null");
        } else {
            TLog.info(tag, this, "startDownloadMedia with Listener, url:" + dataSource.getUrl());
            // The start time and task id are written into the caller's data source before it is
            // handed on.
            dataSource.setStartPreMs(TimeUtil.getTickCountLong());
            dataSource.setTaskId(Preference.getTaskId());
            mMediaDownloader.startDownloadMedia(dataSource, listener);
        }
    }

    public void startDownloadMedia(DataSource dataSource) {
        if (dataSource == null || dataSource.getUrl() == null) {
            TLog.error(tag, this, "startDownloadMedia url is null");
        } else {
            dataSource.setStartPreMs(TimeUtil.getTickCountLong());
            dataSource.setTaskId(Preference.getTaskId());
            mMediaDownloader.startDownloadMedia(dataSource);
        }
    }

    public void setOnDownloaderCompletionListener(OnDownloaderCompletionListener listener) {
        mMediaDownloader.setOnDownloaderCompletionListener(listener);
    }

    public void setOnDownloaderVideoInfoListener(OnDownloaderVideoInfoListener listener) {
        mMediaDownloader.setOnDownloaderVideoInfoListener(listener);
    }

    public void stopDownloadMedia(DataSource dataSource) {
        mMediaDownloader.stopDownloadMedia(dataSource);
    }

    /**
     * Same validation and stamping as the other start methods, with both offsets passed through
     * unchanged; here the task id is set before the start time.
     */
    public void startDownloadMedia(DataSource dataSource, long offset, long offsetForWebp) {
        if (dataSource == null || dataSource.getUrl() == null) {
            TLog.error(tag, this, "startDownloadMedia url is null, offset " + offset);
        } else {
            dataSource.setTaskId(Preference.getTaskId());
            dataSource.setStartPreMs(TimeUtil.getTickCountLong());
            mMediaDownloader.startDownloadMedia(dataSource, offset, offsetForWebp);
        }
    }

    public void removeAllCache() {
        mMediaDownloader.removeAllCache();
    }

    public void setOnDownloadErrorListener(OnDownloaderErrorListener listener) {
        mMediaDownloader.setOnDownloadErrorListener(listener);
    }

    public void setOnDownloadProgressListener(OnDownloaderProgressUpdateListener listener) {
        mMediaDownloader.setOnDownloadProgressListener(listener);
    }

    public void setOnDownloadSpeedListener(OnDownloaderSpeedUpdateListener listener) {
        mMediaDownloader.setOnDownloadSpeedListener(listener);
    }

    public void removeCache(DataSource dataSource) {
        mMediaDownloader.removeCache(dataSource);
    }

    public void setNetState(int netState) {
        mMediaDownloader.setNetState(netState);
    }

    public void release() {
        mMediaDownloader.release();
    }

    /**
     * True only when construction chose the subprocess client.
     */
    public boolean isSubprocessMode() {
        return mMediaDownloader instanceof MediaDownloaderClient;
    }

    public interface OnPreloadStateListener {
        void onPreloadFailed(MediaDownloader downloader, String url, int errorCode);

        void onPreloadSuccess(MediaDownloader downloader, String url);

        /**
         * Error codes passed to onPreloadFailed: zero means success, and 1 to 6 name the failure
         * reasons.
         */
        int PRE_STREAM_SUCCESS = 0;
        int PRE_STREAM_FAILED_URL_DUPLICATE = 1;
        int PRE_STREAM_FAILED_MAX_STREAMS = 2;
        int PRE_STREAM_FAILED_NO_BUFFER = 3;
        int PRE_STREAM_FAILED_LIMIT_OVER = 4;
        int PRE_STREAM_FAILED_EXPIRED = 5;
        int PRE_STREAM_FAILED_OTHER = 6;
    }
}
