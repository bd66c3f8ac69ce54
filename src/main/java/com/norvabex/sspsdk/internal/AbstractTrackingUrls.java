package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracking URLs made by the SDK itself: a base URL plus one query string per event.
 */
public abstract class AbstractTrackingUrls implements TrackingUrlProvider {
    /** A base URL given by the server; the subclass's default when empty. */
    public String customUrl;

    /** The base URL, ending with "?" or containing a query. */
    public abstract String getTrackingUrl();

    /** The query strings to send for an event, or null for none. */
    public abstract ArrayList buildPayloads(int event, AdItem adItem);

    /** The parameters of an event, or null for none. */
    public HashMap buildParams(int event, AdItem adItem) {
        return null;
    }

    /** Encodes one parameter value. */
    public abstract String encodeParams(String value);

    /** Parameters every event carries. */
    public HashMap buildCommonParams(int event) {
        HashMap<String, Object> params = new HashMap<>();
        SdkEnvironment env = SdkEnvironment.instance;
        params.put("v", env.getVersion());
        params.put("p", env.getPlatform());
        params.put("ts", System.currentTimeMillis());
        params.put("e", event);
        return params;
    }

    /** The parameters as one query string, each value encoded; the ad's id and request id added. */
    public ArrayList assemblePayloads(int event, AdItem adItem, HashMap params) {
        StringBuilder sb = new StringBuilder();
        if (adItem != null) {
            params.put("aid", adItem.adId);
            if (!TextUtils.isEmpty(adItem.impressionId)) {
                params.put("iid", adItem.impressionId);
            }
        }
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encodeParams(String.valueOf(entry.getValue())));
        }
        ArrayList<String> payloads = new ArrayList<>(1);
        payloads.add(sb.toString());
        return payloads;
    }

    @Override
    public List getUrls(int type, AdItem adItem) {
        return buildUrls(type, adItem);
    }

    @Override
    public ArrayList buildUrls(int type, AdItem adItem) {
        ArrayList payloads = buildPayloads(type, adItem);
        if (payloads == null || payloads.isEmpty()) {
            return null;
        }
        String base = getTrackingUrl();
        ArrayList<String> urls = new ArrayList<>(payloads.size());
        for (Object payload : payloads) {
            String separator = base.endsWith("?") || base.endsWith("&") ? "" : "&";
            urls.add(base + separator + payload);
        }
        return urls;
    }
}
