package com.yy.transvod.downloader;

public interface OnDownloaderSpeedUpdateListener {
    /** speed in bytes a second over costTime milliseconds. */
    void onDownloaderSpeedUpdate(MediaDownloader downloader, String url, int speed, int costTime);
}
