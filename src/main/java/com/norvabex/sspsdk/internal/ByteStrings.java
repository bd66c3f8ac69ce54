/*
 * Converts between strings and UTF-8 bytes and tests for blank text. toText renders null as "nil",
 * and isBlank treats null, whitespace-only text and "null" in any case as blank.
 */
package com.norvabex.sspsdk.internal;

import java.nio.charset.StandardCharsets;

public abstract class ByteStrings {
    public static byte[] toBytes(String str) {
        return str.getBytes(StandardCharsets.UTF_8);
    }

    public static String toText(byte[] bytes) {
        return bytes == null ? "nil" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty() || "null".equalsIgnoreCase(str.trim());
    }
}
