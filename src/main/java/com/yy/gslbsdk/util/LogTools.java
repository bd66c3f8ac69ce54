package com.yy.gslbsdk.util;

import logging.LogRegistry;

/** The HTTP-DNS SDK's log lines, under the "gslb" prefix. */
public final class LogTools {
    private LogTools() {
    }

    public static void printWarning(String tag, String msg) {
        LogRegistry.w("gslb-" + tag, msg);
    }
}
