package com.yy.transvod.downloader;

public interface OnDownloaderProgressUpdateListener {
    /** position: the byte of the media the cache now reaches. */
    void onDownloaderProgressUpdate(MediaDownloader downloader, String url, int position, int totalSize);

    /** recvSize: the bytes this download has received so far. */
    void onDownloaderSizeUpdate(MediaDownloader downloader, String url, int recvSize, int totalSize);
}
