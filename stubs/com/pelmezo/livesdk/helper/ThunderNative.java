/*
 * Stand-in for the native entry points of the Thunder RTC engine, whose library the app
 * downloads at run time and which is not in the project. The engine would take the HTTPS
 * responses its requests asked for; here the last response given is kept so it can be read back.
 */
package com.pelmezo.livesdk.helper;

public final class ThunderNative {
    public static volatile String lastUrl;
    public static volatile String lastText;
    public static volatile byte[] lastBytes;
    public static volatile int lastStatus;
    public static volatile int lastError;
    public static volatile int lastTarget;

    private ThunderNative() {
    }

    public static synchronized void setHttpsTextResponse(String url, String text, int status, int error, int target) {
        lastUrl = url;
        lastText = text;
        lastBytes = null;
        lastStatus = status;
        lastError = error;
        lastTarget = target;
    }

    public static synchronized void setHttpsBinaryResponse(String url, byte[] bytes, int status, int error, int target) {
        lastUrl = url;
        lastText = null;
        lastBytes = bytes;
        lastStatus = status;
        lastError = error;
        lastTarget = target;
    }
}
