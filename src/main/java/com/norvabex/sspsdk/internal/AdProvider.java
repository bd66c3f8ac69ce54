/*
 * Builds one ad request for a slot, sends it, and turns the server's reply into listener callbacks
 * and tracking events. fetchAd reads the slot's media-extra JSON into extra parameters and builds
 * the query URL with buildQueryString. It then resolves timeouts, adds an optional JSON POST body
 * with the server token and adn token, and dispatches the request with this instance as the
 * callback. A received body goes through onKeyedResult into sendRequest, which parses it, notifies
 * the listener and calls reportAdEvent; a failed call goes through onResult. Static ConfigHolder
 * fields (error count, host, timeouts, tokens) are shared across all requests. adStrategy and
 * sessionToken are set in fetchAd and only read once a reply arrives.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * One instance per request: it keeps the values copied from AdRequestParams and receives the
 * network result as the ResultCallback.
 */
public final class AdProvider implements ResultCallback {

    /**
     * Maps a key read from the media-extra JSON to the parameter name its non-blank value is
     * stored under in fetchAd; putting the same key twice keeps only the later entry.
     */
    public static final HashMap<String, String> extraKeyMap = new HashMap<>();

    /** Responses fetched ahead of time (PreRequestHelper.preRequest), by code id; taken once. */
    public static final HashMap<String, AdResponse> requestMap = new HashMap<>();

    static {
        extraKeyMap.put("from_impression_id", "");
        extraKeyMap.put("vv_from", "");
        extraKeyMap.put("tvToken", "");
        extraKeyMap.put("taskGuid", "");
        extraKeyMap.put("encryptedUid", "");
        // Entries whose value equals the key, such as ivps and exts, are forwarded under their own
        // name.
        extraKeyMap.put("ivps", "ivps");
        extraKeyMap.put("ik_bookid", "");
        extraKeyMap.put("playerType", "");
        extraKeyMap.put("", "");
        extraKeyMap.put("startTime", "");
        extraKeyMap.put("sequenceId", "");
        extraKeyMap.put("", "");
        extraKeyMap.put("exts", "exts");
        extraKeyMap.put("isLogin", "");
        extraKeyMap.put("filterAd", "");
        extraKeyMap.put("goldCoinSwitch", "");
    }

    /**
     * Passed to StateMapper.isType in the type checks here and in buildQueryString; fetchAd treats
     * 0 as invalid.
     */
    public final int adType;
    public final QyAdSlot adSlot;
    public final String sessionId;
    public final String extraParams;
    public final AdLoadCallback listener;
    /**
     * Appended to the ad type code in every query, and compared with 100 in reportAdEvent for type
     * 2.
     */
    public final int adLoadCount;
    /**
     * May be null from the request params; fetchAd then fills it from the shared or stored
     * configuration before building the HTTP request.
     */
    public int[] timeouts;
    public final boolean needAdnToken;
    /**
     * Set in fetchAd from the first element of the adn token pair and later written into the
     * slotInfo of each tracked event as stni.
     */
    public String sessionToken;
    /**
     * Parsed from the extras in fetchAd and copied onto every parsed AdResponse in sendRequest.
     */
    public int adStrategy = 0;

    /**
     * Only copies the fields; no request is made until fetchAd runs.
     */
    public AdProvider(AdRequestParams params) {
        adSlot = params.slot;
        listener = params.loader;
        sessionId = params.sessionId;
        adType = params.adType;
        extraParams = params.extraParams;
        timeouts = params.timeouts;
        adLoadCount = params.adLoadCount;
        needAdnToken = params.needAdnToken;
    }

    @Override
    public final void onKeyedResult(String resultString, RequestOutcome sizeData) {
        final int len = resultString.length();
        // Long responses are cut into 2000-character chunks; the chunks are not used further.
        if (len > 2000) {
            int end;
            for (int start = 0; start < len; start = end) {
                end = start + 2000;
                resultString.substring(start, Math.min(end, len));
            }
        }
        sendRequest(resultString, sizeData, true);

        // 重置dmec
        if (ConfigHolder.domainErrorCount != 0) {
            // The stored dmec value is reset together with the in-memory counter, so the threshold
            // in onResult counts only failures since the last received body.
            ConfigHolder.domainErrorCount = 0;
            PreferenceStore.getInstance(AppEnv.appContext).put("", "dmec", "0");
        }
    }

    @Override
    public final void onResult(final RequestOutcome sizeData) {
        final String slotInfo = adSlot.getShowInfo();
        // The shared counter is reduced modulo 524287 and then shifted left by 12 bits, because %
        // binds tighter than <<. For example, a counter of 524288 gives 1, which becomes 4096. The
        // largest result, 524286 << 12 = 2147475456, still fits in an int.
        int sequence = AdUtils.sequence.addAndGet(1) % 524287 << 12;
        final RequestParams adSlotInfo2 = new RequestParams(sequence, slotInfo, sessionId);

        // A status code of -4 is reported as a timeout with event 29. Any other code is reported
        // as event 28. In both cases the listener gets code 1 with no response.
        boolean timeOut = -4 == sizeData.statusCode;
        if (timeOut) {
            notifyFailure(null, 1, "http time out");
            reportAdEvent(29, "http_time_out_" + sizeData.statusCode, sizeData, null, adSlotInfo2, "http_time_out null");
        } else {
            notifyFailure(null, 1, "http error");
            reportAdEvent(28, "http_error_" + sizeData.statusCode, sizeData, null, adSlotInfo2, "http_error null");
        }

        // After 20 consecutive failures the default host is restored
        if (++ConfigHolder.domainErrorCount >= 20) {
            // The counter is zeroed before it is put in the map, so the persisted dmec is 0. The
            // default host is written both to ConfigHolder, which buildQueryString reads first,
            // and to preferences.
            ConfigHolder.domainErrorCount = 0;
            ConfigHolder.mixerUrl = "https://ads.example/mixer";
            HashMap<String, String> map = new HashMap<>(2);
            map.put("", "https://ads.example/mixer");
            map.put("dmec", "" + ConfigHolder.domainErrorCount);
            PreferenceStore.getInstance(AppEnv.appContext).putAll(map);
        }
    }

    /**
     * Despite its name, this handles a reply that has already arrived. The listener gets code 2
     * when parsing fails. When status is non-zero, onAdResponse is called. Otherwise the listener
     * gets code 3 (no ads and no errors), 4 (errors present) or 5 (ads without errors), each
     * through notifyFailure. Every path reports one event through reportAdEvent.
     */
    public final void sendRequest(String resultString, RequestOutcome sizeData, boolean isKeyed) {
        String slotInfo = adSlot.getShowInfo();
        int sequence = AdUtils.sequence.addAndGet(1) % 524287 << 12;
        RequestParams adSlotInfo2 = new RequestParams(sequence, slotInfo, sessionId);
        adSlotInfo2.keyed = isKeyed;
        adSlotInfo2.adType = adType;

        // For type-3 requests, the csalio preference is rewritten when a reply is handled.
        // buildQueryString reads the same key into the oris parameter of later type-3 queries.
        if (StateMapper.isType(3, adType)) {
            PreferenceStore.getInstance(AppEnv.appContext).put("", "csalio", "");
        }

        String errorMsg;
        AdResponse adResponse;
        try {
            // A parser exception and a null result end the same way, with code 2 and event 30.
            // errorMsg holds the exception text only when an exception was thrown.
            adResponse = ResponseParser.parse(resultString, adSlotInfo2);
            errorMsg = "";
        } catch (Exception e) {
            Logger2.error("ssp_AdProvider", "onSuccess: ", e);
            errorMsg = Logger2.errorText(e);
            adResponse = null;
        }
        if (adResponse == null) {
            notifyFailure(null, 2, errorMsg);
            reportAdEvent(30, errorMsg, sizeData, null, adSlotInfo2, resultString);
            return;
        }

        adResponse.adStrategy = adStrategy;

        // The count reported by the parser replaces the one buildQueryString stored for type 2;
        // for type 11 it is replaced again by the number of ads actually returned.
        adSlot.setRequestCount(adSlotInfo2.impressionCount);

        if (adType == 11) {
            // 缓存合量后的数量
            ArrayList ads = adResponse.ads;
            if (ads != null) {
                adSlot.setRequestCount(ads.size());
            }
        }

        // A non-zero status skips the error checks below and also the tracking flush at the end of
        // the method. An exception thrown by the listener is only logged, so event 27 is still
        // reported.
        if (adResponse.status != 0) {
            if (listener != null) {
                try {
                    listener.onAdResponse(adResponse);
                } catch (Exception e) {
                    Logger2.error("ssp_AdProvider", "request Error: ", e);
                }
            }
            reportAdEvent(27, "", sizeData, adResponse, adSlotInfo2, resultString);
            return;
        }
        // errorMsg is reused here for the joined error map from the response. An empty join with a
        // null ad list means the server returned no slot.
        errorMsg = AdUtils.joinMapParams(adResponse.errors, "", "", true);
        boolean noSlot = TextUtils.isEmpty(errorMsg) && adResponse.ads == null;
        if (noSlot) {
            notifyFailure(adResponse, 3, adSlotInfo2.errorInfo);
            reportAdEvent(27, "no_slot", sizeData, adResponse, adSlotInfo2, resultString);
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {
                notifyFailure(adResponse, 4, errorMsg);
                reportAdEvent(27, "invalid_ad", sizeData, adResponse, adSlotInfo2, resultString);
            } else {
                notifyFailure(adResponse, 5, errorMsg);
                reportAdEvent(27, "", sizeData, adResponse, adSlotInfo2, resultString);
            }

            TrackingReporter cupidTrackingReporter = TrackingReporter.getInstance();
            ArrayList<AdItem> ads = adResponse.ads;
            // Type-1 tracking is sent for each ad that carries it, unless the response's
            // trackingFlag is 1.
            if (ads != null && adResponse.trackingFlag != 1) {
                for (AdItem item : ads) {
                    if (item.hasTracking(1)) {
                        cupidTrackingReporter.sendTrackingType(1, item, "cupidTracking");
                    }
                }
            }
        }
        // The flush runs only for the no-slot, invalid-ad and normal paths. The earlier returns
        // for parse failure and non-zero status skip it.
        TrackingManager.getInstance();
        TrackingManager.flush(adSlotInfo2);
    }

    /**
     * Builds one TrackEvent from the event code, the request timing in sizeData, the parsed
     * response (if any) and the request params. It hands the event to TrackingManager under the
     * request's trackKey. It also queues the raw reply text to be saved under the request id.
     */
    public final void reportAdEvent(int event, String errorMsg, RequestOutcome sizeData, AdResponse response, RequestParams adSlotInfo2, final String resultString) {
        int adType = this.adType;
        String adCodeId = adSlot.getCodeId();

        HashMap<String, Object> requestExtras = new HashMap<>();
        // Response-derived extras are added only when a parsed response exists; on HTTP or parse
        // failures ext is built from an empty map.
        if (response != null) {
            requestExtras.put("", AdUtils.joinMapParams(response.errors, "", "", true));
            requestExtras.put("", response.status);
            // When adLoadCount is 100 and the request is type 2, the slot's ad count is recorded;
            // otherwise 1 is recorded.
            if (adLoadCount == 100 && StateMapper.isType(2, this.adType)) {
                requestExtras.put("", adSlot.getAdCount());
            } else {
                requestExtras.put("", 1);
            }
            requestExtras.put("rpc", response.rpc);
        }
        String adnTokens = sessionToken;

        String adDetail;
        if (response != null) {
            ArrayList<AdItem> detailAds = response.detailAds;
            JSONObject adDetails = response.adDetails;
            // && binds tighter than ||, so a detail array is built when either the ad list or the
            // details object is non-empty.
            if (detailAds != null && !detailAds.isEmpty() || adDetails != null && adDetails.length() != 0) {
                JSONStringer stringer = new JSONStringer();
                // Records the ids already written from detailAds so that the second loop does not
                // write their details again. Example: ads with ids 5 and 7, and details keyed "5"
                // and "9", give three objects: 5 with its detail merged in, 7 alone, and 9 with
                // only its detail.
                HashSet<String> mergedIds = new HashSet<>();
                try {
                    stringer.array();
                    if (detailAds != null) {
                        for (AdItem item : detailAds) {
                            String id = String.valueOf(item.id);
                            mergedIds.add(id);
                            stringer.object();
                            stringer.key("").value(item.orderId);
                            stringer.key("").value(item.getAdType());
                            stringer.key("").value(id);
                            if (adDetails != null) {
                                JSONObject detail = adDetails.optJSONObject(id);
                                if (detail != null) {
                                    AdResponse.appendDetail(detail, stringer);
                                }
                            }
                            stringer.endObject();
                        }
                    }
                    // Details whose ad is not in the list are appended on their own
                    if (adDetails != null) {
                        Iterator<String> keys = adDetails.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (mergedIds.contains(key)) {
                                continue;
                            }
                            JSONObject detail = adDetails.optJSONObject(key);
                            // A detail with no ad is written only when it is a non-empty object.
                            if (detail != null && detail.length() > 0) {
                                stringer.object();
                                stringer.key("").value(key);
                                AdResponse.appendDetail(detail, stringer);
                                stringer.endObject();
                            }
                        }
                    }
                    stringer.endArray();
                } catch (Exception e) {
                    Logger2.error("", "mergeAdDetailInfo error", e);
                }
                adDetail = stringer.toString();
            } else {
                adDetail = null;
            }
        } else {
            adDetail = null;
        }

        String adInfo;
        if (response == null) {
            adInfo = "";
        } else {
            adInfo = response.adInfo;
        }
        // An empty slot code id is replaced by the default id for the ad type, so slotInfo always
        // names a code id.
        if (TextUtils.isEmpty(adCodeId)) {
            adCodeId = AdCodeMapper.defaultCodeId(adType);
        }

        TrackingManager manager = TrackingManager.getInstance();
        TrackEvent trackEvent = new TrackEvent(adSlotInfo2);
        trackEvent.type = AdEventType.eventTypeOf(event);
        trackEvent.name = AdEventType.eventNameOf(event);
        trackEvent.requestId = adSlotInfo2.requestId;
        // The URL-encoded error text and the URL-encoded errorInfo are joined with "||", so both
        // survive in one field.
        trackEvent.message = AdUtils.urlEncode(errorMsg) + "||" + AdUtils.urlEncode(adSlotInfo2.errorInfo);
        trackEvent.responseTime = sizeData.durationMs;
        trackEvent.timeCost = sizeData.attempts;
        trackEvent.ext = AdUtils.joinMapParams(requestExtras, "", "", true);
        trackEvent.slotInfo = new StringBuilder().append("sspazId:").append(adCodeId).append(";sspadt:")
                .append(AdCodeMapper.adTypeCode(adType)).append("")
                .append(adCodeId).append(";stni:").append(adnTokens).toString();
        trackEvent.adDetail = adDetail;
        // The devm flag is 1 when the simulator check has run and set its flag, and 0 otherwise.
        // It is followed by the request's extraInfo when present.
        trackEvent.extra = new StringBuilder().append("").append(adInfo).append(";devm:")
                .append(SimulatorDetector.getInstance().checked ? "1;" : "0;")
                .append(!TextUtils.isEmpty(adSlotInfo2.extraInfo) ? adSlotInfo2.extraInfo : "").toString();
        manager.track(adSlotInfo2.trackKey, "mixer", trackEvent);
        // On HTTP failures the saved text is the fixed marker passed in by onResult, not a server
        // body.
        LogExecutor.instance.execute(new SaveResponseTask(adSlotInfo2.requestId, resultString));
    }

    /**
     * 拉取广告.
     */
    public final void fetchAd() {
        // A missing slot or listener, or an ad type of 0, fails at once with code 6. Nothing is
        // sent in that case.
        if (adSlot == null || listener == null || adType == 0) {
            notifyFailure(null, 6, "QyAdSlot or callback is null ");
            return;
        }

        adSlot.getCodeId();

        // When StateMapper.isType(adType, 7) holds, the slot's width and height are adjusted
        // before buildQueryString reads the slot.
        boolean noContentSlot = StateMapper.isType(adType, 7);
        if (noContentSlot) {
            adSlot.adjustWidth();
            adSlot.adjustHeight();
        }

        // The same flag decides whether the query is packed into the encrypted ee parameter and
        // whether the HTTP builder marks the request as encrypted.
        final boolean isDebug = SdkConfig2.encryptEnabled;

        HashMap<String, String> extras = new HashMap<>();
        try {
            String extra = adSlot.getMediaExtra();
            if (TextUtils.isEmpty(extra)) {
                // "media_extra"参数为空，使用默认值
            } else {
                JSONObject extraJson = new JSONObject(extra);

                // Each extraKeyMap key found with a non-blank value is copied under its mapped
                // name. For example, a media extra of {"ivps":"abc"} gives extras ivps=abc.
                Iterator<Map.Entry<String, String>> it = extraKeyMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> next = it.next();
                    String v = extraJson.optString(next.getKey());
                    if (!ByteStrings.isBlank(v)) {
                        extras.put(next.getValue(), v);
                    }
                }

                // player common use
                String videoId = extraJson.optString("videoEventId");
                if (!ByteStrings.isBlank(videoId)) {
                    adSlot.setVideoEventId(videoId);
                }

                // tunnel ad
                try {
                    // tunnelAdP holds a JSON string of its own. Its exts replaces any exts copied
                    // above, and a further nested JSON string is merged field by field. When
                    // tunnelAdP is missing, optString returns an empty string and the JSONObject
                    // constructor throws, so this block is skipped.
                    String tunnel = extraJson.optString("tunnelAdP");
                    JSONObject tunnelJson = new JSONObject(tunnel);
                    extras.put("exts", tunnelJson.optString("exts"));

                    String lt = tunnelJson.optString("");
                    JSONObject ltJson = new JSONObject(lt);
                    extras.putAll(AdUtils.jsonToMap(ltJson));
                } catch (Exception e) {
                    // 非隧道广告，忽略
                }
            }
        } catch (JSONException e) {
            // "media_extra"参数错误，使用默认值
        }

        // adStrategy comes from the extras, with 0 as the fallback passed to AdUtils.toInt.
        Object adstrategy = extras.get("");
        adStrategy = AdUtils.toInt(adstrategy, 0);

        String url = buildQueryString(adType, adSlot, sessionId, extras, extraParams, isDebug, adLoadCount);

        // Timeouts are taken in this order: the request's own array, then ConfigHolder.timeouts,
        // then a JSON array stored in preferences, then {5000, 10000}. A stored "[3000,6000]"
        // becomes [3000, 6000], while "[]" falls through to the default. The result is cached in
        // ConfigHolder, so later requests skip parsing.
        if (timeouts == null) {
            int[] timeouts = ConfigHolder.timeouts;
            if (timeouts == null) {
                String timeout = PreferenceStore.getInstance(AppEnv.appContext).getString("");
                try {
                    if (!TextUtils.isEmpty(timeout)) {
                        JSONArray jsonArray = new JSONArray(timeout);
                        int len = jsonArray.length();
                        if (len > 0) {
                            final int[] array = new int[len];
                            for (int i = 0; i < len; ++i) {
                                array[i] = jsonArray.optInt(i);
                            }
                            ConfigHolder.timeouts = array;
                        }
                    }
                } catch (JSONException e) {
                    Logger2.error("", "getTimeout: ", e);
                    ConfigHolder.timeouts = null;
                }
                if (ConfigHolder.timeouts == null) {
                    ConfigHolder.timeouts = new int[] {5000, 10000};
                }
            }
            timeouts = ConfigHolder.timeouts;
            this.timeouts = timeouts;
        }
        HttpRequestBuilder2 builder = new HttpRequestBuilder2();
        builder.method = "GET";
        builder.timeouts = this.timeouts;
        if (url != null) {
            builder.url = url;
        }
        builder.encrypted = isDebug;
        builder.sessionId = sessionId;
        // This provider receives the result callbacks, so onKeyedResult and onResult run against
        // the fields set up here.
        builder.callback = this;
        NetRequest request = new NetRequest(builder);
        try {
            JSONObject svrExtras = new JSONObject();

            // The server token is read from preferences only while the cached value is blank, and
            // is then cached for later requests.
            String osToken = ConfigHolder.serverToken;
            if (ByteStrings.isBlank(osToken)) {
                osToken = PreferenceStore.getInstance(AppEnv.appContext).getString("");
                ConfigHolder.serverToken = osToken;
            }
            if (!TextUtils.isEmpty(osToken)) {
                svrExtras.putOpt("", osToken);
            }

            // buildTokens returns a pair. Its first element becomes sessionToken for later event
            // reports, and its second is sent as adnToken only when it is non-null.
            if (needAdnToken) {
                ArrayList<SlotQuery> rules = buildAdnRules();
                Pair tokens = UnionConfig.getInstance().buildTokens(rules);
                sessionToken = (String) tokens.first;
                Object adnToken = tokens.second;
                if (adnToken != null) {
                    svrExtras.putOpt("adnToken", adnToken);
                }
            }

            // A JSON body is attached only when at least one token was added. The request then
            // switches from GET to POST while keeping the full query in the URL.
            if (svrExtras.length() > 0) {
                request.data = ByteStrings.toBytes(svrExtras.toString());
                request.contentType = "application/json; charset=UTF-8";

                request.method = "POST";
            }
        } catch (JSONException e) {
            Logger2.error("", "request url.", e);
        }

        NetExecutor.instance.execute(new RequestDispatchTask(RequestExecutor.getInstance(), request));
    }

    /**
     * 构建广告规则.
     */
    public final ArrayList<SlotQuery> buildAdnRules() {
        // Builds a single rule. Its id is the default code id for type 7 and the slot's code id
        // otherwise. Its orientation flag is 1 only when the slot's video orientation is 1.
        ArrayList<SlotQuery> adnRules = new ArrayList<>(1);
        String id = StateMapper.isType(7, adType) ? AdCodeMapper.defaultCodeId(adType) : adSlot.getCodeId();
        SlotQuery adnRule = new SlotQuery(id, adSlot.getVideoAdOrientation() != 1 ? 0 : 1);

        String extra = adSlot.getMediaExtra();
        try {
            // A missing or malformed media extra throws inside the try, which leaves the rule
            // without params.
            JSONObject adnTokenJson = new JSONObject(extra).optJSONObject("adnCodeIdRule");
            // When adnAdDropNewUser is present but is not an object, the rule gets an empty
            // parameter map.
            if (adnTokenJson != null && adnTokenJson.has("adnAdDropNewUser")) {
                JSONObject jsonObject = adnTokenJson.optJSONObject("adnAdDropNewUser");
                HashMap<String, String> adnAdDropNewUser = new HashMap<>();
                if (jsonObject != null) {
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = String.valueOf(keys.next());
                        adnAdDropNewUser.put(key, jsonObject.optString(key));
                    }
                }
                adnRule.params = adnAdDropNewUser;
            }
        } catch (Exception e) {
            // "media_extra"参数错误，使用默认值
        }
        adnRules.add(adnRule);
        return adnRules;
    }

    /**
     * build the query param string.
     */
    public static String buildQueryString(int adType, QyAdSlot adSlot, String sessionId, HashMap<String, String> extras, String extraParams, boolean encrypt, int adLoadCount) {
        // Collects device, network, app and slot values into one map, and adds type-specific and
        // SDK-mode-specific entries. It optionally replaces everything gathered so far with one
        // encrypted parameter, then prefixes the host. A later put under the same name replaces an
        // earlier one, so the order of the puts matters.
        HashMap<String, Object> params = new HashMap<>(128);
        boolean pluginSDK = SdkConfig2.isPluginSdk();

        SdkEnvironment environment = SdkEnvironment.instance;
        // 缓存在SdkEnvironment中
        // 设备、硬件信息
        String platform = environment.getPlatform();
        params.put("", platform);
        String deviceName = environment.getDeviceName();
        params.put("", deviceName);
        String apnType = NetworkStatus2.getApnType();
        params.put("", apnType);
        // Example: language "en" with country "US" gives "en_us".
        String lang =
                Locale.getDefault().getLanguage()
                        + "_"
                        + Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
        params.put("", lang);
        params.put("cpu", SdkEnvironment.getCpuAbi());
        // The IMEI is sent only as an MD5 hex digest.
        String _imei = AdUtils.md5Hex(environment.getImei());
        params.put("imei", _imei);
        String androidid = environment.getAndroidId();
        params.put("", androidid);
        String mac = environment.getMac();
        params.put("mac", mac);
        String resolution = SdkEnvironment.getScreenSize();
        params.put("", resolution);
        String pt = Build.MODEL.toLowerCase(Locale.getDefault());
        params.put("", pt);
        int px = environment.screenWidth;
        // -1 means screen info has not been loaded yet; a null screenRes is handled the same way
        // below.
        if (px == -1) {
            environment.loadScreenInfo();
            px = environment.screenWidth;
        }
        params.put("", px);
        String res = environment.screenRes;
        if (res == null) {
            environment.loadScreenInfo();
            res = environment.screenRes;
        }
        params.put("res", res);
        String os = Build.VERSION.RELEASE;
        params.put("", os);
        String pkg = AppEnv.appContext.getPackageName();
        params.put("", pkg);

        String apn = NetworkStatus2.getApnType();
        String wifiSSID = "";
        // The SSID is looked up only when the APN type is "1". A cached value is used first.
        // Otherwise the system WifiManager is asked when no custom config exists or the custom
        // config allows it; else the custom config's SSID is used. Example: "\"HomeNet\"" becomes
        // HomeNet.
        if ("1".equals(apn)) {
            if (!TextUtils.isEmpty(environment.wifiSsid)) {
                wifiSSID = environment.wifiSsid;
            } else if (SdkConfig2.customMade == null || SdkConfig2.customMade.isCanUsePhoneWifiSSID()) {
                try {
                    WifiManager wifiMgr = (WifiManager) AppEnv.appContext.getSystemService(Context.WIFI_SERVICE);
                    if (wifiMgr != null) {
                        WifiInfo wifi = wifiMgr.getConnectionInfo();
                        wifiSSID = wifi.getSSID().replace("\"", "");
                        if ("<unknown ssid>".equals(wifiSSID)) {
                            wifiSSID = "";
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // The result is cached even when empty. Because the check above uses isEmpty, an
                // empty cache is looked up again next time.
                environment.wifiSsid = wifiSSID;
            } else if (!TextUtils.isEmpty(environment.wifiSsid = SdkConfig2.customMade.getWifiSSID())) {
                wifiSSID = environment.wifiSsid;
            }
        }
        params.put("", wifiSSID);

        String brand = Build.BRAND.toLowerCase();
        params.put("", brand);
        // The user agent is loaded from the dsua preference only while the cached one is empty.
        if (TextUtils.isEmpty(environment.userAgent)) {
            environment.userAgent = PreferenceStore.getInstance(AppEnv.appContext).getString("dsua");
        }
        params.put("", environment.userAgent);
        final QyCustomMade qyCustomMade = SdkConfig2.customMade;
        String oaid = (qyCustomMade != null) ? qyCustomMade.getOaid() : null;
        params.put("oaid", oaid);
        String dims;
        if (!ByteStrings.isBlank(ConfigHolder.dims)) {
            dims = ConfigHolder.dims;
        } else {
            dims = PreferenceStore.getInstance(AppEnv.appContext).getString("dims");
            ConfigHolder.dims = dims;
        }
        params.put("", dims);

        String Lon = "";
        QyLocation lonLocation;
        // Longitude and latitude come from the custom config's location and are sent as text, or
        // as an empty string when there is no location.
        if (SdkConfig2.customMade != null && (lonLocation = SdkConfig2.customMade.getQyLocation()) != null) {
            Lon = lonLocation.mLongitude + "";
        }
        params.put("", Lon);
        String Lat = "";
        QyLocation latLocation;
        if (SdkConfig2.customMade != null && (latLocation = SdkConfig2.customMade.getQyLocation()) != null) {
            Lat = latLocation.mLatitude + "";
        }
        params.put("", Lat);

        // 版本及标识
        String jb = "0";
        params.put("", jb);
        int rt = PackageUtils.isInstalled("") ? 1 : 0;
        params.put("", rt);
        String sdkuik = "2.5.001";
        params.put("", sdkuik);
        String ss = "gphone";
        params.put("", ss);
        params.put("dpi", ViewUtils.getDensityDpi(AppEnv.appContext));
        String tt = SdkConfig2.testMode ? "1" : null;
        params.put("tt", tt);

        int ssl = 1;
        params.put("", ssl);
        params.put("", environment.adWidth);
        params.put("", environment.adHeight);
        params.put("", environment.via);
        params.put("", 1);
        params.put("", 3);

        // Host and plugin versions are computed once and cached. A failed lookup caches an empty
        // string, which is non-null, so it is not retried.
        if (environment.hostVersion == null) {
            String appVersion = "";
            try {
                PackageInfo packageInfo = PackageUtils.getPackageInfo("");
                if (packageInfo != null) {
                    appVersion = String.valueOf(packageInfo.versionCode);
                }
            } catch (Exception ignored) {
            }
            environment.hostVersion = appVersion;
        }
        params.put("", environment.hostVersion);
        if (environment.pluginVersion == null) {
            String appVersion = "";
            try {
                PackageInfo packageInfo = PackageUtils.getPackageInfo("");
                if (packageInfo != null) {
                    appVersion = String.valueOf(packageInfo.versionCode);
                }
            } catch (Exception ignored) {
            }
            environment.pluginVersion = appVersion;
        }
        params.put("", environment.pluginVersion);
        int sevl = 1;

        params.put("sevl", sevl);

        // Only the first matching type branch runs. A non-plugin type-6 request fails its own test
        // and falls through to the checks for types 7, 8 and 11.
        if (StateMapper.isType(3, adType)) {
            boolean ipre = adSlot.isSupportPreRequest();
            params.put("ipre", ipre ? Integer.valueOf(1) : "");
            String ad_play_pause_time =
                    PreferenceStore.getInstance(AppEnv.appContext).context
                            .getSharedPreferences("", Context.MODE_PRIVATE)
                            .getString("csalio", "");
            params.put("oris", ad_play_pause_time);
            if (pluginSDK) {
                boolean csali = PreferenceStore.getInstance(AppEnv.appContext).isFlagSet();
                params.put("", csali ? 1 : 0);
            }
        } else if (StateMapper.isType(2, adType)) {
            int sc = 1;
            // One ad is requested unless adLoadCount is non-zero, in which case the slot's ad
            // count is used. That number is also stored on the slot until sendRequest replaces it
            // with the parsed count.
            if (adLoadCount != 0) {
                sc = adSlot.getAdCount();
            }
            params.put("", sc);

            params.put("", adSlot.getAdSize());
            // 存储播放器请求合量数量
            adSlot.setRequestCount(sc);
            if (pluginSDK) {
                String piu = adSlot.getCodeId();
                params.put("", piu);
            } else {
                long channelId = adSlot.getChannelId();
                // Long.MIN_VALUE marks an unset channel id, so scid is sent only when one was
                // given.
                if (channelId != Long.MIN_VALUE) {
                    params.put("scid", channelId);
                }
            }
        } else if (StateMapper.isType(4, adType) || StateMapper.isType(5, adType)) {
            // pap is "0" for autoplay slots.
            String pap = adSlot.isAutoPlay() ? "0" : "";
            params.put("", pap);
            if (StateMapper.isType(4, adType)) {
                params.put("", 1);
            }
            if (pluginSDK) {
                String piu = adSlot.getCodeId();
                params.put("", piu);

                params.put("", adSlot.getRewardAmount());
            }

            int sri = adSlot.getVideoAdOrientation() == 1 ? 1 : 0;
            params.put("", sri);
        } else if (StateMapper.isType(6, adType) && pluginSDK) {
            int sizes = adSlot.getAdCount();
            params.put("", sizes);

            String piu = adSlot.getCodeId();
            params.put("", piu);
        } else if (StateMapper.isType(7, adType)) {
            int lsri = adSlot.getVideoAdOrientation() == 1 ? 1 : 0;
            params.put("", lsri);

            params.put("", adSlot.getAdWidth());

            params.put("", adSlot.getAdSize());

            int is2_1 = 0;
            params.put("", is2_1);

            String rstyle = "1";
            params.put("", rstyle);
        } else if (StateMapper.isType(8, adType)) {
            params.put("", 1);

            if (pluginSDK) {
                String piu = adSlot.getCodeId();
                params.put("", piu);
            }
        } else if (StateMapper.isType(11, adType)) {
            params.put("", adSlot.getAdSize());

            String piu = adSlot.getCodeId();
            params.put("", piu);
        }

        if (pluginSDK) {
            String adv = AdCodeMapper.defaultCodeId(adType);
            params.put("", adv);
            String ipv = SdkConfig2.appId;
            params.put("", ipv);

            String iqid = (SdkConfig2.customMade != null) ? SdkConfig2.customMade.getIqid() : null;
            params.put("", iqid);
            String qyptid = (SdkConfig2.customMade != null) ? SdkConfig2.customMade.getDeviceFingerprint() : null;
            params.put("", qyptid);
            String qypid = (SdkConfig2.customMade != null) ? SdkConfig2.customMade.getChannelId() : null;
            params.put("", qypid);
            params.put("", adSlot.getEnvironment());
            String cku = (SdkConfig2.customMade != null) ? SdkConfig2.customMade.getUserType() : null;
            // A user type of "-1" counts as absent. A present user type is sent together with a
            // flag of 1; otherwise only a flag of 0 is sent.
            if ("-1".equals(cku)) {
                cku = null;
            }
            if (!TextUtils.isEmpty(cku)) {
                String userType = (SdkConfig2.customMade != null) ? SdkConfig2.customMade.getUserType() : null;
                if ("-1".equals(userType)) {
                    userType = null;
                }
                params.put("", userType);
                params.put("", 1);
            } else {
                params.put("", 0);
            }
            String uid = (SdkConfig2.customMade != null) ? SdkConfig2.customMade.getUserId() : null;
            params.put("", uid);
            String ckp = (SdkConfig2.customMade != null) ? SdkConfig2.customMade.getUserCookie() : null;
            params.put("", ckp);
            String aid = adSlot.getVideoId();
            params.put("", aid);
            String bid = adSlot.getAlbumId();
            params.put("", bid);
            int app_related_mode = SdkConfig2.customMade != null ? SdkConfig2.customMade.getAppMode() : 0;
            // App mode is sent only when it is 1 or higher.
            if (app_related_mode >= 1) {
                params.put("", app_related_mode);
            }

            long chid = adSlot.getChannelId();
            if (chid != Long.MIN_VALUE) {
                params.put("", chid);
            }

            // When no custom config exists, both switch parameters are left out. When it exists,
            // null switches default to "0" and "1".
            if (SdkConfig2.customMade != null) {
                params.put("",
                        SdkConfig2.customMade.getPersonalAdSwitch() != null ? SdkConfig2.customMade.getPersonalAdSwitch() : "0");
                params.put("",
                        SdkConfig2.customMade.getAdxAdSwitch() != null ? SdkConfig2.customMade.getAdxAdSwitch() : "1");
            }

            HashMap extraInfo = SdkConfig2.extraInfo;
            params.put("", extraInfo.get(""));
            params.put("", extraInfo.get(""));
            params.put("", extraInfo.get("user_tag"));
            params.put("", extraInfo.get("new_user_type"));

            if (extras != null) {
                // The extras from media extra are merged last in plugin mode, so they can replace
                // any parameter of the same name set earlier.
                params.putAll(extras);
            }
        } else {
            params.put("", AdCodeMapper.adTypeCode(adType));
            String piu = adSlot.getCodeId();
            params.put("", piu);

            params.put("", adSlot.isSupportDeepLink() ? Integer.valueOf(1) : "");
            String apid = SdkConfig2.appId;
            params.put("apid", apid);
            String svid = adSlot.getVideoId();
            params.put("svid", svid);
        }

        if (StateMapper.isType(9, adType)) {
            if (pluginSDK) {
                String piu = adSlot.getCodeId();
                params.put("", piu);
            }
        } else if (StateMapper.isType(10, adType)) {
            if (pluginSDK) {
                String piu = adSlot.getCodeId();
                params.put("", piu);
            } else {
                // Non-plugin type-10 requests replace the apid value set in the branch above.
                params.put("apid", "");
            }
        }

        // 参数加密
        if (encrypt) {
            String encodeParams = AdUtils.joinMapParams(params, "", "", true);
            String extraStr = ByteStrings.isBlank(extraParams) ? "" : "&" + extraParams;
            encodeParams = encodeParams + extraStr;
            params.clear();
            encodeParams = AdUtils.xorEncrypt(20, encodeParams, sessionId);
            params.put("ee", encodeParams);

            // 加密
            int se = 1;
            params.put("", se);
        }

        // Each query carries the ad type code combined with adLoadCount.
        params.put("", AdCodeMapper.adTypeCode(adType) + adLoadCount);
        int et = 1;
        params.put("", et);
        String assd = "true";
        params.put("assd", assd);
        params.put("", environment.getVipType());
        int ses = 1;
        params.put("", ses);
        String showInfo = adSlot.getShowInfo();
        params.put("", showInfo);
        String sdkwebviewua = sessionId;
        params.put("", sdkwebviewua);

        // devm is sent only when the simulator check has set its flag.
        if (SimulatorDetector.getInstance().checked) {
            int devm = 1;
            params.put("devm", devm);
        }

        if (!pluginSDK) {
            int macid = 1;
            params.put("", macid);
            // Any Throwable from the device-code lookup is ignored, so the query is still built
            // without those codes.
            try {
                Context ctx = AppEnv.appContext;
                if (ctx != null) {
                    AdDeviceInfo adDevice = AdDeviceInfo.getInstance(ctx);
                    params.put("", adDevice.getDeviceCode(adSlot.getCodeId()));
                    params.put("", adDevice.getStaticDeviceCode());
                }
            } catch (Throwable ignore) {
            }
        }

        // The host is taken from ConfigHolder, then from preferences, then from the built-in
        // default, and is cached in ConfigHolder. onResult resets it to the default after 20
        // consecutive failures.
        String host = ConfigHolder.mixerUrl;
        if (ByteStrings.isBlank(host)) {
            host = PreferenceStore.getInstance(AppEnv.appContext).getString("");
            if (ByteStrings.isBlank(host)) {
                host = "https://ads.example/mixer";
                ConfigHolder.mixerUrl = "https://ads.example/mixer";
            }
            ConfigHolder.mixerUrl = host;
        }

        // 对于明文传输的配置项
        if (!SdkConfig2.useHttps) {
            // Only the scheme prefix is changed; the rest of the host string is kept.
            host = host.replace("https://", "http://");
        }
        String testHost = null;
        if (!ByteStrings.isBlank(testHost)) {
            try {
                Uri uri = Uri.parse(host);
                Uri.Builder uriBuilder = uri.buildUpon();
                String port = String.valueOf(uri.getPort());
                if (!"-1".equals(port)) {
                    host = host.replace(port, null);
                }
                host = uriBuilder.authority(null).build().toString();
            } catch (Exception ex) {
                Logger2.error("ssp_AdProvider", "Failed to replace test host in URL: ", ex);
            }
        }

        String fullUrl;
        // In encrypted mode extraParams is already inside ee, so it is appended only to plain
        // queries, after an "&".
        if (encrypt) {
            fullUrl = host + "?" + AdUtils.joinMapParams(params, "", "", true);
        } else {
            String extra = ByteStrings.isBlank(extraParams) ? "" : "&" + extraParams;
            fullUrl = host + "?" + AdUtils.joinMapParams(params, "", "", true) + extra;
        }
        return fullUrl;
    }

    /**
     * Forwards a failure, or a result that sendRequest reports with a code, to onAdError. A
     * listener exception is only logged, so the caller's event reporting still runs. With no
     * listener this does nothing.
     */
    public final void notifyFailure(AdResponse response, int code, String message) {
        AdLoadCallback callback = listener;
        if (callback != null) {
            try {
                callback.onAdError(response, code, message);
            } catch (Exception e) {
                Logger2.error("ssp_AdProvider", "request Error: ", e);
            }
        }
    }
}
