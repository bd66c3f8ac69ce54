package com.norvabex.sspsdk.internal;

/**
 * Cleans texts before they are used as URLs or report values.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** A trimmed URL, http upgraded as configured; "" for null. */
    public static String normalize(String url) {
        return url == null ? "" : AdUtils.toHttps(url.trim());
    }

    /** A value without the separators of report strings (";" "=" "&" and line breaks). */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[;=&\\r\\n]", "_");
    }
}
