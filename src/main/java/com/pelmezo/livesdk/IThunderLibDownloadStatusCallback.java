package com.pelmezo.livesdk;

/** Hears how the download of the engine's native libraries goes. */
public interface IThunderLibDownloadStatusCallback {
    void onLibDownloading();

    void onLibDownloadSuccess();

    void onLibDownloadFailed();
}
