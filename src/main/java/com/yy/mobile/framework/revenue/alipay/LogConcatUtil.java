package com.yy.mobile.framework.revenue.alipay;

import logging.LogRegistry;

/** Logs a label and its value as one line under the caller's tag. */
public final class LogConcatUtil {
    private LogConcatUtil() {
    }

    public static void concatAndLog(String label, String value, String tag) {
        LogRegistry.i(tag, label + value);
    }
}
