package com.norvabex.sspsdk.internal;

/**
 * Fills text templates.
 */
public final class TextFormatUtils {
    private TextFormatUtils() {
    }

    /** template with every key replaced by value; "" for a null template. */
    public static String replaceTemplate(String template, String key, String value) {
        if (template == null) {
            return "";
        }
        return template.replace(key, value != null ? value : "");
    }
}
