package com.norvabex.sspsdk.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what happens to an ad: impression, click, close, video progress and errors, and the
 * download and install of its app. An ad event requests the ad's tracking URLs for the event and
 * sends the SDK's pingback.
 */
public final class StatsReporter {
    private static final StatsReporter instance = new StatsReporter();

    private StatsReporter() {
    }

    public static StatsReporter getInstance() {
        return instance;
    }

    /** An ad event (1/12 impression, 13 start, 17 complete, 19/21 click, 25 close, 26 skip ...). */
    public static void report(int event, AdItem ad, Map params) {
        if (ad != null) {
            TrackingReporter.getInstance().sendTrackings(event, ad);
        }
        TrackingManager.getInstance().report(event, ad, params);
    }

    public static void report(int event, AdItem ad) {
        report(event, ad, null);
    }

    /** A download or install event of an app (31 start, 32 fail, 33 progress, 34 done, 35 installed). */
    public static void report(String taskKey, String data, int event, HashMap extra) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("task", taskKey);
        values.put("data", data);
        if (extra != null) {
            for (Object o : extra.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                values.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        TrackingManager.getInstance().report(event, null, values);
    }

    public static void reportDownload(String taskKey, String data, int event, HashMap extra) {
        report(taskKey, data, event, extra);
    }

    /** Playback position of a video ad, in ms (event 22). */
    public static void reportProgress(long position, AdItem ad) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("pos", position);
        TrackingManager.getInstance().report(22, ad, values);
    }

    /** A playback error of a video ad (event 23). */
    public static void reportError(int error, AdItem ad, Map params) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("err", error);
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                values.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        TrackingManager.getInstance().report(23, ad, values);
    }
}
