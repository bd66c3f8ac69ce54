package com.yy.transvod.downloader;

import android.content.Context;

/** What a MediaDownloader is built with: the application context, the cache directory and whether it runs in the render process. */
public class MediaDownloaderOptions {
    public Context mApplicationContext = null;
    public String mCacheDir = null;
    public boolean isSubProcess = false;
}
