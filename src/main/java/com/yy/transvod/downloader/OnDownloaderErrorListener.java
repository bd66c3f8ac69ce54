package com.yy.transvod.downloader;

public interface OnDownloaderErrorListener {
    void onDownloaderError(MediaDownloader downloader, String url, int what, int extra);
}
