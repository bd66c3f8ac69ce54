/*
 * Sends ad tracking pings. sendTrackings spreads one event over four tracking channels, taking
 * each channel's URLs from the ad's TrackingUrlProvider. sendTrackingUrls reads a JSON string
 * mapping event keys to per-channel URL arrays, fills the ETI placeholder through
 * appendExtraParams, and rewrites each URL for its channel. Every ping is a GET NetRequest run on
 * NetExecutor through RequestExecutor, and reportTrackingError hands an error record to
 * TrackingManager.
 */
package com.norvabex.sspsdk.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackingReporter {
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    public static volatile TrackingReporter instance;

    public static TrackingReporter getInstance() {
        if (instance != null) {
            return instance;
        }
        // Locks on TrackingManager.class rather than this class, so it contends with any code
        // holding that lock.
        synchronized (TrackingManager.class) {
            if (instance == null) {
                instance = new TrackingReporter();
            }
        }
        return instance;
    }

    public final void sendTrackings(int i, AdItem ad) {
        EventTypeMapper.toKey(i);
        // The ad is prepared before any provider reads it.
        ad.prepare();
        try {
            sendTrackingType(i, ad, "cupidTracking");
            sendTrackingType(i, ad, "qilinTracking");
            sendTrackingType(i, ad, "thirdParty");
            sendTrackingType(i, ad, "adxTracking");
        } catch (Exception e) {
            Logger2.log("ssp_tracking", "sendTrackings: ", e);
        }
    }

    /**
     * errMsg is "url:" followed by the URL, or by nothing when the URL is null. extCustom joins
     * the JSON code, the URL-encoded message, the HTTP status and the URL-encoded extra text, each
     * ending in a semicolon.
     */
    public static void reportTrackingError(int i, AdItem ad, String str, JSONObject jSONObject, RequestOutcome responseInfo, String str2) {
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder();
        hashMap.put("errMsg", "url:".concat(str == null ? "" : str));
        if (jSONObject != null) {
            // A code of -1, or a missing code, is left out, and a blank message is left out too.
            int code = jSONObject.optInt("code", -1);
            if (code != -1) {
                sb.append("");
                sb.append(code);
                sb.append(";");
            }
            String msg = jSONObject.optString("msg", "");
            if (!ByteStrings.isBlank(msg)) {
                sb.append("");
                sb.append(AdUtils.urlEncode(msg));
                sb.append(";");
            }
        }
        if (responseInfo != null) {
            sb.append("");
            sb.append(responseInfo.statusCode);
            sb.append(";");
        }
        if (!ByteStrings.isBlank(str2)) {
            sb.append("");
            sb.append(AdUtils.urlEncode(str2));
            sb.append(";");
        }
        hashMap.put("extCustom", sb.toString());
        TrackingManager.getInstance().report(i, ad, hashMap);
    }

    public final void sendTrackingType(int i, AdItem ad, String str) {
        List<String> urls;
        // A channel with no provider, or whose provider returns null, sends nothing.
        TrackingUrlProvider trackingUrlProvider = (TrackingUrlProvider) ad.trackingProviders.get(str);
        if (trackingUrlProvider != null) {
            urls = trackingUrlProvider.getUrls(i, ad);
        } else {
            urls = null;
        }
        if (urls != null) {
            for (String str2 : urls) {
                HttpRequestBuilder2 httpRequestBuilder2 = new HttpRequestBuilder2();
                httpRequestBuilder2.method = "GET";
                // A null URL leaves the builder's default URL in place.
                if (str2 != null) {
                    httpRequestBuilder2.url = str2;
                }
                // Each request uses the ad's own timeouts array.
                httpRequestBuilder2.timeouts = ad.timeouts;
                httpRequestBuilder2.callback = new TrackingCallback(this, ad, str2, str, i);
                NetRequest netRequest = new NetRequest(httpRequestBuilder2);
                // Only the thirdParty channel can attach the ad's headers.
                if ("thirdParty".equals(str) && !str2.contains("")) {
                    netRequest.headers = ad.headers;
                }
                // When logging is on, each URL is recorded in the shared AdLogger buffer under the
                // ad's id.
                if (ad.logEnabled == 1) {
                    AdLogger.buffer.append(Integer.valueOf(ad.id), "request", str2);
                }
                RequestExecutor requestExecutor = RequestExecutor.getInstance();
                NetExecutor.instance.execute(new RequestDispatchTask(requestExecutor, netRequest));
            }
        }
    }

    /**
     * A blank string, invalid JSON or a missing event key sends nothing, with no error reported.
     */
    public static void sendTrackingUrls(int i, String str, HashMap map) {
        if (ByteStrings.isBlank(str)) {
            return;
        }
        JSONObject jSONObject;
        JSONObject eventJson;
        try {
            jSONObject = new JSONObject(str);
            eventJson = jSONObject.optJSONObject(EventTypeMapper.toKey(i));
        } catch (Exception e) {
            e.getMessage();
            return;
        }
        if (eventJson == null) {
            return;
        }
        eventJson.toString();
        Iterator<String> keys = eventJson.keys();
        while (keys.hasNext()) {
            String str2 = String.valueOf(keys.next());
            JSONArray urlArray = eventJson.optJSONArray(str2);
            if (urlArray == null) {
                continue;
            }
            int length = urlArray.length();
            for (int index = 0; index < length; index++) {
                String url = urlArray.optString(index);
                // Before filling the placeholder, the JSON's extraJson and trackingExtInfo are
                // written into the caller's map, so later URLs and the caller see them too. Any
                // failure here leaves the URL unchanged.
                if (url.contains("__CUPID_ETI__")) {
                    try {
                        JSONObject extraJson = jSONObject.optJSONObject("extraJson");
                        if (extraJson != null) {
                            map.put(AdConstants.KEY_EXTRA_TUNNEL_ETI, extraJson);
                        }
                        map.put(AdConstants.KEY_TRACKING_EXT_INFO, jSONObject.optString("trackingExtInfo"));
                        url = appendExtraParams(url, map);
                    } catch (Exception e) {
                        e.toString();
                    }
                }
                // cupidTracking and adxTracking URLs each go through their own builder; every
                // other channel uses the default builder.
                String requestUrl = "cupidTracking".equals(str2) ? TrackingUrlBuilder.buildCupidUrl(url) : "adxTracking".equals(str2) ? TrackingUrlBuilder.buildAdxUrl(url) : TrackingUrlBuilder.buildDefaultUrl(url);
                HttpRequestBuilder2 httpRequestBuilder2 = new HttpRequestBuilder2();
                httpRequestBuilder2.method = "GET";
                // Each request gets a single fixed timeout of 10000 ms.
                httpRequestBuilder2.timeouts = new int[]{10000};
                if (requestUrl != null) {
                    httpRequestBuilder2.url = requestUrl;
                }
                NetRequest netRequest = new NetRequest(httpRequestBuilder2);
                RequestExecutor requestExecutor = RequestExecutor.getInstance();
                NetExecutor.instance.execute(new RequestDispatchTask(requestExecutor, netRequest));
            }
        }
    }

    /**
     * Collects app version, channel, device id, apk name, download type, install event type, every
     * key of the ETI JSON and the install time into map2. It joins them, puts trackingExtInfo in
     * front when present, URL-encodes the result and replaces only the first placeholder.
     */
    public static String appendExtraParams(String str, HashMap map) {
        HashMap map2 = new HashMap(8);
        SdkEnvironment sdkEnvironment = SdkEnvironment.instance;
        map2.put("", sdkEnvironment.appVersion);
        map2.put("", sdkEnvironment.channel);
        map2.put("", sdkEnvironment.deviceId);
        map2.put("", map.get(AdConstants.KEY_REAL_APK_NAME));
        Object obj = map.get(AdConstants.KEY_DOWNLOAD_TYPE);
        if (obj != null) {
            map2.put("", obj);
            // A present download type is also appended to the URL itself.
            str = str + "" + obj;
        }
        map2.put("lcas", map.get(AdConstants.KEY_INSTALL_EVENT_TYPE));
        JSONObject jSONObject = (JSONObject) map.get(AdConstants.KEY_EXTRA_TUNNEL_ETI);
        if (jSONObject != null) {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // ETI keys overwrite earlier entries that have the same name, and a missing value
                // becomes an empty string.
                map2.put(key, jSONObject.optString(key, ""));
            }
        }
        String adConstants = AdConstants.KEY_AD_INSTALL_TIME;
        // containsKey is used, so an install-time key that maps to null is still added.
        if (map.containsKey(adConstants)) {
            map2.put("ints", map.get(adConstants));
        }
        String str2 = (String) map.get(AdConstants.KEY_TRACKING_EXT_INFO);
        return str.replaceFirst("__CUPID_ETI__", AdUtils.urlEncode(str2 != null
                ? new StringBuilder(str2).append(AdUtils.joinMapParams(map2, "", "", true)).toString()
                : AdUtils.joinMapParams(map2, "", "", true)));
    }
}
