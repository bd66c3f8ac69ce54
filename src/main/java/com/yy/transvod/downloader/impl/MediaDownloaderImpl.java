package com.yy.transvod.downloader.impl;

import com.yy.transvod.downloader.MediaDownloader;
import com.yy.transvod.downloader.MediaDownloaderOptions;
import com.yy.transvod.downloader.OnDownloaderCompletionListener;
import com.yy.transvod.downloader.OnDownloaderErrorListener;
import com.yy.transvod.downloader.OnDownloaderProgressUpdateListener;
import com.yy.transvod.downloader.OnDownloaderSpeedUpdateListener;
import com.yy.transvod.downloader.OnDownloaderVideoInfoListener;
import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.log.TLog;

import java.io.File;

/**
 * The downloader of the process it runs in: hands each request to the transvod download core and passes the core's
 * events on to the listeners, with the MediaDownloader that owns it (none in the render process, where
 * MediaDownloaderServer sends them on to the main process). Events come on the core's worker threads.
 */
public class MediaDownloaderImpl extends MediaDownloaderBase implements NativeMediaDownloader.Callback {
    private final String tag = "[MediaDownloaderImpl]";
    private final NativeMediaDownloader mCore;

    /** Without a cache directory in the options, the application's cache directory is used. */
    public MediaDownloaderImpl(MediaDownloaderOptions options, MediaDownloader mediaDownloader) {
        mMediaDownloader = mediaDownloader;
        String cacheDir = options.mCacheDir;
        if ((cacheDir == null || cacheDir.isEmpty()) && options.mApplicationContext != null) {
            cacheDir = new File(options.mApplicationContext.getCacheDir(), "transvod").getPath();
        }
        TLog.warn(tag, "new MediaDownloaderImpl, cacheDir: " + cacheDir);
        mCore = new NativeMediaDownloader(cacheDir, this);
    }

    @Override
    public String checkVideoCachePath(String url) {
        return mCore.getCachePath(url);
    }

    @Override
    public void startDownloadMedia(DataSource dataSource) {
        startDownloadMedia(dataSource, 0, -1);
    }

    @Override
    public void startDownloadMedia(DataSource dataSource, MediaDownloader.OnPreloadStateListener listener) {
        mOnPreloadStateListener = listener;
        startDownloadMedia(dataSource);
    }

    /** A url that is already downloading is refused: the preload listener hears PRE_STREAM_FAILED_URL_DUPLICATE. */
    @Override
    public void startDownloadMedia(DataSource dataSource, long offset, long len) {
        String url = dataSource.getUrl();
        if (!mCore.start(url, offset, len)) {
            TLog.warn(tag, "already downloading: " + url);
            MediaDownloader.OnPreloadStateListener listener = mOnPreloadStateListener;
            if (listener != null) {
                listener.onPreloadFailed(mMediaDownloader, url, MediaDownloader.OnPreloadStateListener.PRE_STREAM_FAILED_URL_DUPLICATE);
            }
        }
    }

    @Override
    public void stopDownloadMedia(DataSource dataSource) {
        mCore.stop(dataSource.getUrl());
    }

    @Override
    public void removeCache(DataSource dataSource) {
        mCore.remove(dataSource.getUrl());
    }

    @Override
    public void removeAllCache() {
        mCore.removeAll();
    }

    @Override
    public void setNetState(int netState) {
        mCore.setNetState(netState);
    }

    @Override
    public void release() {
        TLog.warn(tag, "release MediaDownloaderImpl");
        mCore.release();
    }

    @Override
    public void onVideoSize(String url, long size) {
        OnDownloaderVideoInfoListener listener = mOnDownloaderVideoInfoListener.get();
        if (listener != null) {
            listener.onDownloaderVideoSize(mMediaDownloader, url, size);
        }
    }

    @Override
    public void onSizeUpdate(String url, int recvSize, int totalSize) {
        OnDownloaderProgressUpdateListener listener = mOnDownloaderProgressUpdateListener.get();
        if (listener != null) {
            listener.onDownloaderSizeUpdate(mMediaDownloader, url, recvSize, totalSize);
        }
    }

    @Override
    public void onProgressUpdate(String url, int position, int totalSize) {
        OnDownloaderProgressUpdateListener listener = mOnDownloaderProgressUpdateListener.get();
        if (listener != null) {
            listener.onDownloaderProgressUpdate(mMediaDownloader, url, position, totalSize);
        }
    }

    @Override
    public void onSpeedUpdate(String url, int speed, int costTime) {
        OnDownloaderSpeedUpdateListener listener = mOnDownloaderSpeedUpdateListener.get();
        if (listener != null) {
            listener.onDownloaderSpeedUpdate(mMediaDownloader, url, speed, costTime);
        }
    }

    @Override
    public void onCompletion(String url) {
        TLog.info(tag, "download completed: " + url);
        OnDownloaderCompletionListener listener = mOnDownloaderCompletionListener.get();
        if (listener != null) {
            listener.onDownloaderCompletion(mMediaDownloader, url);
        }
        MediaDownloader.OnPreloadStateListener preload = mOnPreloadStateListener;
        if (preload != null) {
            preload.onPreloadSuccess(mMediaDownloader, url);
        }
    }

    @Override
    public void onError(String url, int what, int extra) {
        TLog.error(tag, "download failed: " + url + ", what " + what + ", extra " + extra);
        OnDownloaderErrorListener listener = mOnDownloaderErrorListener.get();
        if (listener != null) {
            listener.onDownloaderError(mMediaDownloader, url, what, extra);
        }
        MediaDownloader.OnPreloadStateListener preload = mOnPreloadStateListener;
        if (preload != null) {
            preload.onPreloadFailed(mMediaDownloader, url, MediaDownloader.OnPreloadStateListener.PRE_STREAM_FAILED_OTHER);
        }
    }
}
