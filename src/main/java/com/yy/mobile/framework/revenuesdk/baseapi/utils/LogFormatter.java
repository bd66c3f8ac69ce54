package com.yy.mobile.framework.revenuesdk.baseapi.utils;

/** Masks an id before it goes into a log line. */
public final class LogFormatter {

    private LogFormatter() {
    }

    /** The value with all but its first two and last two characters replaced by '*'; short values are fully masked. */
    public static String format(String value) {
        if (value == null) {
            return "null";
        }
        int n = value.length();
        if (n <= 4) {
            return "****".substring(0, n);
        }
        StringBuilder sb = new StringBuilder(n);
        sb.append(value, 0, 2);
        for (int i = 2; i < n - 2; i++) {
            sb.append('*');
        }
        return sb.append(value, n - 2, n).toString();
    }
}
