package com.yy.transvod.downloader;

public interface OnDownloaderCompletionListener {
    void onDownloaderCompletion(MediaDownloader downloader, String url);
}
