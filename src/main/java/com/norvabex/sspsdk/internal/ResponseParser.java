/*
 * Turns a server JSON body into an AdResponse for one slot and, along the way, refreshes
 * process-wide settings in static holders and the preference store. A status matching 9 only
 * refreshes the installed-package list and returns null. Otherwise response fields are copied onto
 * the RequestParams object, the AdResponse is built, and the method returns early unless
 * slotInfo.isReady; only then are timeouts, domains, global config, the third-party uid and, in
 * ADN mode, union and waterfall configs updated. A body that is not a JSON object throws
 * JSONException; later reads use opt methods that return defaults for missing keys.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser {
    public static AdResponse parse(String body, RequestParams slotInfo) throws JSONException {
        JSONObject response = new JSONObject(body);
        // 该类型只更新安装列表配置，不解析广告
        if (StateMapper.matches(9, slotInfo.status)) {
            AppInstallAttribution installAttribution = AppInstallAttribution.getInstance();
            try {
                // An empty object leaves the install data unchanged; null is still returned.
                if (response.length() != 0) {
                    JSONArray apkArray = response.optJSONArray("installApkList");
                    AtomicInteger idCounter = AdUtils.idCounter;
                    ArrayList apkList = new ArrayList<>();
                    if (apkArray != null) {
                        for (int i = 0; i < apkArray.length(); i++) {
                            try {
                                Object item = apkArray.opt(i);
                                // Only string entries are kept; numbers, objects and nulls are
                                // skipped.
                                if (item instanceof String) {
                                    apkList.add((String) item);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    installAttribution.installedPackages = apkList;
                    JSONObject globalConfig = response.optJSONObject("globalConfig");
                    // A missing globalConfig or installInterval gives -1.
                    installAttribution.maxInstallAgeSeconds = globalConfig != null
                            ? globalConfig.optLong("installInterval", -1L) : -1L;
                    // Reports pendingPackages with the new list in place, then empties it so those
                    // packages are not reported again.
                    installAttribution.reportInstalledApps(installAttribution.pendingPackages);
                    installAttribution.pendingPackages.clear();
                }
            } catch (Exception e) {
                e.getMessage();
            }
            return null;
        }

        slotInfo.pbpInfo = response.optJSONObject("");
        slotInfo.name = response.optString("videoEventId");
        slotInfo.url = response.optString("requestId");
        slotInfo.creativeId = response.optString("");
        // A missing network gives 0 and a missing errMsg an empty title.
        slotInfo.type = response.optInt("network", 0);
        slotInfo.title = response.optString("errMsg", "");

        slotInfo.extraParams = AdUtils.jsonToMap(response.optJSONObject(""));
        slotInfo.headers = AdUtils.jsonToMap(response.optJSONObject("inv"));
        slotInfo.extraJson = response.optJSONObject("");
        slotInfo.configJson = response.optJSONObject("");
        JSONObject zJson = response.optJSONObject("");
        if (zJson != null && zJson.length() != 0) {
            slotInfo.source = zJson.optString("");
            slotInfo.dspName = zJson.optString("");
            slotInfo.price = zJson.optString("");
        }

        JSONArray tokenArr = response.optJSONArray("adnt");
        // The map is only created for a non-empty array; entries that are not objects are skipped,
        // and a later token with the same key replaces an earlier one.
        if (tokenArr != null && tokenArr.length() > 0) {
            slotInfo.trackingParams = new ConcurrentHashMap<>();
            for (int i = 0; i < tokenArr.length(); i++) {
                JSONObject jsonObject = tokenArr.optJSONObject(i);
                if (jsonObject != null) {
                    TokenKeyPair pair = new TokenKeyPair(jsonObject);
                    slotInfo.trackingParams.put(pair.key, pair);
                }
            }
        }

        JSONObject cupidExtra = response.optJSONObject("cupidExtras");
        if (cupidExtra != null) {
            slotInfo.adId = cupidExtra.optString("clientIp");
            slotInfo.retryCount = cupidExtra.optInt("", 0);
            // serverTime is divided by 1000, turning milliseconds into whole seconds: 5123 becomes
            // 5.
            slotInfo.timestamp = cupidExtra.optLong("serverTime") / 1000;
        }

        HashMap params = AdUtils.jsonToMap(response.optJSONObject(""));
        HashMap extraParams = AdUtils.jsonToMap(response.optJSONObject(""));
        // On equal keys the second map's values win.
        params.putAll(extraParams);
        slotInfo.coverUrl = AdUtils.joinMapParams(params, "", "", true);

        AdResponse adResponse = new AdResponse(slotInfo, response);
        JSONObject thirdUid = response.optJSONObject("third_uid");
        if (thirdUid != null) {
            slotInfo.landingUrl = thirdUid.optString("weid");
        }

        // Global settings below are only touched for a ready slot; otherwise the response goes
        // back with just the slot fields filled.
        if (!slotInfo.isReady) {
            return adResponse;
        }

        ConfigHolder.dims = response.optString("").trim();
        PreferenceStore.getInstance(AppEnv.appContext).put("","dims",ConfigHolder.dims);

        ConfigHolder.serverParam = response.optString("").trim();
        PreferenceStore.getInstance(AppEnv.appContext).put("","",ConfigHolder.serverParam);

        // 请求超时时间
        final JSONArray arr = response.optJSONArray("reqTimeouts");
        // A missing or empty array keeps the previous timeouts. Entries that are not numbers
        // become 0: [3000, "x"] gives {3000, 0}. The raw array text is stored too.
        if (arr != null && arr.length() > 0) {
            int[] timeouts = new int[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                timeouts[i] = arr.optInt(i);
            }
            ConfigHolder.requestTimeouts = timeouts;
            PreferenceStore.getInstance(AppEnv.appContext).put("","",arr.toString());
        }

        final JSONObject config = response.optJSONObject("urlConfig");
        if (config != null) {
            // mixer domain
            JSONArray jsonArray = config.optJSONArray("mixer");
            // Only the first domain in each list is used, and a blank one keeps the old value.
            if (jsonArray != null && jsonArray.length() > 0) {
                String value = jsonArray.optString(0);
                if (!ByteStrings.isBlank(value)) {
                    ConfigHolder.mixerDomain = value;
                    PreferenceStore.getInstance(AppEnv.appContext).put("", "", ConfigHolder.mixerDomain);
                }
            }

            // pingback domain
            jsonArray = config.optJSONArray("pingback");
            if (jsonArray != null && jsonArray.length() > 0) {
                String value = jsonArray.optString(0);
                if (!ByteStrings.isBlank(value)) {
                    ConfigHolder.pingbackDomain = value;
                    PreferenceStore.getInstance(AppEnv.appContext).put("","",ConfigHolder.pingbackDomain);
                }
            }

            // adx tracking domain
            String value = config.optString("adxTracking");
            // The three tracking domains are set in memory only; unlike the two above, no
            // preference write follows.
            if (!ByteStrings.isBlank(value)) {
                ConfigHolder.adxTrackingDomain = value;
            }

            // cupid tracking domain
            value = config.optString("cupidTracking");
            if (!ByteStrings.isBlank(value)) {
                ConfigHolder.cupidTrackingDomain = value;
            }

            // qilin tracking domain
            value = config.optString("qilinTracking");
            if (!ByteStrings.isBlank(value)) {
                ConfigHolder.qilinTrackingDomain = value;
            }
        }

        JSONObject configJson = response.optJSONObject("globalConfig");
        // Only a non-empty globalConfig is stored; riskTime is read in seconds and kept in
        // milliseconds, so the default 600 becomes 600000.
        if ((configJson != null) && (configJson.length() != 0)) {
            HashMap map = new HashMap(4);
            map.put("",configJson.optString(""));
            map.put("",configJson.optString(""));
            map.put("",configJson.optString(""));
            map.put("",configJson.optString(""));
            map.put("",configJson.optString(""));
            PreferenceStore.getInstance(AppEnv.appContext).putAll(map);
            // 风控时间
            ConfigHolder.riskTime = configJson.optInt("riskTime", 600) * 1000;
        }

        if (null != thirdUid) {
            String value = thirdUid.optString("");
            boolean sv = SdkConfig2.initFlag;

            // The uid is only replaced when non-blank and different from the current one; the
            // ConfigStore copy is updated only outside ADN mode.
            if (!ByteStrings.isBlank(value) && !value.equals(SdkConfig2.thirdUid)) {
                SdkConfig2.thirdUid = value;
                PreferenceStore.getInstance(AppEnv.appContext).put("","",value);

                if (!SdkConfig2.isAdnMode()) {
                    ConfigStore configStore = ConfigStore.instance;
                    if (!ByteStrings.isBlank(value)) {
                        configStore.thirdUid = value;
                    }
                }
            }
        }

        // 解析广告联盟配置（从原始字符串配置）
        if (SdkConfig2.isAdnMode()) {
            // && binds tighter than ||, so the final has check alone is enough to enter, whatever
            // the status.
            if ((StateMapper.matches(4, slotInfo.status) || StateMapper.matches(5, slotInfo.status) || StateMapper.matches(7, slotInfo.status))
                    && response.has("")
                    || response.has("")) {

                // 解析聚合相关广告联盟配置
                UnionConfig unionConfig = UnionConfig.getInstance();
                String adnc = response.optString("");
                // An empty config turns the union config off; compareAndSet clears loaded and the
                // stored value only if it was set, so repeated empty responses write nothing.
                if (TextUtils.isEmpty(adnc)) {
                    Logger2.error("", "adn updateConfig(): close.", null);
                    if (unionConfig.loaded.compareAndSet(true, false)) {
                        PreferenceStore.getInstance(AppEnv.appContext).put("", "ladnc", "");
                    }
                } else {
                    // The config text's hash serves as its version, so an unchanged config is not
                    // parsed again.
                    String configHash = AdUtils.hash(adnc);
                    if (!TextUtils.equals(configHash, unionConfig.version)) {
                        "adn updateConfig(): .".concat(configHash);
                        try {
                            // The version is set only once the text parses as JSON; a parse
                            // failure leaves it as before, so the same text is tried again on the
                            // next response.
                            JSONObject adnConfig = new JSONObject(adnc);
                            unionConfig.version = configHash;
                            unionConfig.parseConfig2(adnConfig);
                            PreferenceStore.getInstance(AppEnv.appContext)
                                    .put("", "ladnc", unionConfig.version + "||" + AdUtils.encodeValue(adnc));
                        } catch (JSONException e) {
                            Logger2.error("", "updateConfig json error", e);
                        }
                    }
                }
            }

            // As above, the waterfallData key alone is enough to enter, whatever the status.
            if ((StateMapper.matches(8, slotInfo.status) || StateMapper.matches(7, slotInfo.status))
                    && response.has("")
                    || response.has("waterfallData")) {

                // 解析瀑布流相关广告联盟配置
                WaterfallConfig waterfallConfig = WaterfallConfig.getInstance();
                String waterfallData = response.optString("waterfallData");
                // Empty data clears the stored copy and, under the config's lock, both prefix and
                // groupMap.
                if (TextUtils.isEmpty(waterfallData)) {
                    PreferenceStore.getInstance(AppEnv.appContext).put("", "wadnc", "");
                    synchronized (waterfallConfig) {
                        waterfallConfig.prefix = null;
                        waterfallConfig.groupMap = null;
                    }
                } else {
                    String configHash = AdUtils.hash(waterfallData);
                    // prefix holds the hash of the last applied data, and matching data is
                    // skipped. The hash is written before parsing and outside the lock; only the
                    // map swap is synchronized.
                    if (!TextUtils.equals(configHash, waterfallConfig.prefix)) {
                        waterfallConfig.prefix = configHash;
                        HashMap configMap = WaterfallConfig.parseConfig(waterfallData);
                        synchronized (waterfallConfig) {
                            waterfallConfig.groupMap = configMap;
                        }
                        PreferenceStore.getInstance(AppEnv.appContext)
                                .put("", "wadnc", waterfallConfig.prefix + "||" + AdUtils.encodeValue(waterfallData));
                    }
                }

                // 暂停广告配置
                PreferenceStore.getInstance(AppEnv.appContext)
                        .put("","",response.optString("pauseConfig"));
            }
        }

        return adResponse;
    }
}
