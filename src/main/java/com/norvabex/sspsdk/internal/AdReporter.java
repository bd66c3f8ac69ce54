package com.norvabex.sspsdk.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how the SDK's own work went (tracking requests, ad network loads, bidding, risk checks)
 * through TrackingManager.
 */
public final class AdReporter {
    private static final AdReporter instance = new AdReporter();

    private AdReporter() {
    }

    public static AdReporter getInstance() {
        return instance;
    }

    /** Result of a tracking request of an ad (events 10 to 21). */
    public void report(int event, AdItem ad, HashMap extra) {
        TrackingManager.getInstance().report(event, ad, extra);
    }

    public void reportCustom(int event, AdItem ad, Map extra) {
        TrackingManager.getInstance().report(event, ad, extra);
    }

    /** Result of a risk check of an app (events 32 to 39). */
    public void report(int event, RequestOutcome info, String body, String packageName, Map reportInfo) {
        HashMap<String, Object> extra = new HashMap<>();
        if (info != null) {
            extra.put("code", info.statusCode);
            extra.put("cost", info.durationMs);
        }
        extra.put("body", body);
        extra.put("pkg", packageName);
        if (reportInfo != null) {
            extra.putAll(reportInfo);
        }
        TrackingManager.getInstance().report(event, null, extra);
    }

    /** Bidding outcome of a request (events 57 to 59). */
    public static void track(int event, AdItem ad, String requestId, String action, String details) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("rid", requestId);
        extra.put("act", action);
        extra.put("detail", details);
        TrackingManager.getInstance().report(event, ad, extra);
    }

    public static void reportLoadResult(AdItem ad, long cost, String message, int code, boolean success) {
        TrackingManager.getInstance().reportAdnResult(ad, cost, message, code, success);
    }

    public void reportAdLoadResult(AdItem ad, long cost, String message, int code, boolean success) {
        reportLoadResult(ad, cost, message, code, success);
    }
}
