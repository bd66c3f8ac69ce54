package com.yy.transvod.downloader;

public interface OnDownloaderVideoInfoListener {
    /** The whole size of the media at url, in bytes, once its download has started. */
    void onDownloaderVideoSize(MediaDownloader downloader, String url, long size);
}
