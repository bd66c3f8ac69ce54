package com.yy.transvod.preference;

import com.yy.transvod.preference.subprocess.PreferenceSubProcess;

import java.util.concurrent.atomic.AtomicLong;

/** The player SDK's global settings, as the downloader reads them. */
public final class Preference {
    private static final AtomicLong sTaskId = new AtomicLong();

    private Preference() {
    }

    /** No global process setting is made in this app: each MediaDownloader keeps the process its options ask for. */
    public static boolean isEnableGlobalProcessConfig() {
        return false;
    }

    public static boolean isEnableGlobalSubprocess() {
        return false;
    }

    public static boolean isSubProcessFailOver2MainProcess() {
        return PreferenceSubProcess.getInstance().failOver2MainProcess();
    }

    /** A new id for each request, counting from 1. */
    public static long getTaskId() {
        return sTaskId.incrementAndGet();
    }
}
