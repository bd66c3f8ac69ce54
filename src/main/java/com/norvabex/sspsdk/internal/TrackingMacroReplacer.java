package com.norvabex.sspsdk.internal;

/**
 * Fills the macros of tracking URLs: __TS__ (time in ms), __OS__ (0 for Android), __UA__ (the SDK's user agent).
 */
public final class TrackingMacroReplacer {
    private TrackingMacroReplacer() {
    }

    public static String replace(String str) {
        if (str == null) {
            return null;
        }
        String result = str.replace("__TS__", String.valueOf(System.currentTimeMillis()));
        result = result.replace("__OS__", "0");
        if (result.contains("__UA__")) {
            result = result.replace("__UA__", AdUtils.urlEncode(SdkEnvironment.instance.getUserAgent()));
        }
        return result;
    }
}
