package com.norvabex.sspsdk.internal;

/**
 * Debug log of ad events: tracking results and reward steps, also kept in TrackingLog.
 */
public final class AdLogger {
    public static final LogBuffer buffer = new LogBuffer();
    public static final AdLogger instance = new AdLogger();
    public static final AdLogger shared = instance;

    private AdLogger() {
    }

    public void log(int adType, String message, int code, String url) {
        write("type " + adType + ", " + message + ", code " + code + ", " + url);
    }

    public void log(int adType, String message, String url) {
        write("type " + adType + ", " + message + ", " + url);
    }

    public void record(int adId, String message) {
        write("ad " + adId + ", " + message);
    }

    private static void write(String line) {
        TrackingLog.instance.add(line);
        Logger2.log("ssp_ad", line);
    }
}
