package com.norvabex.sspsdk.internal;

import java.util.LinkedHashMap;

/**
 * One request event sent to the ad server's pingback ("mixer" events: request, error, no ad ...).
 */
public final class TrackEvent {
    public final RequestParams request;
    public String type;
    public String name;
    public String requestId;
    public String message;
    public int responseTime;
    public int timeCost;
    public String ext;
    public String slotInfo;
    public String adDetail;
    public String extra;
    public final long time = System.currentTimeMillis();

    public TrackEvent(RequestParams request) {
        this.request = request;
    }

    /** The event as query parameters. */
    public LinkedHashMap<String, Object> toParams() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("t", type);
        params.put("n", name);
        params.put("rid", requestId);
        params.put("msg", message);
        params.put("rt", responseTime);
        params.put("tc", timeCost);
        params.put("ext", ext);
        params.put("slot", slotInfo);
        params.put("detail", adDetail);
        params.put("extra", extra);
        params.put("ts", time);
        return params;
    }
}
