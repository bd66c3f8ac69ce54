package com.norvabex.sspsdk.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A parsed ad response: its status, the ads (and, for the task page, the tasks) and the details
 * the SDK reports back.
 */
public final class AdResponse {
    /** 1 the server filled the request (ads or tasks), 0 it did not. */
    public final int status;
    public final ArrayList<AdItem> ads;
    /** Ads whose details are reported back with the response event. */
    public final ArrayList<AdItem> detailAds;
    /** Reward tasks of the task page. */
    public final ArrayList<AdItem> tasks;
    /** Errors per ad id the server gave instead of ads. */
    public final HashMap<String, String> errors = new HashMap<>();
    public final JSONObject adDetails;
    public final String adInfo;
    public final String rpc;
    public final String tunnel;
    public final int trackingFlag;
    public int adStrategy;
    public final RequestParams request;

    public AdResponse(RequestParams request, JSONObject response) {
        this.request = request;
        adDetails = response.optJSONObject("adDetails");
        adInfo = response.optString("adInfo");
        rpc = response.optString("rpc");
        tunnel = response.optString("tunnel");
        trackingFlag = response.optInt("trackingFlag");
        JSONObject errorJson = response.optJSONObject("errors");
        if (errorJson != null) {
            Iterator<String> keys = errorJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                errors.put(key, errorJson.optString(key));
            }
        }
        ads = parseAds(response.optJSONArray("ads"), request);
        tasks = parseAds(response.optJSONArray("tasks"), request);
        // The server's result: 1 when it filled the request (ads or tasks), 0 when it did not.
        status = response.optInt("status", ads != null || tasks != null ? 1 : 0);
        detailAds = ads != null ? new ArrayList<>(ads) : null;
        request.impressionCount = ads != null ? ads.size() : 0;
        if (ads == null && tasks == null) {
            request.errorInfo = response.optString("errMsg", "no ad");
        }
        // Settings are taken from a response that carries ads or is the ok answer of a config request.
        request.isReady = status != 0;
    }

    private static ArrayList<AdItem> parseAds(JSONArray array, RequestParams request) {
        if (array == null || array.length() == 0) {
            return null;
        }
        ArrayList<AdItem> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                list.add(new AdItem(json, request));
            }
        }
        return list.isEmpty() ? null : list;
    }

    /** Writes the keys and values of an ad's detail into the open JSON object of stringer. */
    public static void appendDetail(JSONObject detail, JSONStringer stringer) throws JSONException {
        Iterator<String> keys = detail.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            stringer.key(key).value(detail.opt(key));
        }
    }
}
