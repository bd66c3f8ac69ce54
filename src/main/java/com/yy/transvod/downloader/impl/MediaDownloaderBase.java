package com.yy.transvod.downloader.impl;

import com.yy.transvod.downloader.MediaDownloader;
import com.yy.transvod.downloader.OnDownloaderCompletionListener;
import com.yy.transvod.downloader.OnDownloaderErrorListener;
import com.yy.transvod.downloader.OnDownloaderProgressUpdateListener;
import com.yy.transvod.downloader.OnDownloaderSpeedUpdateListener;
import com.yy.transvod.downloader.OnDownloaderVideoInfoListener;
import com.yy.transvod.player.DataSource;

import java.util.concurrent.atomic.AtomicReference;

/**
 * What MediaDownloader forwards to: the in-process MediaDownloaderImpl or the MediaDownloaderClient of the render
 * process. Keeps the listeners, which may be set from any thread and are read where the events arrive.
 */
public abstract class MediaDownloaderBase {
    protected MediaDownloader mMediaDownloader;
    protected final AtomicReference<OnDownloaderVideoInfoListener> mOnDownloaderVideoInfoListener = new AtomicReference<>();
    protected final AtomicReference<OnDownloaderCompletionListener> mOnDownloaderCompletionListener = new AtomicReference<>();
    protected final AtomicReference<OnDownloaderProgressUpdateListener> mOnDownloaderProgressUpdateListener = new AtomicReference<>();
    protected final AtomicReference<OnDownloaderSpeedUpdateListener> mOnDownloaderSpeedUpdateListener = new AtomicReference<>();
    protected final AtomicReference<OnDownloaderErrorListener> mOnDownloaderErrorListener = new AtomicReference<>();
    protected volatile MediaDownloader.OnPreloadStateListener mOnPreloadStateListener;

    public void setOnDownloaderVideoInfoListener(OnDownloaderVideoInfoListener listener) {
        mOnDownloaderVideoInfoListener.set(listener);
    }

    public void setOnDownloaderCompletionListener(OnDownloaderCompletionListener listener) {
        mOnDownloaderCompletionListener.set(listener);
    }

    public void setOnDownloadProgressListener(OnDownloaderProgressUpdateListener listener) {
        mOnDownloaderProgressUpdateListener.set(listener);
    }

    public void setOnDownloadSpeedListener(OnDownloaderSpeedUpdateListener listener) {
        mOnDownloaderSpeedUpdateListener.set(listener);
    }

    public void setOnDownloadErrorListener(OnDownloaderErrorListener listener) {
        mOnDownloaderErrorListener.set(listener);
    }

    public void setOnPreloadStateListener(MediaDownloader.OnPreloadStateListener listener) {
        mOnPreloadStateListener = listener;
    }

    /** The cached file of a fully downloaded url, or "" while there is none. */
    public abstract String checkVideoCachePath(String url);

    public abstract void startDownloadMedia(DataSource dataSource);

    public abstract void startDownloadMedia(DataSource dataSource, MediaDownloader.OnPreloadStateListener listener);

    /** Downloads len bytes from offset (len <= 0: to the end). */
    public abstract void startDownloadMedia(DataSource dataSource, long offset, long len);

    public abstract void stopDownloadMedia(DataSource dataSource);

    public abstract void removeCache(DataSource dataSource);

    public abstract void removeAllCache();

    public abstract void setNetState(int netState);

    public abstract void release();
}
