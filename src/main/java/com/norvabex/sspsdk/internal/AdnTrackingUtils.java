package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * adn 事件上报地址的拼接与上报。
 */
public abstract class AdnTrackingUtils {

    /**
     * Only ad fields named here are appended, under these short parameter names. The map is
     * read-only.
     */
    public static final Map<String, String> trackingKeyMap;

    static {
        Map<String, String> trackingKeyMapTemp = new HashMap<>();
        trackingKeyMapTemp.put("price", "sp");
        trackingKeyMapTemp.put("adnCodeId", "dspz");
        trackingKeyMapTemp.put("cardIndex", "cdi");
        trackingKeyMapTemp.put("creativeType", "fe_ardt");
        trackingKeyMapTemp.put("industry", "fe_aiid");
        trackingKeyMapTemp.put("apkName", "pkg");
        trackingKeyMapTemp.put("appName", "app");
        trackingKeyMapTemp.put("source", "dsps");
        trackingKeyMapTemp.put("title", "crt");
        trackingKeyMapTemp.put("uuid", "c");
        trackingKeyMapTemp.put("entryId", "fe_entry");
        trackingKeyMap = Collections.unmodifiableMap(trackingKeyMapTemp);
    }

    /**
     * 拼接上报 url：取 config 中的 url（缺省时使用全局地址），追加事件类型 a、adn 类型码 ds、
     * 秒级时间戳 b、dspt=2、config 中 trp 的透传参数，以及 ad 中可映射字段的编码值。
     */
    public static String buildTrackingUrl(String config, JSONObject ad, int action) {
        String url = null;
        JSONObject configObj = null;
        // A config that is not valid JSON leaves configObj null. Then the global url is used and
        // no trp parameters are added.
        try {
            configObj = new JSONObject(config);
        } catch (Exception ignore) {
        }
        if (null != configObj) {
            url = configObj.optString("url");
        }
        // The url comes from the config first, then ConfigHolder.etxUrl, then the default.
        // Whichever is chosen is written back to ConfigHolder.etxUrl.
        if (TextUtils.isEmpty(url)) {
            url = !ByteStrings.isBlank(ConfigHolder.etxUrl)
                    ? ConfigHolder.etxUrl
                    : "https://tracking.example/etx";
            ConfigHolder.etxUrl = url;
        }
        // A url without "?" gets one, so the a= parameter begins the query.
        url = !url.contains("?") ? url.concat("?") : url;
        StringBuilder builder = new StringBuilder(url);
        builder.append("a=").append(action);
        builder.append("&ds=").append(adnTypeCodeMap.get(ad.optInt("adnType")));
        // Seconds, not milliseconds: 12345678 ms becomes 12345.
        builder.append("&b=").append(System.currentTimeMillis() / 1000L);
        builder.append("&dspt=2");
        if (configObj != null) {
            // trp values are appended without URL encoding, unlike the ad fields below. Entries
            // with an empty key or value are skipped.
            JSONObject trp = configObj.optJSONObject("trp");
            if (null != trp) {
                Iterator<String> iterator = trp.keys();
                while (iterator.hasNext()) {
                    final String key = iterator.next();
                    final String val = trp.optString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                        builder.append("&").append(key).append('=').append(val);
                    }
                }
            }
        }
        Iterator<String> iterator = ad.keys();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            if (trackingKeyMap.containsKey(key)) {
                // Ad fields whose encoded value is empty are left out. Their order follows the
                // JSON key iteration.
                final String urlEncodeVal = AdUtils.urlEncode(ad.optString(key));
                if (!TextUtils.isEmpty(urlEncodeVal)) {
                    builder.append('&').append(trackingKeyMap.get(key)).append('=').append(urlEncodeVal);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Maps an ad's adnType to the ds value in the tracking url.
     */
    public static final Map<Integer, String> adnTypeCodeMap;

    static {
        Map<Integer, String> adnTypeCodeMapTemp = new HashMap<>();
        adnTypeCodeMapTemp.put(4, "71000240");
        adnTypeCodeMapTemp.put(8, "71000247");
        adnTypeCodeMapTemp.put(7, "71000248");
        adnTypeCodeMapTemp.put(5, "71000253");
        adnTypeCodeMapTemp.put(9, "71000292");
        adnTypeCodeMapTemp.put(10, "71000293");
        adnTypeCodeMap = Collections.unmodifiableMap(adnTypeCodeMapTemp);
    }

    /**
     * 上报 adn 事件；action 为 0 时先回调 loss。
     */
    public static void reportAdnResponse(int action, AdnAdData result, String value) {
        try {
            // Invalid JSON aborts the whole report, including the loss callback.
            JSONObject valueJson = new JSONObject(value);
            // Only action 0 reports a loss, passing price and adnType (as adnId) to the ad.
            if (0 == action) {
                HashMap<String, String> ret = new HashMap<>();
                ret.put("price", valueJson.optString("price"));
                ret.put("adnId", valueJson.optString("adnType"));
                result.loss(ret);
            }
            // The ad's "tunnel" extra serves as the config for buildTrackingUrl. The request is
            // sent asynchronously on TaskScheduler.
            String tunnel = (String) result.getAdExtra().get("tunnel");
            // A failure while building or sending is logged on its own, after any loss callback
            // has already run.
            try {
                String url = AdnTrackingUtils.buildTrackingUrl(tunnel, valueJson, action);
                HttpRequestBuilder2 builder = new HttpRequestBuilder2();
                if (url != null) builder.url = url;
                NetRequest request = new NetRequest(builder);
                RequestExecutor executor = RequestExecutor.getInstance();
                NetExecutor.instance.execute(new RequestDispatchTask(executor, request));
            } catch (Exception e) {
                Logger2.error("ssp_adn", "report", e);
            }
        } catch (Exception e) {
            Logger2.error("ssp_adn", "report error", e);
        }
    }
}
