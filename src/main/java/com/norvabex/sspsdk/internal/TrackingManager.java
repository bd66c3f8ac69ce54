package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends the SDK's own events (pingbacks) to the ad server: request events are collected per
 * request and sent together by flush(); ad events are sent at once.
 */
public final class TrackingManager {
    public static final String DEFAULT_PINGBACK_URL = "https://pingback.example/ssp/event";
    private static volatile TrackingManager instance;

    /** Pending request events, per request key. */
    private final ConcurrentHashMap<String, List<TrackEvent>> pending = new ConcurrentHashMap<>();
    private volatile boolean stopped;

    private TrackingManager() {
    }

    public static TrackingManager getInstance() {
        if (instance == null) {
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager();
                }
            }
        }
        return instance;
    }

    /** Collects a request event under key; category names the event source ("mixer"). */
    public void track(String key, String category, TrackEvent event) {
        if (key == null || event == null) {
            return;
        }
        if (event.ext == null) {
            event.ext = "";
        }
        event.ext = event.ext + (event.ext.isEmpty() ? "" : "&") + "src=" + category;
        List<TrackEvent> list = pending.get(key);
        if (list == null) {
            list = new ArrayList<>();
            List<TrackEvent> old = pending.putIfAbsent(key, list);
            if (old != null) {
                list = old;
            }
        }
        synchronized (list) {
            list.add(event);
        }
    }

    /** Sends the events collected for a request. */
    public static void flush(RequestParams request) {
        if (request == null) {
            return;
        }
        TrackingManager manager = getInstance();
        List<TrackEvent> list = manager.pending.remove(request.trackKey);
        if (list == null) {
            return;
        }
        synchronized (list) {
            for (TrackEvent event : list) {
                manager.send(event.toParams());
            }
        }
    }

    /** Sends an ad event with extra parameters (keys may be AdConstants). */
    public void report(int event, AdItem ad, Map params) {
        LinkedHashMap<String, Object> values = adParams(event, ad);
        putAll(values, params);
        send(values);
    }

    /** Sends an ad event of a slot with an action name (e.g. "show"). */
    public void report(int event, AdItem ad, String slotId, String action, Map params) {
        LinkedHashMap<String, Object> values = adParams(event, ad);
        values.put("slot", slotId);
        values.put("act", action);
        putAll(values, params);
        send(values);
    }

    /** Sends an ad event of a slot with an action name and "k:v;" details. */
    public void report(int event, AdItem ad, String slotId, String action, String details) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("det", details);
        report(event, ad, slotId, action, params);
    }

    /** Sends an ad event of the reward flow with its custom extension values. */
    public void track(int event, AdItem ad, Map extCustom) {
        LinkedHashMap<String, Object> values = adParams(event, ad);
        putAll(values, extCustom);
        send(values);
    }

    /** Sends the result of loading an ad from an ad network. */
    public void reportAdnResult(AdItem ad, long cost, String message, int code, boolean success) {
        LinkedHashMap<String, Object> values = adParams(success ? 50 : 51, ad);
        values.put("cost", cost);
        values.put("code", code);
        values.put("msg", message);
        send(values);
    }

    /** Stops sending: events reported afterwards are dropped until release(). */
    public void stopAll() {
        stopped = true;
    }

    /** Drops the events not yet flushed. */
    public void clear() {
        pending.clear();
    }

    /** Sends again after stopAll(). */
    public void release() {
        stopped = false;
    }

    private static LinkedHashMap<String, Object> adParams(int event, AdItem ad) {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("e", event);
        if (ad != null) {
            values.put("aid", ad.adId);
            values.put("oid", ad.orderId);
            values.put("iid", ad.impressionId);
            values.put("at", ad.adType);
        }
        return values;
    }

    private static void putAll(Map<String, Object> values, Map params) {
        if (params == null) {
            return;
        }
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            values.put(String.valueOf(entry.getKey()), entry.getValue());
        }
    }

    private void send(Map<String, Object> values) {
        if (stopped) {
            return;
        }
        String base = !TextUtils.isEmpty(ConfigHolder.pingbackDomain) ? ConfigHolder.pingbackDomain : DEFAULT_PINGBACK_URL;
        HashMap<String, Object> clean = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                clean.put(entry.getKey(), entry.getValue());
            }
        }
        HttpRequestBuilder2 builder = new HttpRequestBuilder2();
        builder.method = "GET";
        builder.url = base + (base.contains("?") ? "&" : "?") + AdUtils.joinMapParams(clean, "&", "=", true);
        builder.timeouts = new int[]{10000};
        NetExecutor.instance.execute(new RequestDispatchTask(RequestExecutor.getInstance(), new NetRequest(builder)));
    }
}
