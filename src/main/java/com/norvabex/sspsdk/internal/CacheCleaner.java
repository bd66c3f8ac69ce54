/*
 * Runnable that prunes the SDK cache directory. It deletes every .tmp file, and any other file
 * last modified more than 864,000,000 ms ago.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.File;

public final class CacheCleaner implements Runnable {
    public final Context context;

    @Override
    public void run() {
        File cacheDir = CacheDirs.getCacheDir(context);
        if (!cacheDir.exists()) {
            return;
        }
        File[] files = cacheDir.listFiles();
        // A null listing means the path is not a directory or could not be read, so there is
        // nothing to prune.
        if (files == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // 删除临时文件和超过 10 天的文件
        for (File file : files) {
            String fileName = file.getName();
            // A lastModified of 0, which File reports when the time is unknown, always counts as
            // expired.
            if (fileName.endsWith(".tmp") || currentTime - file.lastModified() > 864000000L) {
                file.delete();
            }
        }
    }

    public CacheCleaner(Context context) {
        this.context = context;
    }
}
