/*
 * Loads the native libraries once per process and keeps the outcome in an atomic flag that
 * getLoadLibSuccess reads. The no-argument loadAllLibrary does the loading, while the Context
 * overload only logs and loads nothing. A failed load clears the flag again, so a later call
 * retries.
 */
package com.yy.transvod.common;

import android.content.Context;

import com.yy.transvod.player.common.CodecCheckHelper;
import com.yy.transvod.player.log.TLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class LibraryLoad {
    private static final String tag = "libLoad";
    private static AtomicBoolean libraryLoad = new AtomicBoolean(false);

    /**
     * Returns at once if the libraries are already loaded, and otherwise only logs a warning;
     * loading happens only through the no-argument form.
     */
    public synchronized static void loadAllLibrary(Context context) {
        if (libraryLoad.get()) {
            return;
        }

        TLog.warn(tag, "loadAllLibrary with context return for this version is not support dynamic download library!");
    }

    private static boolean loadAllLibraryModule() {
        // Runs the codec check before any library is loaded; its result is not used here.
        CodecCheckHelper.isSupportH265HwDecode();
        boolean allLoadSuccess = true;
        String[] libs = {
                "c++_shared",
                "crypto.1.1",
                "ssl.1.1",
                "yydec265",
                "ffmpeg-neon",
                "yrts",
                "transvod"
        };
        // Loads in array order and keeps going after a failure, so every library is attempted and
        // any single failure makes the result false.
        for (int i = 0; i < libs.length; ++i) {
            try {
                TLog.info(tag, "loadLibrary: " + libs[i]);
                System.loadLibrary(libs[i]);
            } catch (UnsatisfiedLinkError e) {
                allLoadSuccess = false;
                TLog.error(tag, "load " + libs[i] + " failed, UnsatisfiedLinkError " + e.getMessage());
            }
        }

        if (allLoadSuccess) {
            TLog.warn(tag, "load transvod success, processId:" + android.os.Process.myPid());
        }

        return allLoadSuccess;
    }

    public synchronized static void loadAllLibrary() {
        if (libraryLoad.get()) {
            return;
        }

        TLog.warn(tag, "loadAllLibrary");
        // The flag is set before loading starts and is reset to false if any library failed to
        // load.
        if (libraryLoad.compareAndSet(false, true)) {
            if(!loadAllLibraryModule()) {
                libraryLoad.set(false);
            }
        }
    }

    public static boolean getLoadLibSuccess() {
        return libraryLoad.get();
    }
}
