/*
 * Exposes the host Application held by SdkEnvironment and can log how many bytes are free under
 * the host's files directory.
 */
package com.yy.android.small;

import android.app.Application;
import android.content.Context;
import android.os.StatFs;

import androidx.collection.t2_2;

import app.sdk.SdkEnvironment;

import logging.LogRegistry;

@Deprecated
public final class Small {
    private final static String TAG = "Small";
    private static final int WARNING_SPACE = 100 * 1024 * 1024;

    private static void ensureFreeSpace(Context hostContext) {
        if (hostContext.getFilesDir() != null) {
            StatFs fs = new StatFs(hostContext.getFilesDir().getPath());
            // Block size and available block count are each widened to long before multiplying, so
            // a case such as 4096 * 600000 cannot overflow int.
            long availableSize = (long) fs.getBlockSize() * (long) fs.getAvailableBlocks();
            LogRegistry.log(TAG, t2_2.a("availableSize :", availableSize));
        }
    }

    /**
     * Obtain the host application, a class extending {@link android.app.Application}.
     *
     */
    public static Application getContext() {
        return  SdkEnvironment.INSTANCE.getApplication();
    }

}
