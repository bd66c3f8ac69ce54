package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One ad of an ad response: its material, landing and app data, its configs and tracking URLs.
 * Made by AdResponse from one entry of the response's "ads" array.
 */
public final class AdItem {
    // identity
    public int id;
    public int adId;
    public String creativeId = "";
    public String impressionId = "";
    public String orderId = "";
    public String orderNo = "";
    public String adName = "";
    public int adType;
    public int priority;
    public String slotId = "";
    public String codeId = "";
    public int adnType;
    public String networkName = "";
    public String sourceName = "";
    public int dspType;
    public String dspName = "";
    public String dspIconUrl = "";
    public long expireTime;
    public boolean hasAdnId;
    // material
    public String creativeType = "";
    public String creativeUrl = "";
    public String imageUrl = "";
    public String iconUrl = "";
    public String appIconUrl = "";
    public String appName = "";
    public String appTitle = "";
    public String labelName = "";
    public String labelDesc = "";
    public String labelTitle = "";
    public String labelSubtitle = "";
    public String landingPageUrl = "";
    public String downloadUrl = "";
    public String downloadPkg = "";
    public String renderType = "";
    public int renderMode;
    public int templateType;
    /** Name of the banner template ("banner_pic" shows the creative full size). */
    public String templateName = "";
    public int interactionType;
    public int actionType;
    public int deliverType;
    public int layoutType;
    public int cardStyle;
    public int textStyle;
    public int dialogStyle;
    public int style;
    public int orientation = 1;
    public int duration;
    /** Kind of ad view (11: shown without a play check). */
    public int type;
    public long durationMs;
    public int maxDurationMs = Integer.MAX_VALUE;
    public int maxSkipSeconds = Integer.MAX_VALUE;
    public int timeoutMs = 10000;
    public int clickOnTouch;
    public int unionType;
    public boolean autoDownloadInLandingPage;
    public String extraInfo = "";
    // reward
    public int rewardAmount;
    public int rewardCoins;
    public int rewardCount;
    public int rewardPercent;
    public String rewardMsg = "";
    public String fallbackCountdownText = "";
    public String fallbackRewardText = "";
    public String fallbackSkipText = "";
    public int verifyMode;
    public int preVerifyType;
    public long preVerifyAdvance;
    public int taskType;
    public int taskDuration;
    // bidding and settlement
    public double price;
    public int bidMode;
    public int bidFloor;
    public int settlementType;
    public String eti = "";
    public int rank;
    public int maxRank;
    // tracking
    public int trackingFlag;
    public int logEnabled;
    public int[] timeouts;
    public HashMap headers = new HashMap();
    public final HashMap<String, TrackingUrlProvider> trackingProviders = new HashMap<>();
    public HashMap<String, String> checkInfoMap;
    // JSON parts
    public JSONObject json;
    public JSONObject creative;
    public JSONObject appDetail;
    public JSONObject developerData;
    public JSONObject complianceInfo;
    public JSONObject settingsJson;
    /** The ad's settings (the same object as settingsJson). */
    public JSONObject configJson;
    public JSONObject rewardConfig;
    public JSONObject extras;
    public JSONObject titleInfo;
    public JSONObject extraJson;
    public final HashMap<String, Object> extraMap = new HashMap<>();
    public ConcurrentHashMap extraParams = new ConcurrentHashMap();
    // configs
    public AdDetail adInfo;
    public AdDetail detail;
    public AdInfo metadata;
    public AdInfo actionConfig;
    public AdInfo cardConfig;
    public RequestParams requestParams;

    private boolean impressionReported;
    private boolean reported;
    private boolean prepared;

    public AdItem(JSONObject json, RequestParams request) {
        this.json = json != null ? json : new JSONObject();
        this.requestParams = request;
        JSONObject j = this.json;
        adId = j.optInt("adId");
        id = adId;
        creativeId = j.optString("creativeId");
        impressionId = j.optString("impressionId");
        orderId = j.optString("orderId");
        orderNo = j.optString("orderNo");
        adName = j.optString("adName");
        adType = j.optInt("adType", request != null ? request.adType : 0);
        priority = j.optInt("priority");
        slotId = j.optString("slotId");
        codeId = j.optString("codeId");
        adnType = j.optInt("adnType");
        networkName = j.optString("networkName");
        sourceName = j.optString("sourceName");
        dspType = j.optInt("dspType");
        dspName = j.optString("dspName");
        dspIconUrl = j.optString("dspIconUrl");
        expireTime = j.optLong("expireTime", Long.MAX_VALUE);
        creativeType = j.optString("creativeType", "image");
        creativeUrl = AdUtils.toHttps(j.optString("creativeUrl"));
        imageUrl = AdUtils.toHttps(j.optString("imageUrl", creativeUrl));
        iconUrl = AdUtils.toHttps(j.optString("iconUrl"));
        appIconUrl = AdUtils.toHttps(j.optString("appIconUrl", iconUrl));
        appName = j.optString("appName");
        appTitle = j.optString("appTitle");
        labelName = j.optString("labelName");
        labelDesc = j.optString("labelDesc");
        labelTitle = j.optString("labelTitle");
        labelSubtitle = j.optString("labelSubtitle");
        landingPageUrl = j.optString("landingPageUrl");
        downloadUrl = j.optString("downloadUrl");
        downloadPkg = j.optString("downloadPkg");
        renderType = j.optString("renderType");
        templateType = j.optInt("templateType");
        templateName = j.optString("templateName");
        interactionType = j.optInt("interactionType");
        actionType = j.optInt("actionType");
        deliverType = j.optInt("deliverType");
        layoutType = j.optInt("layoutType");
        cardStyle = j.optInt("cardStyle");
        textStyle = j.optInt("textStyle");
        dialogStyle = j.optInt("dialogStyle");
        style = j.optInt("style");
        orientation = j.optInt("orientation", 1);
        duration = j.optInt("duration");
        durationMs = j.optLong("durationMs", duration * 1000L);
        maxDurationMs = j.optInt("maxDurationMs", Integer.MAX_VALUE);
        maxSkipSeconds = j.optInt("maxSkipSeconds", Integer.MAX_VALUE);
        timeoutMs = j.optInt("timeoutMs", 10000);
        clickOnTouch = j.optInt("clickOnTouch");
        unionType = j.optInt("unionType");
        extraInfo = j.optString("extraInfo");
        rewardAmount = j.optInt("rewardAmount");
        rewardCoins = j.optInt("rewardCoins");
        rewardCount = j.optInt("rewardCount");
        rewardPercent = j.optInt("rewardPercent");
        rewardMsg = j.optString("rewardMsg");
        fallbackCountdownText = j.optString("countdownText");
        fallbackRewardText = j.optString("rewardText");
        fallbackSkipText = j.optString("skipText");
        verifyMode = j.optInt("verifyMode");
        preVerifyType = j.optInt("preVerifyType");
        preVerifyAdvance = j.optLong("preVerifyAdvance");
        taskType = j.optInt("taskType");
        taskDuration = j.optInt("taskDuration");
        price = j.optDouble("price", 0d);
        bidMode = j.optInt("bidMode");
        bidFloor = j.optInt("bidFloor");
        settlementType = j.optInt("settlementType");
        eti = j.optString("eti");
        rank = j.optInt("rank");
        maxRank = j.optInt("maxRank");
        trackingFlag = j.optInt("trackingFlag");
        logEnabled = j.optInt("logEnabled");
        timeouts = AdUtils.jsonToIntArray(j.optJSONArray("timeouts"));
        if (timeouts == null || timeouts.length == 0) {
            timeouts = new int[]{10000};
        }
        creative = objectOrEmpty(j, "creative");
        appDetail = objectOrEmpty(j, "appDetail");
        developerData = j.optJSONObject("developer");
        complianceInfo = j.optJSONObject("compliance");
        settingsJson = objectOrEmpty(j, "settings");
        configJson = settingsJson;
        rewardConfig = objectOrEmpty(j, "rewardConfig");
        extras = objectOrEmpty(j, "extras");
        titleInfo = objectOrEmpty(j, "titleInfo");
        extraJson = objectOrEmpty(j, "extraJson");
        JSONObject checkInfo = j.optJSONObject("checkInfo");
        if (checkInfo != null) {
            checkInfoMap = new HashMap<>();
            Iterator<String> keys = checkInfo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                checkInfoMap.put(key, checkInfo.optString(key));
            }
        }
        JSONObject headerJson = j.optJSONObject("headers");
        if (headerJson != null) {
            headers = AdUtils.jsonToMap(headerJson);
        }
        adInfo = new AdDetail(objectOrEmpty(j, "detail"));
        detail = adInfo;
        metadata = new AdInfo(objectOrEmpty(j, "template"));
        actionConfig = new AdInfo(objectOrEmpty(j, "action"));
        cardConfig = new AdInfo(objectOrEmpty(j, "card"));
        JSONObject tracking = j.optJSONObject("tracking");
        if (tracking != null) {
            trackingProviders.put("thirdParty", new TrackingUrls(tracking));
        }
        JSONObject cupid = j.optJSONObject("cupidTracking");
        if (cupid != null) {
            trackingProviders.put("cupidTracking", new TrackingUrls(cupid));
        }
        JSONObject adx = j.optJSONObject("adxTracking");
        if (adx != null) {
            trackingProviders.put("adxTracking", new TrackingUrls(adx));
        }
        if (j.optBoolean("dspTracking")) {
            DspTrackingUrls dsp = new DspTrackingUrls();
            dsp.customUrl = j.optString("dspTrackingUrl");
            trackingProviders.put("qilinTracking", dsp);
        }
        if (j.optBoolean("rewardTracking")) {
            EtxUrlProvider etx = new EtxUrlProvider();
            etx.customUrl = j.optString("rewardTrackingUrl");
            extraMap.put("rwp", etx);
        }
        extraMap.put("adId", adId);
        extraMap.put("price", String.valueOf(price));
        extraMap.put("dspName", dspName);
    }

    private static JSONObject objectOrEmpty(JSONObject json, String key) {
        JSONObject value = json.optJSONObject(key);
        return value != null ? value : new JSONObject();
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject getCreative() {
        return creative;
    }

    public JSONObject getCreativeJson() {
        return creative;
    }

    public JSONObject getAppInfo() {
        return appDetail;
    }

    public JSONObject getTitleInfo() {
        return titleInfo;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public Map getExtraMap() {
        return extraMap;
    }

    public Map getAdExtra() {
        return extraMap;
    }

    public HashMap getReportInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("aid", adId);
        info.put("oid", orderId);
        info.put("cid", creativeId);
        return info;
    }

    public RequestParams getRequestInfo() {
        return requestParams;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public RequestParams getSlotInfo() {
        return requestParams;
    }

    public int getAdType() {
        return adType;
    }

    public String getButtonText() {
        String text = adInfo.buttonText;
        return TextUtils.isEmpty(text) ? json.optString("buttonText") : text;
    }

    public String getCoverUrl() {
        return AdUtils.toHttps(json.optString("coverUrl", imageUrl));
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Length of the ad in seconds. */
    public int getDuration() {
        return duration;
    }

    /** Aspect ratio of the video, "W:H". */
    public String getVideoRadio() {
        int w = creative.optInt("width");
        int h = creative.optInt("height");
        return w > 0 && h > 0 ? w + ":" + h : "16:9";
    }

    public double getPrice() {
        return price;
    }

    /** The ad network's bidding token, if the server handed one out for this network. */
    public String getToken() {
        if (requestParams != null && requestParams.trackingParams != null) {
            Object pair = requestParams.trackingParams.get(String.valueOf(adnType));
            if (pair instanceof TokenKeyPair) {
                return ((TokenKeyPair) pair).token;
            }
        }
        return json.optString("token");
    }

    public boolean isVideo() {
        return "video".equals(creativeType);
    }

    /** A video ad shown in the reward card. */
    public boolean isVideoCard() {
        return isVideo() && cardStyle != 0;
    }

    /** A reward ad without a video player (an image or web card only). */
    public boolean isPlayerless() {
        return !isVideo();
    }

    public boolean hasCustomPlayer() {
        return json.optInt("customPlayer") == 1;
    }

    public boolean hasComplianceInfo() {
        return complianceInfo != null && complianceInfo.length() > 0;
    }

    public boolean hasDeveloperInfo() {
        return developerData != null && developerData.length() > 0;
    }

    public boolean hasDirectAction() {
        return !TextUtils.isEmpty(json.optString("directAction"));
    }

    /** The ad takes no clicks at all. */
    public boolean hasNoClick() {
        return json.optInt("noClick") == 1;
    }

    public boolean isClickDisabled() {
        return hasNoClick();
    }

    public boolean isClickable() {
        return !hasNoClick();
    }

    public boolean isNonInteractive() {
        return json.optInt("nonInteractive") == 1;
    }

    /** Whether the ad has tracking URLs for the event. */
    public boolean hasTracking(int type) {
        for (TrackingUrlProvider provider : trackingProviders.values()) {
            if (provider instanceof TrackingUrls && ((TrackingUrls) provider).trackingMap.containsKey(TrackingKeys.getKey(type))) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isImpressionReported() {
        boolean was = impressionReported;
        impressionReported = true;
        return was;
    }

    public synchronized boolean isReported() {
        boolean was = reported;
        reported = true;
        return was;
    }

    public boolean needsCloseReport() {
        return json.optInt("closeReport", 1) == 1;
    }

    public boolean shouldReportClose() {
        return needsCloseReport();
    }

    /** Marks the ad as going to be shown; the first call stamps the show time. */
    public synchronized void prepare() {
        if (!prepared) {
            prepared = true;
            extraMap.put("showTime", System.currentTimeMillis());
        }
    }

    /**
     * What a click does: 1 open the landing page, 2 download the app, 3 open the app (deeplink),
     * 0 nothing. A shake click (4) of an app ad downloads it.
     */
    public int resolveClickAction(int clickType) {
        if (hasNoClick()) {
            return 0;
        }
        if (!TextUtils.isEmpty(json.optString("deeplink"))) {
            return 3;
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            return 2;
        }
        return TextUtils.isEmpty(landingPageUrl) && clickType != 4 ? 0 : 1;
    }

    public int resolveClickResult(int clickType) {
        return resolveClickAction(clickType);
    }

    public void notifyBid(HashMap<String, Object> data) {
        StatsReporter.report(55, this, data);
    }

    public void notifyWin(HashMap<String, Object> data) {
        StatsReporter.report(56, this, data);
    }

    public void onWin(Map map) {
        StatsReporter.report(56, this, map);
    }

    public void onLoss(Map map) {
        StatsReporter.report(57, this, map);
    }
}
