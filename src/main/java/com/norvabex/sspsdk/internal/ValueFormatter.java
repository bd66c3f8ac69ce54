package com.norvabex.sspsdk.internal;

/**
 * Formats a duration in ms as seconds with one decimal ("1.5").
 */
public final class ValueFormatter {
    private ValueFormatter() {
    }

    public static String format(int millis) {
        return String.format(java.util.Locale.ROOT, "%.1f", millis / 1000f);
    }
}
