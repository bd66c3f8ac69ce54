package com.yy.screenrecord.util;

import logging.LogRegistry;

/** Screen casting's log lines, "[module] message" under the caller's tag, through the app's log facade. */
public final class YMFLog {
    private YMFLog() {
    }

    public static void info(Object tag, String module, String msg) {
        LogRegistry.info(tag, "[" + module + "] " + msg);
    }

    public static void error(Object tag, String module, String msg) {
        LogRegistry.error(tag, "[" + module + "] " + msg);
    }
}
