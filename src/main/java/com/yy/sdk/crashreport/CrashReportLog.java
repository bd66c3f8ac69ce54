package com.yy.sdk.crashreport;

import logging.LogRegistry;

/** The crash report's log lines, through the app's log facade. */
public final class CrashReportLog {
    private CrashReportLog() {
    }

    public static void info(String tag, String msg) {
        LogRegistry.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogRegistry.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogRegistry.error(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        LogRegistry.error(tag, msg, t);
    }
}
