package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.File;

/**
 * The SDK's folders: its cache (qy_ssp under the app's cache) and its app downloads (qy_download
 * under the app's external files, else its files).
 */
public final class CacheDirs {
    private CacheDirs() {
    }

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "qy_ssp");
        dir.mkdirs();
        return dir;
    }

    public static File getDownloadDir(Context context) {
        File base = null;
        try {
            base = context.getExternalFilesDir(null);
        } catch (Exception ignored) {
            // no external storage
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "qy_download");
        dir.mkdirs();
        return dir;
    }
}
