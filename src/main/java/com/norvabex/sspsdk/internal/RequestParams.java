package com.norvabex.sspsdk.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class RequestParams {
    public String url;
    public String name;

    public String source;
    public int status = 1;
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public boolean isReady = false;
    public int type;
    public int index = -1;
    public HashMap headers = new HashMap(0);
    public String adId, creativeId, coverUrl, dspName, title, price, landingUrl;
    public JSONObject configJson, extraJson, pbpInfo;
    public int retryCount = 0;
    public Long timestamp = 0l;
    public HashMap extraParams;
    public ConcurrentHashMap trackingParams;
    /** The request's id, sent with every event of this request. */
    public String requestId;
    public int adType;
    /** Whether the response came through the keyed (successful) path. */
    public boolean keyed;
    public String errorInfo = "";
    public String extraInfo;
    /** Number of ads the server returned for the request. */
    public int impressionCount;
    /** Key under which TrackingManager collects this request's events. */
    public String trackKey;

    public RequestParams(int type, String name, String url) {
        this.name = name;
        this.url = url;
        index = type;
        requestId = url;
        trackKey = url + "_" + type;
    }

    /**
     * Returns the value under key from the first pbpInfo entry whose name is a prefix of codeId.
     * For example, codeId "123456" matches entry "123". JSONObject key order is not fixed, so when
     * several prefixes match, the winner is unspecified.
     */
    public final String getPbpValue(String codeId, String key) {
        if (ByteStrings.isBlank(codeId) || null == pbpInfo) {
            return "";
        }
        try {
            Iterator<?> keys = pbpInfo.keys();
            while (keys.hasNext()) {
                String k = String.valueOf(keys.next());
                if (codeId.startsWith(k)) {
                    JSONObject obj = pbpInfo.optJSONObject(k);
                    // A missing key or a non-object entry yields "", the same as blank input or
                    // any error.
                    return obj != null ? obj.optString(key) : "";
                }
            }
        } catch (Exception e) {
            Logger2.error("ssp_sdk", "getPbpValue(): ", e);
        }
        return "";
    }
}
