/*
 * Static helpers for one ad network's ads. They resize and tag image URLs, and they decide whether
 * a reward-video ad can use a given template or download flow. They also launch the jump targets:
 * WeChat mini programs, uclinks, hybrid pages and the SDK's own activities. Several build stats,
 * report or render maps from ad data. Shared state is small: the expose show-time bounds are
 * static fields refreshed from remote config, and the activity launchers hand objects to the new
 * screen through HCCache plus a bridge registered under a string key, all set before the start
 * call.
 */
package com.elravo.adn.huichuan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.elravo.adn.base.utils.BaseAppUtils;
import com.elravo.adn.base.utils.BaseNetUtils;
import com.elravo.adn.base.utils.BaseUtils;
import com.elravo.adn.extend.ShakeParams;
import com.elravo.adn.huichuan.api.HCAdConfig;
import com.elravo.adn.huichuan.api.HCAdSlot;
import com.elravo.adn.huichuan.constant.HCAdStyle;
import com.elravo.adn.huichuan.data.HCAd;
import com.elravo.adn.huichuan.data.HCAdAction;
import com.elravo.adn.huichuan.data.HCAdContent;
import com.elravo.adn.huichuan.data.HCAdVideoAliyun;
import com.elravo.adn.huichuan.data.HCSlotAd;
import com.elravo.adn.huichuan.data.ProductProvider;
import com.elravo.adn.huichuan.data.ViewPosition;
import com.elravo.adn.huichuan.feedback.FeedbackInfo;
import com.elravo.adn.huichuan.feedback.FeedbackReporter;
import com.elravo.adn.huichuan.uclink.UcLinkUtils;
import com.elravo.adn.huichuan.utils.cache.HCCache;
import com.elravo.adn.huichuan.utils.log.HCLog;
import com.elravo.adn.huichuan.view.AdInteractionListener;
import com.elravo.adn.huichuan.view.AdViewHelper;
import com.elravo.adn.huichuan.view.HCCommonActivity;
import com.elravo.adn.huichuan.view.feed.FeedAdInfo;
import com.elravo.adn.huichuan.view.feed.FeedImage;
import com.elravo.adn.huichuan.view.rewardvideo.HCRewardVideoActivity;
import com.elravo.adn.huichuan.view.rewardvideo.RewardAdData;
import com.elravo.adn.huichuan.view.rewardvideo.RewardQueryHelper;
import com.elravo.adn.huichuan.view.rewardvideo.RewardSlotInfo;
import com.elravo.adn.huichuan.view.rewardvideo.bean.HCRewardInfo;
import com.elravo.adn.huichuan.view.rewardvideo.bean.RewardBeanInfo;
import com.elravo.adn.huichuan.view.splash.SplashUtils;
import com.elravo.adn.huichuan.webview.BrowserActivity;
import com.elravo.api.IActivityBridge;
import com.elravo.api.IDownloadConfirmListener;
import com.elravo.api.IRealTimeDataCallback;
import com.elravo.api.IRewardsQueryCallback;
import com.elravo.api.IUcLinkHelper;
import com.elravo.api.monitor.NoahMonitor;
import com.elravo.baseutil.CollectionUtils2;
import com.elravo.baseutil.LivePlatformParams;
import com.elravo.baseutil.StringUtils2;
import com.elravo.baseutil.UrlUtils;
import com.elravo.baseutil.VideoPlayer;
import com.elravo.common.LiveInfo;
import com.elravo.common.Params;
import com.elravo.common.ThreadManager;
import com.elravo.common.VoucherInfo;
import com.elravo.external.fastjson.JSON;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.rta.NoahRTAManager;
import com.elravo.sdk.business.ad.AdMetadata;
import com.elravo.sdk.business.adn.adapter.AdapterAd;
import com.elravo.sdk.business.config.server.ServerAdConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.detective.XijingAdHandler;
import com.elravo.sdk.business.engine.AdEngineBase;
import com.elravo.sdk.business.engine.AdRequest;
import com.elravo.sdk.business.hybrid.biz.HybridBridge;
import com.elravo.sdk.business.hybrid.biz.HybridBridgeCallback;
import com.elravo.sdk.business.hybrid.biz.HybridBridgeImpl;
import com.elravo.sdk.business.hybrid.biz.HybridManager;
import com.elravo.sdk.business.rewards.RewardResult;
import com.elravo.sdk.business.splash.constant.SplashShakeType;
import com.elravo.sdk.download.DownloadUtils;
import com.elravo.sdk.iso.ReflectiveInvoker;
import com.elravo.sdk.render.View.NoahLightingAnimationView;
import com.elravo.sdk.render.component.ComponentContainer;
import com.elravo.sdk.render.component.RenderComponent;
import com.elravo.sdk.render.component.RenderSwitchComponent;
import com.elravo.sdk.render.data.RenderData;
import com.elravo.sdk.render.template.RenderTemplate;
import com.elravo.sdk.service.SdkServiceLocator;
import com.elravo.sdk.service.shake.ShakeServiceParams;
import com.elravo.sdk.stats.wa.WaStats;
import com.elravo.sdk.util.SdkDisplayUtils;
import com.elravo.sdk.util.SdkUtils;
import com.elravo.sdk.util.monitor.AdSchemeMonitor;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import localconfig.LocalConfig;
import protoconfig.ProtoConfig;
import dalneren.MapUtils;
import switchconfig.SwitchConfig;
import unnamed.LogTagFormatter;

/**
 * Holds only static members, so it is used as a namespace and never instantiated; the abstract
 * modifier blocks construction.
 */
public abstract class HCAdUtil {
    /**
     * Template filled by buildSiteViewUrl, which swaps the {id} and {userId} placeholders for path
     * segments of a landing page URL.
     */
    public static String siteViewUrl = "https://landing.example/site/view?id={id}&userId={userId}&type=1";
    /**
     * Bit flags OR-ed together by appendImageType: 1 | 2 | 4 | 16 gives 23, so every tagged image
     * URL carries itype=23.
     */
    public static int ITYPE_FLAG_1 = 1;
    public static int ITYPE_FLAG_2 = 2;
    public static int ITYPE_FLAG_4 = 4;
    public static int ITYPE_FLAG_16 = 16;
    /**
     * Last expose show-time config string that was parsed; it starts as null, so the first
     * non-empty config is always parsed, and later identical strings are skipped.
     */
    public static String lastShowTimeConfig;
    /**
     * Lower bound in ms for getRandomShowTime; the defaults 500 and 5000 match the default config
     * string "500,5000" and are overwritten by refreshShowTimeConfig.
     */
    public static int minShowTime = 500;
    public static int maxShowTime = 5000;

    /**
     * Adds the itype query parameter that asks the image server for alternative formats, unless
     * the local switch is set to 0 or the ad's adn id is 13, 14 or 15. A null ad or a slot without
     * adn info still gets the parameter.
     */
    public static String appendImageType(HCAd ad, String str) {
        if (LocalConfig.getInt("noah_hc_image_use_webp", 1) == 0) {
            return str;
        }
        if (ad != null) {
            HCAdSlot hCAdSlot = ad.hcAdSlot;
            if (hCAdSlot != null && hCAdSlot.getAdnInfo() != null) {
                int adnId = ad.hcAdSlot.getAdnInfo().getAdnId();
                if (adnId == 14 || adnId == 15 || adnId == 13) {
                    return str;
                }
            }
        }
        // With the flags at their defaults the appended value is "23"; UrlUtils decides how an
        // existing itype parameter is treated.
        return UrlUtils.appendQueryParam(str, "itype", String.valueOf(ITYPE_FLAG_1 | ITYPE_FLAG_2 | ITYPE_FLAG_4 | ITYPE_FLAG_16));
    }

    /**
     * Returns -1 when the switch is unset, and resolvePrice treats any value that is not positive
     * as "no test price".
     */
    public static double getTestPrice(String str) {
        return SwitchConfig.getDouble(str, "noah_hc_test_price", -1);
    }

    /**
     * Reads the WeChat SDK Build.SDK_INT through reflection, so a missing or renamed field gives 0
     * instead of an exception.
     */
    public static int getWxSdkVersion() {
        Object sdkInt = VideoPlayer.getStaticField(Build.class, "SDK_INT");
        if (sdkInt instanceof Integer) {
            return (Integer) sdkInt;
        }
        Log.e("HCAdUtil", "getWxSDKVersion reflect failed. sdkInt = " + sdkInt);
        return 0;
    }

    /**
     * Defaults to 1, so mock mode stays on unless the local config holds a different value.
     */
    public static boolean isApiMockEnabled() {
        return LocalConfig.getInt("noah_hc_api_mock_enable", 1) == 1;
    }

    /**
     * Case-insensitive, so "GIF" and "Gif" both count; a null type gives false.
     */
    public static boolean isGifType(String str) {
        return "gif".equalsIgnoreCase(str);
    }

    /**
     * Defaults to 0, so buildViewPosition reports a show time of 0 unless this local switch is
     * turned on.
     */
    public static boolean isRandomExposeShowTimeEnabled() {
        return LocalConfig.getInt("dsp_random_expose_show_time", 0) == 1;
    }

    /**
     * The && chain short-circuits: the reflective lookup of the uclink helper runs only for a
     * non-empty uclink. The prefix check comes last, so without a helper every link counts as not
     * a mini game.
     */
    public static boolean isUcLinkMiniGame(String str) {
        return !StringUtils2.isEmpty(str) && UcLinkUtils.isUcLink(str)
                && (IUcLinkHelper) ReflectiveInvoker.invoke(AdEngineBase.getGlobalConfig(), new Object[0],
                "com.elravo.api.GlobalConfig", "getUcLinkHelper", "()Lcom/elravo/api/IUcLinkHelper;") != null
                && str.startsWith("uclink://minigame");
    }

    /**
     * rewardAdData must be non-null; only the landing page URL is checked.
     */
    public static boolean isHCBrowseLandingPage(RewardAdData rewardAdData) {
        return isHCBrowseLandingPageUrl(rewardAdData.getLandingPageUrl());
    }

    /**
     * Returns a boxed Integer that is null when the ad has no content, so callers must not unbox
     * it without a check.
     */
    public static Integer getRaiseUpType(HCAd ad) {
        return ad.ad_content != null ? ad.ad_content.hc_raise_up_type : null;
    }

    /**
     * Returns null for non-feed styles and when content is missing; otherwise a list of up to
     * three FeedImage entries, one per non-empty img_1..img_3 field, in that order.
     */
    public static List getImageList(HCAd ad) {
        String str = ad.style;
        if (!HCAdStyle.isFeedStyle(str)) {
            return null;
        }
        HCAdContent hCAdContent = ad.ad_content;
        if (hCAdContent == null) {
            if (HCAdConfig.debugEnabled) {
                HCLog.debug("HCAdUtil", "\u3010HC\u3011\u3010Feed\u3011getImageList : HCAdContent null");
            }
            return null;
        }
        // Empty image fields are skipped rather than kept as placeholders, so an ad with img_1 and
        // img_3 yields a list of size 2 with img_3 at index 1.
        List arrayList = new ArrayList();
        if (!TextUtils.isEmpty(hCAdContent.img_1)) {
            FeedImage feedImage = new FeedImage();
            feedImage.setUrl(hCAdContent.img_1);
            feedImage.setType(hCAdContent.img_1_type);
            // Unparseable or missing sizes fall back to height 16 and width 9.
            feedImage.setHeight(StringUtils2.parseInt(hCAdContent.img_1_height, 16));
            feedImage.setWidth(StringUtils2.parseInt(hCAdContent.img_1_width, 9));
            arrayList.add(feedImage);
        }
        if (!TextUtils.isEmpty(hCAdContent.img_2)) {
            FeedImage feedImage2 = new FeedImage();
            feedImage2.setUrl(hCAdContent.img_2);
            feedImage2.setType(hCAdContent.img_1_type);
            feedImage2.setHeight(StringUtils2.parseInt(hCAdContent.img_1_height, 16));
            feedImage2.setWidth(StringUtils2.parseInt(hCAdContent.img_1_width, 9));
            arrayList.add(feedImage2);
        }
        if (!TextUtils.isEmpty(hCAdContent.img_3)) {
            FeedImage feedImage3 = new FeedImage();
            feedImage3.setUrl(hCAdContent.img_3);
            feedImage3.setType(hCAdContent.img_1_type);
            feedImage3.setHeight(StringUtils2.parseInt(hCAdContent.img_1_height, 16));
            feedImage3.setWidth(StringUtils2.parseInt(hCAdContent.img_1_width, 9));
            arrayList.add(feedImage3);
        }
        // These style checks only log under debug mode; the list is returned unchanged, even when
        // a big-image ad has no images or a three-image ad has fewer than three.
        if (HCAdStyle.isBigImageStyle(str) && arrayList.isEmpty()) {
            if (HCAdConfig.debugEnabled) {
                HCLog.debug("HCAdUtil", "\u3010HC\u3011\u3010Feed\u3011getImageList -> BigImageMode : hcAdImageList empty");
            }
        } else if (HCAdStyle.isThreeImageStyle(str) && arrayList.size() < 3 && HCAdConfig.debugEnabled) {
            HCLog.debug("HCAdUtil", "\u3010HC\u3011\u3010Feed\u3011getImageList -> ThreeImageMode : hcAdImageList size wrong : " + arrayList.size());
        }
        return arrayList;
    }

    /**
     * Uses the second tracking URL as the download key, so an ad with fewer than two entries in
     * turlList gives an empty key. The result is true if that key is already downloaded or a
     * download task for it exists.
     */
    public static boolean isApkDownloadable(HCAd ad) {
        String secondTurl = getSecondTurl(ad);
        if (DownloadUtils.isApkDownloaded(AdEngineBase.getAppContext(), secondTurl)) {
            RunLog.i("HCAdUtil", "isSupportDownloadApkToReward isApkDownload");
            return true;
        } else if (!DownloadUtils.hasDownloadTask(secondTurl)) {
            return false;
        } else {
            RunLog.i("HCAdUtil", "isSupportDownloadApkToReward has DownloadTask");
            return true;
        }
    }

    /**
     * Null-safe: a missing ad or content counts as not a GIF; only img_1_type is inspected.
     */
    public static boolean isGifImage(HCAd ad) {
        if (ad == null || ad.ad_content == null) {
            return false;
        }
        return isGifType(ad.ad_content.img_1_type);
    }

    /**
     * An ad counts as live video only when all three hold: content style "103", a non-empty
     * video_url and live_source "1".
     */
    public static boolean isLiveVideoAd(HCAd ad) {
        if (ad == null || ad.ad_content == null || !"103".equals(ad.ad_content.style) || !StringUtils2.isNotEmpty(ad.ad_content.video_url) || !"1".equals(ad.ad_content.live_source)) {
            return false;
        }
        return true;
    }

    /**
     * Parses the remote "min,max" string only when it is non-empty and differs from the last one
     * parsed. A negative min becomes 0; a negative max becomes 0 and is then raised to min. For
     * example "-100,50" gives 0..50, "800,300" gives 800..800, and "800,-1" also gives 800..800.
     */
    public static void refreshShowTimeConfig() {
        String exposeShowTimeConfig = getExposeShowTimeConfig();
        if (StringUtils2.isNotEmpty(exposeShowTimeConfig) && !TextUtils.equals(lastShowTimeConfig, exposeShowTimeConfig)) {
            // Recorded before parsing, so a malformed string such as "a,b" is not parsed again on
            // later calls, and the bounds keep their previous values after the caught exception.
            lastShowTimeConfig = exposeShowTimeConfig;
            try {
                String[] split = exposeShowTimeConfig.split(",");
                int i = 0;
                // Any string that does not split into exactly two parts, such as "500" or "1,2,3",
                // leaves both bounds unchanged.
                if (split.length == 2) {
                    int parseInt = Integer.parseInt(split[0].trim());
                    int parseInt2 = Integer.parseInt(split[1].trim());
                    if (parseInt < 0) {
                        parseInt = 0;
                    }
                    if (parseInt2 >= 0) {
                        i = parseInt2;
                    }
                    if (i < parseInt) {
                        i = parseInt;
                    }
                    minShowTime = parseInt;
                    maxShowTime = i;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Uses the application context and duration 1, which is Toast.LENGTH_LONG.
     */
    public static void showToast(String str) {
        Toast.makeText(AdEngineBase.getAppContext(), str, 1).show();
    }

    /**
     * Maps the numeric source type to a stats label: 1..6 to fixed names, 9 to "newbrand", and
     * anything else (0, 7, 8, negatives) to "other".
     */
    public static String getAdSourceName(HCAd ad) {
        int i = ad.ad_source_type;
        if (i != 9) {
            switch (i) {
                case 1:
                    return "zilong";
                case 2:
                    return "tanx";
                case 3:
                    return "afp";
                case 4:
                    return "afptail";
                case 5:
                    return "tanxssp";
                case 6:
                    return "adm";
                default:
                    return "other";
            }
        } else {
            return "newbrand";
        }
    }

    /**
     * A non-empty schemeUrl wins: when it is set, the plain scheme is never consulted, even if the
     * schemeUrl is not a market scheme. A null argument or two empty fields give false.
     */
    public static boolean isSupportedScheme(RewardAdData rewardAdData) {
        if (rewardAdData == null) {
            return false;
        }
        if (!TextUtils.isEmpty(rewardAdData.getSchemeUrl())) {
            return SdkUtils.isMarketScheme(rewardAdData.getSchemeUrl());
        }
        if (TextUtils.isEmpty(rewardAdData.getScheme())) {
            return false;
        }
        return SdkUtils.isMarketScheme(rewardAdData.getScheme());
    }

    /**
     * Returns height/width 16:9 (1.7777778) for styles 71, 72, 75 and 76, and 0 for the rest;
     * resolveImageUrl reads 0 as "ratio unknown" and falls back to the URL's own size parameters.
     */
    public static float getAspectRatio(HCAd ad) {
        if (ad == null) {
            return 0.0f;
        }
        String style = ad.style;
        switch (style) {
            case "71":
            case "72":
            case "75":
            case "76":
                return 1.7777778f;
            default:
                return 0.0f;
        }
    }

    /**
     * Remote proto config; the default "500,5000" matches the initial static bounds.
     */
    public static String getExposeShowTimeConfig() {
        return ProtoConfig.getString("dsp_expose_show_time_config", "500,5000");
    }

    /**
     * Treats control types 1 and 2 as enabled, with 1 as the default when the slot has no value; a
     * slot without server config gives false. isFallingRainOn accepts type 1 only.
     */
    public static boolean isFallingRainEnabled(HCAdSlot hCAdSlot) {
        ServerConfig serverConfig = hCAdSlot.getServerConfig();
        if (serverConfig == null) {
            return false;
        }
        int type = hCAdSlot.getServerConfig().getSlotInt(hCAdSlot.getSlotKey(), "falling_rain_ctrl_type", 1);
        if (type == 1 || type == 2) {
            return true;
        }
        return false;
    }

    public static String buildSiteViewUrl(String str) {
        try {
            String[] split = str.split("/");
            RunLog.i("HCAdUtil", "parts=" + split);
            if (split.length >= 5) {
                String str2 = split[3];
                String str3 = split[4];
                String str4 = siteViewUrl;
                str = str4.replace("{id}", str3).replace("{userId}", str2);
            }
        } catch (Exception e) {
            NHLogger.sendException(e);
        }
        return str;
    }

    /**
     * A prefix test against a fixed pages host; null gives false, and the URL is logged on every
     * call.
     */
    public static boolean isHCBrowseLandingPageUrl(String str) {
        RunLog.i("HCAdUtil", LogTagFormatter.concat("isHCBrowseLandingPageUrl url=", str));
        return str != null && str.startsWith("https://pages.example");
    }

    /**
     * Reads the flag and marks it as checked in the same step, so each call has a side effect on
     * rewardAdData even when the result is false.
     */
    public static boolean consumeAutoGoOpen(RewardAdData rewardAdData) {
        boolean autoGoOpen = rewardAdData.isAutoGoOpen();
        RunLog.i("HCAdUtil", cn.fly.apc.a.h_2.a("isHCAutoGoOpen=", autoGoOpen));
        rewardAdData.setAutoGoOpenChecked(true);
        return autoGoOpen;
    }

    /**
     * A missing ad_action becomes an empty action string rather than null; scene is always
     * "native".
     */
    public static Map buildAdStatsParams(HCAd ad) {
        String str;
        HashMap hashMap = new HashMap(4);
        hashMap.put("style", ad.style);
        HCAdAction hCAdAction = ad.ad_action;
        if (hCAdAction == null) {
            str = "";
        } else {
            str = hCAdAction.action;
        }
        hashMap.put("action", str);
        hashMap.put("scene", "native");
        return hashMap;
    }

    /**
     * Rewrites width/height query parameters on an image URL. i and i2 are the requested width and
     * height, f is a height/width ratio, and z set to true (a GIF image) returns the URL
     * untouched. With only a width the height comes from the ratio, and with only a height the
     * width does. For example i=300, i2=0, f=1.7777778 gives width 300 and height 533.
     */
    public static String resolveImageUrl(String str, int i, int i2, float f, boolean z, HCAd ad) {
        int reqWidth;
        int reqHeight;
        if (z) {
            return str;
        }
        // The host restriction applies only while this switch is 1 (the default); with the switch
        // at 0, URLs from any host are resized.
        if (LocalConfig.getInt("enable_hc_image_resolution_redefine", 1) == 1) {
            String host = BaseUtils.getHost(str);
            if (!"images.example".equals(host)) {
                return str;
            }
        }
        String width = BaseUtils.getQueryParameter(str, "width");
        String height = BaseUtils.getQueryParameter(str, "height");
        // Without a given ratio, take height/width from the url itself
        if (f <= 0.0f && StringUtils2.isNotEmpty(width) && StringUtils2.isNotEmpty(height)) {
            // A non-integer size throws and is logged, leaving f unchanged, so only the requested
            // dimension itself is written. With url sizes width=600 and height=400, f becomes
            // 0.6666667, and i=300 yields height 200.
            try {
                int parsedWidth = Integer.parseInt(width);
                f = ((float) Integer.parseInt(height)) / parsedWidth;
            } catch (Throwable th) {
                RunLog.e("HCAdUtil", "parse int error", th, new Object[0]);
            }
        }
        // Four cases. Both sizes positive: both used as given. Width only: height = width * f, or
        // no height when f <= 0. Height only: width = height / f, or no width when f <= 0.
        // Neither: no size parameters, though the itype tag is still applied.
        if (i <= 0 || i2 <= 0) {
            if (i > 0) {
                if (f > 0.0f) {
                    reqHeight = (int) (((float) i) * f);
                    reqWidth = i;
                } else {
                    reqHeight = 0;
                    reqWidth = i;
                }
            } else if (i2 > 0) {
                if (f > 0.0f) {
                    float f3 = (float) i2;
                    int scaledWidth = (int) (f3 / f);
                    reqHeight = i2;
                    reqWidth = scaledWidth;
                } else {
                    reqWidth = 0;
                    reqHeight = i2;
                }
            } else {
                reqWidth = 0;
                reqHeight = 0;
            }
        } else {
            reqWidth = i;
            reqHeight = i2;
        }
        // Each parameter is written only when its requested value is positive, so an existing
        // width or height in the URL survives when that side is 0.
        String resized = str;
        if (reqWidth > 0) {
            resized = BaseUtils.setQueryParameter(str, "width", String.valueOf(reqWidth));
        }
        if (reqHeight > 0) {
            resized = BaseUtils.setQueryParameter(resized, "height", String.valueOf(reqHeight));
        }
        String appendImageType = appendImageType(ad, resized);
        RunLog.i("HCAdUtil", "handleUrlResolutionIfNeeded, url: %s, result: %s, reqWidth: %d, reqHeight: %d", str, appendImageType, Integer.valueOf(i), Integer.valueOf(i2));
        return appendImageType;
    }

    /**
     * Tries a WeChat jump for an ad whose slot has a WeChat app id, and returns false when it has
     * none. The ad's own mini_app_id is used first when the slot config allows it and the WeChat
     * package is installed. Otherwise, or when that launch throws, the uclink in str is parsed for
     * the mini program instead.
     */
    public static boolean launchJumpTarget(AdViewHelper.AdViewParams adViewParams, String str) {
        int i;
        HCAdSlot hCAdSlot = adViewParams.adSlot;
        if (!(hCAdSlot == null || StringUtils2.isEmpty(hCAdSlot.getWxAppId()))) {
            Map statsParams = buildRewardReportParams(adViewParams.ad, adViewParams.adSlot);
            // Every report from this jump carries call_jump_type=1 inside the shared stats map
            // passed down to launchWxMiniProgram.
            statsParams.put("call_jump_type", String.valueOf(1));
            // The direct mini-app path is allowed only for a non-empty slot key whose server value
            // for this key is 1, which is also the default.
            if (!StringUtils2.isNotEmpty(adViewParams.adSlot.getSlotKey()) || SdkServiceLocator.getInstance().getServerConfig().getSlotInt(adViewParams.adSlot.getSlotKey(), "noah_use_wx_mini_app_id", 1) != 1) {
                i = 0;
            } else {
                i = 1;
            }
            // Checks for the WeChat package by name using the application context.
            boolean wxInstalled = BaseAppUtils.isAppInstalled("com.tencent.mm", AdEngineBase.getAppContext());
            if (i != 0 && adViewParams.ad != null) {
                HCAdContent hCAdContent = adViewParams.ad.ad_content;
                if (hCAdContent != null && wxInstalled) {
                    String miniAppId = hCAdContent.mini_app_id;
                    if (StringUtils2.isNotEmpty(miniAppId) && adViewParams.context != null) {
                        try {
                            return launchWxMiniProgram(adViewParams.context, adViewParams.adSlot.getWxAppId(), miniAppId, hCAdContent.mini_app_path, statsParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Also reached after a failed or skipped direct launch, so a valid wechat_mini_app
            // uclink still gets a chance.
            return launchWxMiniAppFromUclink(adViewParams.context, str, adViewParams.adSlot.getWxAppId(), statsParams);
        }
        return false;
    }

    /**
     * Appends noahLockPhone=1 to any non-null URL; Uri.Builder.appendQueryParameter adds a new
     * pair each time, so a second call adds the parameter twice. Null is returned as null.
     */
    public static String appendNoahLockPhone(String str) {
        if (str != null) {
            Uri.Builder buildUpon = Uri.parse(str).buildUpon();
            buildUpon.appendQueryParameter("noahLockPhone", "1");
            str = buildUpon.build().toString();
        }
        return str;
    }

    /**
     * Both must hold: the slot's template tags include "16" and the ad's incentive template id,
     * defaulting to "0", is "2".
     */
    public static boolean isRewardTemplateCompatible(RewardAdData rewardAdData, RewardSlotInfo rewardSlotInfo) {
        return hasTemplateTag16(rewardSlotInfo) && "2".equals(getIncentiveTemplateIdOrDefault(rewardAdData));
    }

    /**
     * Returns the parsed hc_charge value, or -1 when the ad, its content or the field is missing
     * or not a number.
     */
    public static double getChargePrice(HCAd ad) {
        double d = -1.0d;
        if (ad == null || ad.ad_content == null) {
            return -1.0d;
        }
        String str = ad.ad_content.hc_charge;
        if (!TextUtils.isEmpty(str)) {
            try {
                return Double.parseDouble(str);
            } catch (Throwable unused) {
            }
        }
        return d;
    }

    /**
     * The download confirm dialog needs all six fields; a single empty one (app name, version,
     * developer, privacy, permission or function description) makes the content illegal.
     */
    public static boolean isDownloadDialogContentIllegal(RewardAdData rewardAdData) {
        return TextUtils.isEmpty(rewardAdData.getAppName()) || TextUtils.isEmpty(rewardAdData.getVersionName()) || TextUtils.isEmpty(rewardAdData.getDeveloper()) || TextUtils.isEmpty(rewardAdData.getPrivacy()) || TextUtils.isEmpty(rewardAdData.getPermission()) || TextUtils.isEmpty(rewardAdData.getFunctionDesc());
    }

    /**
     * Index 1 is the second tracking URL; a null ad, null list or a list shorter than two gives an
     * empty string, never null.
     */
    public static String getSecondTurl(HCAd ad) {
        return (ad == null || ad.turlList == null || ad.turlList.size() < 2) ? "" : ad.turlList.get(1);
    }

    /**
     * Server switch per slot, enabled by default.
     */
    public static boolean isMamaSpecAdEnabled(AdRequest adRequest) {
        return SdkServiceLocator.getInstance().getServerConfig().getSlotInt(adRequest.getSlotKey(), "hc_reward_mama_spec_ad_enable", 1) == 1;
    }

    /**
     * A package name counts only for app-download ads; non-download ads give false even when they
     * carry a package name.
     */
    public static boolean hasPackageName(RewardAdData rewardAdData) {
        boolean z = false;
        if (rewardAdData == null || !rewardAdData.isAppDownload()) {
            return false;
        }
        if (!TextUtils.isEmpty(rewardAdData.getPackageName())) {
            z = true;
        }
        return z;
    }

    /**
     * Returns true only when every check passes, in this order: an ad action, a download package
     * name, no market scheme, WiFi when the slot requires it, incentive template id "3", complete
     * dialog content, the APK not downloaded or downloading, and the app not installed. Each
     * failure logs its reason and returns false.
     */
    public static boolean isSupportDownloadApkToReward(RewardSlotInfo rewardSlotInfo, RewardAdData rewardAdData) {
        if (rewardAdData == null) {
            return false;
        }
        if (!rewardAdData.hasAdAction()) {
            RunLog.i("HCAdUtil", "isSupportDownloadApkToReward ad_action is false, \u68c0\u67e5 ad_action");
            return false;
        } else if (!hasPackageName(rewardAdData)) {
            RunLog.i("HCAdUtil", "isSupportDownloadApkToReward no package_name");
            return false;
        } else if (isSupportedScheme(rewardAdData)) {
            RunLog.i("HCAdUtil", "isSupportDownloadApkToReward isSchemeMarketUrl");
            return false;
        } else if (isDownloadTemplateWifiOnly(rewardSlotInfo) && !BaseNetUtils.isWifi(AdEngineBase.getAppContext())) {
            RunLog.i("HCAdUtil", "isSupportDownloadApkToReward isOpenOnlyWifi is false");
            return false;
        } else if (!"3".equals(getIncentiveTemplateIdOrDefault(rewardAdData))) {
            RunLog.i("HCAdUtil", "isSupportDownloadApkToReward incentiveTemplateId is not 3");
            return false;
        } else if (isDownloadDialogContentIllegal(rewardAdData)) {
            RunLog.i("HCAdUtil", "isSupportDownloadApkToReward isDownLoadDialogContentIllegal");
            return false;
        } else if (StringUtils2.isNotEmpty(rewardAdData.getDownloadKey()) && DownloadUtils.isApkDownloaded(AdEngineBase.getAppContext(), rewardAdData.getDownloadKey())) {
            RunLog.i("HCAdUtil", "isSupportDownloadApkToReward isApkDownload");
            return false;
        } else if (StringUtils2.isNotEmpty(rewardAdData.getDownloadKey()) && DownloadUtils.hasDownloadTask(rewardAdData.getDownloadKey())) {
            RunLog.i("HCAdUtil", "isSupportDownloadApkToReward has DownloadTask");
            return false;
        } else if (!isApkInstalled(rewardAdData)) {
            return true;
        } else {
            RunLog.i("HCAdUtil", "isSupportDownloadApkToReward isApkInstalled");
            return false;
        }
    }

    /**
     * Checks the ad's package name with the installed-app lookup; a null ad or empty package name
     * gives false.
     */
    public static boolean isApkInstalled(RewardAdData rewardAdData) {
        if (rewardAdData == null) {
            return false;
        }
        String packageName = rewardAdData.getPackageName();
        if (TextUtils.isEmpty(packageName) || !BaseAppUtils.isAppInstalled(packageName, AdEngineBase.getAppContext())) {
            return false;
        }
        return true;
    }

    /**
     * CollectionUtils2 turns the tag container into a list; a null list counts as no tag 16.
     * rewardSlotInfo must be non-null.
     */
    public static boolean hasTemplateTag16(RewardSlotInfo rewardSlotInfo) {
        List tags = CollectionUtils2.toList(rewardSlotInfo.getTemplateTags());
        return tags != null && tags.contains("16");
    }

    /**
     * Off unless the slot sets the value to 1; a missing slot info or server config also gives
     * false.
     */
    public static boolean isLoadHttpCacheElseNetwork(RewardSlotInfo rewardSlotInfo) {
        return rewardSlotInfo != null && rewardSlotInfo.getServerConfig() != null && rewardSlotInfo.getServerConfig().getSlotInt(rewardSlotInfo.getSlotKey(), "hc_load_http_cache_else_network", 0) == 1;
    }

    /**
     * Returns null unless the slot's media_extra_info_enable is 1 (default 0) and the ad has
     * content. Otherwise it builds a JSON object with imageUrl (img_1..img_3 then bimg_1),
     * videoUrl (the low-definition aliyun URI), title, description and ad_id, leaving out empty
     * fields. A non-null ad must have a non-null hcAdSlot and server config.
     */
    public static JSONObject buildMediaExtraInfo(HCAd ad) {
        if (ad != null) {
            JSONObject jSONObject = new JSONObject();
            String slotKey = ad.hcAdSlot.getSlotKey();
            if (ad.hcAdSlot.getServerConfig().getSlotInt(slotKey, "media_extra_info_enable", 0) != 1) {
                return null;
            }
            HCAdContent content = ad.ad_content;
            if (content != null) {
                try {
                    JSONArray jSONArray = new JSONArray();
                    if (StringUtils2.isNotEmpty(content.img_1)) {
                        jSONArray.put(content.img_1);
                    }
                    if (StringUtils2.isNotEmpty(content.img_2)) {
                        jSONArray.put(content.img_2);
                    }
                    if (StringUtils2.isNotEmpty(content.img_3)) {
                        jSONArray.put(content.img_3);
                    }
                    if (StringUtils2.isNotEmpty(content.bimg_1)) {
                        jSONArray.put(content.bimg_1);
                    }
                    // Empty arrays are omitted, so an ad with no images has no imageUrl key at all
                    // instead of an empty array.
                    if (jSONArray.length() > 0) {
                        jSONObject.put("imageUrl", jSONArray);
                    }
                    JSONArray jSONArray2 = new JSONArray();
                    HCAdVideoAliyun aliyun = content.getVideoAliyun();
                    if (aliyun != null && StringUtils2.isNotEmpty(aliyun.ld_video_uri)) {
                        jSONArray2.put(aliyun.ld_video_uri);
                    }
                    if (jSONArray2.length() > 0) {
                        jSONObject.put("videoUrl", jSONArray2);
                    }
                    // The keys are crossed on purpose: the content's source becomes "title" and
                    // its title becomes "description".
                    if (StringUtils2.isNotEmpty(content.source)) {
                        jSONObject.put("title", content.source);
                    }
                    if (StringUtils2.isNotEmpty(content.title)) {
                        jSONObject.put("description", content.title);
                    }
                    if (StringUtils2.isNotEmpty(ad.ad_id)) {
                        jSONObject.put("ad_id", ad.ad_id);
                    }
                    return jSONObject;
                } catch (JSONException e) {
                    RunLog.i("HCAdUtil", e.getMessage());
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * True only for incentive template "5" served through adn 29; rewardSlotInfo must be non-null
     * when rewardAdData is set and has that template.
     */
    public static boolean isIncentiveTemplate5Adn29(RewardAdData rewardAdData, RewardSlotInfo rewardSlotInfo) {
        return rewardAdData != null && "5".equals(rewardAdData.getIncentiveTemplateId()) && rewardSlotInfo.getAdnInfo() != null && rewardSlotInfo.getAdnInfo().getAdnId() == 29;
    }

    /**
     * Both strings must be non-empty, but str2 itself is not used in the check; str must be a
     * uclink whose action query parameter is "wechat_mini_app".
     */
    public static boolean isWechatMiniAppUclink(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && UcLinkUtils.isUcLink(str) && "wechat_mini_app".equals(getQueryParam(str, "action"))) {
            return true;
        }
        return false;
    }

    /**
     * The only handling of the response body is the auto-go-open scan.
     */
    public static void handleResponseBody(byte[] bArr, RewardAdData rewardAdData) {
        parseAutoGoOpen(bArr, rewardAdData);
    }

    /**
     * Fetches the uclink helper from the global config by reflection and passes an empty first
     * argument with the command; no context, an empty command or no helper gives false. The boxed
     * result is unboxed on return.
     */
    public static boolean startUcCmd(Context context, String str) {
        if (context == null || StringUtils2.isEmpty(str)) {
            return false;
        }
        IUcLinkHelper helper = (IUcLinkHelper) ReflectiveInvoker.invoke(AdEngineBase.getGlobalConfig(), new Object[0], "com.elravo.api.GlobalConfig", "getUcLinkHelper", "()Lcom/elravo/api/IUcLinkHelper;");
        if (helper == null) {
            return false;
        }
        return (Boolean) ReflectiveInvoker.invokeBoolean(helper, new Object[]{"", str}, "com.elravo.api.IUcLinkHelper", "startUCCmd", "(Ljava/lang/String;Ljava/lang/String;)Z");
    }

    /**
     * Thin entry point used by the batch query callback; see buildRewardInfo.
     */
    public static RewardResult toRewardInfo(AdRequest adRequest, JSONObject jSONObject, Map map) {
        return buildRewardInfo(adRequest, jSONObject, map);
    }

    /**
     * Index 0, 1 and 2 select curl_1, curl_2 and curl_3 and parse them; any other index returns
     * the ad's stored curlList directly, unparsed. For indexes 0..2 ad_content must be non-null,
     * an empty field gives null, and an unparseable field gives an empty list.
     */
    public static List getCurlList(HCAd ad, int i) {
        List arrayList = new ArrayList();
        String str;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return ad.curlList;
                }
                str = ad.ad_content.curl_3;
            } else {
                str = ad.ad_content.curl_2;
            }
        } else {
            str = ad.ad_content.curl_1;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The click url list arrives as an escaped JSON array string
        String replaceAll = str.replaceAll("\\\\", "");
        try {
            JSONArray jSONArray = new JSONArray(replaceAll);
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                arrayList.add(jSONArray.optString(i2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Narrower than isFallingRainEnabled: only control type 1 (also the default) counts; type 2
     * gives false here.
     */
    public static boolean isFallingRainOn(HCAdSlot hCAdSlot) {
        if (hCAdSlot.getServerConfig() == null || hCAdSlot.getServerConfig().getSlotInt(hCAdSlot.getSlotKey(), "falling_rain_ctrl_type", 1) != 1) {
            return false;
        }
        return true;
    }

    /**
     * Builds a LiveInfo by reflection from the live fields of the content. Any failure, including
     * a null ad or content, is printed and gives null rather than a partial object.
     */
    public static LiveInfo buildLiveInfo(HCAd ad) {
        try {
            HCAdContent content = ad.ad_content;
            LiveInfo info = (LiveInfo) ReflectiveInvoker.newInstance(new Object[0], "com.elravo.common.LiveInfo", "()V");
            ReflectiveInvoker.invokeVoid(info, new Object[]{content.v_logo_url}, "com.elravo.common.LiveInfo", "setAvatarUrl", "(Ljava/lang/String;)V");
            ReflectiveInvoker.invokeVoid(info, new Object[]{content.live_account_name}, "com.elravo.common.LiveInfo", "setAuthorNickName", "(Ljava/lang/String;)V");
            ReflectiveInvoker.invokeVoid(info, new Object[]{content.live_source}, "com.elravo.common.LiveInfo", "setLiveSource", "(Ljava/lang/String;)V");
            // Counts arrive as strings and are converted by LivePlatformParams.toInt before the
            // int setters are called.
            ReflectiveInvoker.invokeVoid(info, new Object[]{LivePlatformParams.toInt(content.live_online_num)}, "com.elravo.common.LiveInfo", "setWatchCount", "(I)V");
            ReflectiveInvoker.invokeVoid(info, new Object[]{LivePlatformParams.toInt(content.live_fans_count)}, "com.elravo.common.LiveInfo", "setFollowerCount", "(I)V");
            return info;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Defaults to true for a slot with a non-empty key and server config; without them this
     * returns false, so the WiFi restriction is skipped.
     */
    public static boolean isDownloadTemplateWifiOnly(RewardSlotInfo rewardSlotInfo) {
        if (rewardSlotInfo == null || rewardSlotInfo.getServerConfig() == null || !StringUtils2.isNotEmpty(rewardSlotInfo.getSlotKey()) || rewardSlotInfo.getServerConfig().getSlotInt(rewardSlotInfo.getSlotKey(), "hc_download_template_only_wifi", 1) != 1) {
            return false;
        }
        return true;
    }

    /**
     * Walks data.json, a JSON string nested inside the body, then componentsTree -> children ->
     * children -> props, and copies each props.autoGoOpen into rewardAdData. The last props object
     * visited wins, and optBoolean defaults to false, so a props without the key turns the flag
     * off. Any parse error is reported and leaves the flag unchanged.
     */
    public static void parseAutoGoOpen(byte[] bArr, RewardAdData rewardAdData) {
        try {
            JSONObject jSONObject = new JSONObject(new String(bArr, "utf-8"));
            JSONObject data = jSONObject.optJSONObject("data");
            if (data == null) {
                return;
            }
            String optString = data.optString("json");
            RunLog.i("HCAdUtil", "onBodyReceived result=" + jSONObject);
            JSONArray optJSONArray = new JSONObject(optString).optJSONArray("componentsTree");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONArray optJSONArray2 = optJSONArray.optJSONObject(i).optJSONArray("children");
                    // An empty or missing children array at either level returns from the whole
                    // method, so later components are not scanned.
                    if (optJSONArray2 == null || optJSONArray2.length() <= 0) {
                        return;
                    }
                    for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                        JSONArray optJSONArray3 = optJSONArray2.optJSONObject(i2).optJSONArray("children");
                        if (optJSONArray3 == null || optJSONArray3.length() <= 0) {
                            return;
                        }
                        for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                            JSONObject optJSONObject = optJSONArray3.optJSONObject(i3).optJSONObject("props");
                            if (optJSONObject != null) {
                                boolean optBoolean = optJSONObject.optBoolean("autoGoOpen");
                                RunLog.i("HCAdUtil", "update isHCAutoGoOpen=" + optBoolean);
                                rewardAdData.setAutoGoOpen(optBoolean);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            NHLogger.sendException(e);
        }
    }

    /**
     * Returns null for an empty URL or a missing parameter; Uri decodes the value. android.net.Uri
     * throws for opaque URIs such as "mailto:x", and that exception reaches the caller.
     */
    public static String getQueryParam(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return Uri.parse(str).getQueryParameter(str2);
    }

    /**
     * A null ad or empty id maps to "0", so callers can compare with equals without null checks.
     */
    public static String getIncentiveTemplateIdOrDefault(RewardAdData rewardAdData) {
        return (rewardAdData == null || TextUtils.isEmpty(rewardAdData.getIncentiveTemplateId())) ? "0" : rewardAdData.getIncentiveTemplateId();
    }

    /**
     * True means style 19 cannot be used and the caller falls back. It checks, in order, that at
     * least one convert type is valid, that the base reward count and content are present, and
     * that the advanced reward count and content are present. Each failure logs its reason.
     */
    public static boolean isRewardStyle19Invalid(RewardAdData rewardAdData, RewardSlotInfo rewardSlotInfo) {
        if (!rewardAdData.isConvertTypeValid() && !rewardAdData.isDeepConvertTypeValid()) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a19\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1aisRewardConvertTypeValid is false, \u5f00\u59cb\u964d\u7ea7");
            return true;
        }
        // Base reward values come from the request's app business info first, with the bean info
        // as fallback (see buildRewardInfo1).
        HCRewardInfo baseInfo = buildRewardInfo1(rewardSlotInfo);
        if (TextUtils.isEmpty(baseInfo.reward_count_1) || TextUtils.isEmpty(baseInfo.reward_content_1)) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a19\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1a\u5a92\u4f53\u57fa\u7840\u5956\u6ca1\u4f20\u6b63\u786e, \u5f00\u59cb\u964d\u7ea7");
            return true;
        }
        HCRewardInfo advancedInfo = getAdvancedRewardInfo(rewardSlotInfo);
        if (TextUtils.isEmpty(advancedInfo.reward_count_2) || TextUtils.isEmpty(advancedInfo.reward_content_2)) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a19\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1a\u5a92\u4f53\u8fdb\u9636\u5956\u6ca1\u4f20\u6b63\u786e, \u5f00\u59cb\u964d\u7ea7");
            return true;
        }
        return false;
    }

    /**
     * Collects report fields from whichever argument is non-null; with both null the map is empty.
     * Values may be null because HashMap accepts them; adn_id defaults to "1" and placement_id to
     * "" when the slot has no adn info.
     */
    public static HashMap buildRewardReportParams(RewardAdData rewardAdData, RewardSlotInfo rewardSlotInfo) {
        HashMap hashMap = new HashMap();
        if (rewardAdData != null) {
            hashMap.put("creative_id", rewardAdData.getAdId());
            hashMap.put("ad_search_id", rewardAdData.getSearchId());
            hashMap.put("account_id", rewardAdData.getAccountId());
            hashMap.put("ad_source_type", String.valueOf(rewardAdData.getAdSourceType()));
            hashMap.put("ad_dsp_id", rewardAdData.getAdDspId());
            hashMap.put("other_source_ad_id", rewardAdData.getOtherSrcAdId());
        }
        if (rewardSlotInfo != null) {
            hashMap.put("adn_id", rewardSlotInfo.getAdnInfo() != null ? rewardSlotInfo.getAdnInfo().getAdnIdString() : "1");
            hashMap.put("app_scene_name", String.valueOf(rewardSlotInfo.getAppSceneName()));
            hashMap.put("pub", rewardSlotInfo.getSlotKey());
            hashMap.put("placement_id", rewardSlotInfo.getAdnInfo() == null ? "" : rewardSlotInfo.getAdnInfo().getPlacementId());
            AdRequest adRequest = rewardSlotInfo.getAdRequest();
            if (adRequest != null) {
                hashMap.put("session_id", adRequest.getSessionId());
                // requestAppKey is read by reflection from the request's RequestInfo.
                hashMap.put("app_key", (String) ReflectiveInvoker.getField(adRequest.getRequestInfo(), "com.elravo.api.RequestInfo", "requestAppKey", "Ljava/lang/String;"));
            }
        }
        return hashMap;
    }

    public static boolean enableRewardMiniGame(RewardSlotInfo rewardSlotInfo) {
        if (rewardSlotInfo == null) {
            return false;
        }
        RewardBeanInfo beanInfo = rewardSlotInfo.getBeanInfo();
        if (beanInfo != null && (beanInfo.adData instanceof HCAd)) {
            ((HCAd) beanInfo.adData).checkMiniGame();
        }
        rewardSlotInfo.getServerConfig().getSlotInt(rewardSlotInfo.getSlotKey(), "reward_enable_mini_game", 1);
        return false;
    }

    /**
     * Null-tolerant: a missing slot, adn info, ad or content gives adn id 0 and empty strings
     * instead of throwing. The search id and ad id are sent as xijing_sid and xijing_cid, along
     * with the package name, through trigger type 3.
     */
    public static void reportXijingEvent(AdViewHelper.AdViewParams adViewParams, String str) {
        int adnId;
        HCAdSlot adSlot = null;
        if (adViewParams == null || adViewParams.adSlot == null || adViewParams.adSlot.getAdnInfo() == null) {
            adnId = 0;
        } else {
            adnId = adViewParams.adSlot.getAdnInfo().getAdnId();
        }
        String str2 = "";
        String str3 = (adViewParams == null || adViewParams.ad == null || adViewParams.ad.ad_content == null) ? str2 : adViewParams.ad.ad_content.search_id;
        if (!(adViewParams == null || adViewParams.ad == null)) {
            str2 = adViewParams.ad.ad_id;
        }
        if (adViewParams != null) {
            adSlot = adViewParams.adSlot;
        }
        String slotKey = adSlot != null ? adSlot.getSlotKey() : "";
        // MapUtils.of must return a mutable map here, since package_name is added afterwards.
        Map map = MapUtils.of("xijing_sid", str3, "xijing_cid", str2);
        map.put("package_name", str);
        XijingAdHandler.triggerRequestHcAd(3, slotKey, adnId, map);
    }

    /**
     * Returns the visible share of the view's height as a percentage from 0 to 100, truncated. A
     * view 200 px high with 50 px on screen gives 25. Width is ignored, and a null view, zero
     * height or a view not visible at all gives 0.
     */
    public static int getVisibleRatio(View view) {
        if (view == null) {
            return 0;
        }
        Rect rect = new Rect();
        view.getHitRect(rect);
        if (view.getLocalVisibleRect(rect)) {
            float height = view.getHeight() > 0 ? ((float) rect.height()) / ((float) view.getHeight()) : 0.0f;
            if (height > 0.0f) {
                return (int) (height * 100.0f);
            }
        }
        return 0;
    }

    /**
     * Returns the RTA type only when the slot's noah_rta_statistics is 1 (default 0), otherwise
     * null.
     */
    public static String getRtaType(AdRequest adRequest) {
        if (adRequest.getSdkService().getServerConfig().getSlotInt(adRequest.getSlotKey(), "noah_rta_statistics", 0) == 1) {
            return NoahRTAManager.getInstance().getType();
        }
        return null;
    }

    /**
     * Starts from the slot's reward type. Type 4 drops to 2 when the ad cannot use reward video
     * V3, and types 1 or 2 become 3 for download reward styles. For example, type 4 with an
     * unsupported ad of a download style gives 4 -> 2 -> 3.
     */
    public static int getRewardType(RewardSlotInfo rewardSlotInfo, RewardAdData rewardAdData) {
        int type = rewardSlotInfo.getRewardType();
        if (type == 4 && !isRewardVideoV3Supported(rewardAdData, rewardSlotInfo.getWxKey())) {
            type = 2;
        }
        return (type == 1 || type == 2) && HCAdStyle.isDownloadRewardStyle(rewardSlotInfo, rewardAdData.getStyle()) ? 3 : type;
    }

    /**
     * Needs a context, a non-empty uclink, a non-empty WeChat app id and action=wechat_mini_app.
     * The mini program user name and path come from the user_name and path query parameters. A
     * missing user_name still reaches launchWxMiniProgram, which records it and returns false.
     */
    public static boolean launchWxMiniAppFromUclink(Context context, String str, String str2, Map map) {
        if (context == null || TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || !UcLinkUtils.isUcLink(str)) {
            return false;
        }
        if (!"wechat_mini_app".equals(getQueryParam(str, "action"))) {
            return false;
        }
        try {
            String queryParam = getQueryParam(str, "user_name");
            String queryParam2 = getQueryParam(str, "path");
            RunLog.d("splashCore", "uclink jump wx,appId:" + str2 + " userName:" + queryParam + " path:" + queryParam2);
            return launchWxMiniProgram(context, str2, queryParam, queryParam2, map);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The win price is sent to the ad first, then the adapter is told; feedbackBidIfNeeded records
     * the feedback as sent afterwards.
     */
    public static void feedbackBid(AdapterAd adapter, HCAd ad, int i) {
        AdViewHelper.notifyWinPrice(ad, i);
        adapter.onBidFeedback();
    }

    /**
     * Each advanced field is taken from the request's app business info first; only when that
     * value is null does it fall back to the bean's advanced reward info. An empty string is kept
     * as is, and the two fields resolve independently.
     */
    public static HCRewardInfo getAdvancedRewardInfo(RewardSlotInfo rewardSlotInfo) {
        HCRewardInfo info = new HCRewardInfo();
        if ((info.reward_count_2 = getAppBusinessInfo("reward_count_2", rewardSlotInfo)) == null && rewardSlotInfo.getBeanInfo() != null) {
            HCRewardInfo beanReward = rewardSlotInfo.getBeanInfo().getAdvancedRewardInfo();
            if (beanReward != null) {
                info.reward_count_2 = beanReward.reward_count_2;
            }
        }
        if ((info.reward_content_2 = getAppBusinessInfo("reward_content_2", rewardSlotInfo)) == null && rewardSlotInfo.getBeanInfo() != null) {
            HCRewardInfo beanReward = rewardSlotInfo.getBeanInfo().getAdvancedRewardInfo();
            if (beanReward != null) {
                info.reward_content_2 = beanReward.reward_content_2;
            }
        }
        return info;
    }

    /**
     * An empty user name is recorded with fail code 2 and returns false before any SDK call.
     * Otherwise it sends a launch request of type 0, the SDK's release type. The monitor callback
     * is registered before sendReq so that the result of the scheme call can be reported, and the
     * call code is set to 0 on success or 2 on failure.
     */
    public static boolean launchWxMiniProgram(Context context, String str, String str2, final String str3, final Map map) {
        boolean noUserName = StringUtils2.isEmpty(str2);
        int failCode = 2;
        if (noUserName) {
            WaStats.statMiniProgramJump("3", str3, map, 2);
            return false;
        }
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, str);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = str2;
        req.path = str3;
        req.miniprogramType = 0;
        // Forwards whatever result the monitor later reports to the mini program stats, tagged "3"
        // with the path and the caller's stats map.
        NoahMonitor.ResultVerifyCallback verifyCallback = new NoahMonitor.ResultVerifyCallback() {
            @Override
            public void onResult(int result, int code, String message) {
                WaStats.statMiniProgramResult("3", str3, map, result, code, message);
            }
        };
        AdSchemeMonitor.register((NoahMonitor.ResultVerifyCallback) verifyCallback, (String) null);
        boolean sendReq = createWXAPI.sendReq(req);
        ReflectiveInvoker.invokeVoid(verifyCallback, new Object[]{sendReq ? 0 : failCode}, "com.elravo.api.monitor.NoahMonitor$ResultVerifyCallback", "setSchemeCallResCode", "(I)V");
        return sendReq;
    }

    /**
     * True means style 20 must fall back. The caller supplies precomputed flags: z (has package
     * name), z2 (dialog content illegal), z3 (download task exists) and z4 (app installed). The
     * first failing check, in this order, decides which reason is logged.
     */
    public static boolean isRewardStyle20Invalid(RewardAdData rewardAdData, RewardSlotInfo rewardSlotInfo, boolean z, boolean z2, boolean z3, boolean z4) {
        if (!rewardAdData.hasAdAction()) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a20\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1aad_action is false, \u68c0\u67e5 ad_action, \u5f00\u59cb\u964d\u7ea7");
            return true;
        } else if (!z) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a20\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1ano package_name, \u5f00\u59cb\u964d\u7ea7");
            return true;
        } else if (z2) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a20\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1aisDownLoadDialogContentIllegal");
            return true;
        } else if (z3) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a20\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1a has DownloadTask");
            return true;
        } else if (z4) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a20\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1aisApkInstalled");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prefers the source label and falls back to the app name when the source is empty.
     */
    public static String getSourceOrAppName(RewardAdData rewardAdData) {
        String source = rewardAdData.getSource();
        return TextUtils.isEmpty(source) ? rewardAdData.getAppName() : source;
    }

    /**
     * Creates a throwaway API object for the given app id just to ask which API level the
     * installed WeChat supports.
     */
    public static int getWxAppSupportApi(Context context, String str) {
        return WXAPIFactory.createWXAPI(context, str).getWXAppSupportAPI();
    }

    /**
     * For ads whose scheme starts with "ext:open_drama", appends six from_* tracking parameters
     * taken from the adapter and writes the result to both scheme fields of the content. It does
     * nothing when the host's real-time sensitive-control parameter, which defaults to "0", is
     * "0", or when the adapter, ad or scheme is missing.
     */
    public static void appendDramaParams(AdapterAd adapter, HCAd ad) {
        // Sensitive-control switch read from the host's real-time outer params
        if (((String) ReflectiveInvoker.invoke(AdEngineBase.getGlobalConfig(),
                new Object[]{(String) ReflectiveInvoker.invoke((IRealTimeDataCallback.OuterParamDef) ReflectiveInvoker.getStaticField("com.elravo.api.IRealTimeDataCallback$OuterParamDef",
                "NOAH_SPLASH_SENS_CONTROL", "Lcom/elravo/api/IRealTimeDataCallback$OuterParamDef;"), new Object[0],
                "com.elravo.api.IRealTimeDataCallback$OuterParamDef", "getKey", "()Ljava/lang/String;"), "0"},
                "com.elravo.api.GlobalConfig", "getRealTimeOuterParam",
                "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;")).equals("0")) {
            return;
        }
        if (adapter != null && ad != null) {
            // schemeUrl takes priority; the plain scheme is used only when schemeUrl is null.
            String scheme = ad.getSchemeUrl();
            if (scheme == null) {
                scheme = ad.getScheme();
            }
            if (scheme == null) {
                return;
            }
            if (scheme.startsWith("ext:open_drama")) {
                // Parameters are added in a fixed order: slot id, adn id, asset id, session id,
                // account id, placement id. For example "ext:open_drama?x=1" ends with
                // &from_slot_id=...&from_placement_id=....
                String dramaScheme = UrlUtils.appendQueryParam(UrlUtils.appendQueryParam(UrlUtils.appendQueryParam(UrlUtils.appendQueryParam(UrlUtils.appendQueryParam(UrlUtils.appendQueryParam(scheme, "from_slot_id", adapter.getAdnInfo().getSlotId()), "from_adn_id",
                        String.valueOf(adapter.getAdnInfo().getAdnId())), "from_ad_id", adapter.getAdInfo().getAssetId()), "from_session_id", adapter.getSessionId()),
                        "from_account_id", adapter.getAdInfo().getAccountId()), "from_placement_id", adapter.getAdnInfo().getPlacementId());
                HCAdContent content = ad.ad_content;
                content.scheme = dramaScheme;
                content.scheme_url_ad = dramaScheme;
            }
        }
    }

    /**
     * A null bean gives false; otherwise the template type must be exactly 16.
     */
    public static boolean isTemplateType16(RewardBeanInfo rewardBeanInfo) {
        boolean z = false;
        if (rewardBeanInfo == null) {
            return false;
        }
        return rewardBeanInfo.getTemplateType() == 16 ? true : z;
    }

    /**
     * Returns null when either argument is null. The download info is filled only when all six
     * dialog fields are present, the target URL is the first entry of the target list, and
     * extraTag stays null unless the ad reports that it has one.
     */
    public static RenderData buildRenderData(RewardAdData rewardAdData, RewardSlotInfo rewardSlotInfo) {
        String extraTag = null;
        if (rewardAdData != null && rewardSlotInfo != null) {
            RenderData renderData = new RenderData();
            if (!isDownloadDialogContentIllegal(rewardAdData)) {
                renderData.downloadInfo = SplashUtils.buildDownloadInfo(rewardAdData);
            }
            renderData.displayName = getSourceOrAppName(rewardAdData);
            renderData.title = rewardAdData.getTitle();
            renderData.description = rewardAdData.getDescription();
            renderData.packageName = rewardAdData.getPackageName();
            renderData.targetUrl = AdViewHelper.getFirstUrl(rewardAdData.getTargetUrlList());
            renderData.action = rewardAdData.getAction();
            renderData.source = rewardAdData.getSource();
            renderData.iconUrl = rewardAdData.getIconUrl();
            renderData.appScore = rewardAdData.getAppScore();
            renderData.extraTag = rewardAdData.hasExtraTag() ? rewardAdData.getExtraTag() : extraTag;
            renderData.renderConfig = SdkUtils.getRenderConfig(rewardSlotInfo.getServerConfig());
            return renderData;
        }
        return null;
    }

    public static boolean launchUcMiniGame(Context context, String str, boolean z) {
        boolean launched = false;
        if (context != null && !StringUtils2.isEmpty(str) && UcLinkUtils.isUcLink(str)) {
            IUcLinkHelper helper = (IUcLinkHelper) ReflectiveInvoker.invoke(AdEngineBase.getGlobalConfig(), new Object[0], "com.elravo.api.GlobalConfig", "getUcLinkHelper", "()Lcom/elravo/api/IUcLinkHelper;");
            if (helper != null && str.startsWith("uclink://minigame")) {
                launched = true;
                ReflectiveInvoker.invokeInterfaceVoid(helper, new Object[]{"", str, Boolean.valueOf(z)}, "com.elravo.api.IUcLinkHelper", "startUCLink", "(Ljava/lang/String;Ljava/lang/String;Z)V");
            }
        }
        return launched;
    }

    /**
     * Turns one batch-query entry into a RewardResult. Its "pid" must match a placement in the
     * map, or the result is null. A missing "sid" falls back to the request's session id, and that
     * value fills both sessionId and searchId.
     */
    public static RewardResult buildRewardInfo(AdRequest adRequest, JSONObject jSONObject, Map map) {
        RewardResult rewardResult = new RewardResult();
        String optString = jSONObject.optString("pid");
        ServerAdConfig adConfig = (ServerAdConfig) map.get(optString);
        if (adConfig == null) {
            return null;
        }
        String optString2 = jSONObject.optString("sid");
        if (TextUtils.isEmpty(optString2)) {
            optString2 = adRequest.getSessionId();
        }
        rewardResult.sessionId = optString2;
        rewardResult.searchId = optString2;
        rewardResult.placementId = optString;
        rewardResult.adnId = adConfig.getAdnId();
        rewardResult.fromBatchQuery = true;
        // deepConvertType takes priority: any positive value gives convert type 1; otherwise a
        // positive convertType gives 0; with neither the field keeps its default.
        if (jSONObject.optInt("deepConvertType") > 0) {
            rewardResult.convertType = 1;
        } else if (jSONObject.optInt("convertType") > 0) {
            rewardResult.convertType = 0;
        }
        rewardResult.slotId = adConfig.getSlotId();
        // Batch results carry no bid, so the price is fixed at -1.
        rewardResult.price = -1.0d;
        rewardResult.adType = adRequest.getAdType();
        return rewardResult;
    }

    /**
     * Opens the URL through the host's uclink helper; an empty URL or no helper gives false.
     */
    public static boolean externalOpenUrl(String str) {
        if (StringUtils2.isEmpty(str)) {
            return false;
        }
        IUcLinkHelper helper = (IUcLinkHelper) ReflectiveInvoker.invoke(AdEngineBase.getGlobalConfig(), new Object[0], "com.elravo.api.GlobalConfig", "getUcLinkHelper", "()Lcom/elravo/api/IUcLinkHelper;");
        return helper != null && (Boolean) ReflectiveInvoker.invokeBoolean(helper, new Object[]{str}, "com.elravo.api.IUcLinkHelper", "externalOpenUrl", "(Ljava/lang/String;)Z");
    }

    /**
     * Applies the same requested width, height and style ratio to bimg_1, img_1..img_3 and
     * live_poster_img, skipping empty fields. ad_content must be non-null. GIF ads keep every URL
     * unchanged because isGifImage is passed as the skip flag.
     */
    public static void resolveAdImageSizes(HCAd ad, int i, int i2) {
        String str = ad.ad_content.bimg_1;
        float aspectRatio = getAspectRatio(ad);
        if (StringUtils2.isNotEmpty(str)) {
            ad.ad_content.bimg_1 = resolveImageUrl(str, i, i2, aspectRatio, isGifImage(ad), ad);
        }
        String str2 = ad.ad_content.img_1;
        if (StringUtils2.isNotEmpty(str2)) {
            ad.ad_content.img_1 = resolveImageUrl(str2, i, i2, aspectRatio, isGifImage(ad), ad);
        }
        String str3 = ad.ad_content.img_2;
        if (StringUtils2.isNotEmpty(str3)) {
            ad.ad_content.img_2 = resolveImageUrl(str3, i, i2, aspectRatio, isGifImage(ad), ad);
        }
        String str4 = ad.ad_content.img_3;
        if (StringUtils2.isNotEmpty(str4)) {
            ad.ad_content.img_3 = resolveImageUrl(str4, i, i2, aspectRatio, isGifImage(ad), ad);
        }
        String str5 = ad.ad_content.live_poster_img;
        if (StringUtils2.isNotEmpty(str5)) {
            ad.ad_content.live_poster_img = resolveImageUrl(str5, i, i2, aspectRatio, isGifImage(ad), ad);
        }
    }

    /**
     * Same six-field rule as isDownloadDialogContentIllegal, applied to raw content instead of
     * reward data.
     */
    public static boolean isDownloadInfoIncomplete(HCAdContent content) {
        return TextUtils.isEmpty(content.app_name) || TextUtils.isEmpty(content.version_name) || TextUtils.isEmpty(content.developer) || TextUtils.isEmpty(content.privacy) || TextUtils.isEmpty(content.permission) || TextUtils.isEmpty(content.function_desc);
    }

    /**
     * Reward video V3 is refused, with a stats reason tag, for ads that cannot download, have a
     * scheme, use a new-origin target URL, use a uclink action or support the live-shopping URL.
     * The first target URL is then checked for a WeChat mini-app link, a uclink mini game or
     * auto-go-open. Only ads passing every check give true, and any exception gives false.
     */
    public static boolean isRewardVideoV3Supported(RewardAdData rewardAdData, String str) {
        try {
            if (!rewardAdData.isDownloadSupported()) {
                WaStats.statRewardV3Unsupported(SdkServiceLocator.getInstance(), "download", "", rewardAdData.getAdId());
                return false;
            } else if (rewardAdData.hasScheme()) {
                WaStats.statRewardV3Unsupported(SdkServiceLocator.getInstance(), "scheme", rewardAdData.getScheme(), rewardAdData.getAdId());
                RunLog.i("HCAdUtil", "Not SupportRewardVideoV3 action = " + rewardAdData.getAction() + " scheme=" + rewardAdData.getScheme());
                return false;
            } else if (HCAd.isNewOriginTargetUrl(rewardAdData)) {
                WaStats.statRewardV3Unsupported(SdkServiceLocator.getInstance(), "NewOrigenTargetUrl", rewardAdData.getOriginTargetUrl(), rewardAdData.getAdId());
                return false;
            } else if (UcLinkUtils.isUcLink(rewardAdData.getActionUrl())) {
                WaStats.statRewardV3Unsupported(SdkServiceLocator.getInstance(), "isUCLinkUrl", rewardAdData.getActionUrl(), rewardAdData.getAdId());
                return false;
            } else if (rewardAdData.isSupportTaoLive()) {
                WaStats.statRewardV3Unsupported(SdkServiceLocator.getInstance(), "supportTaoLive", rewardAdData.getTaoLiveUrl(), rewardAdData.getAdId());
                return false;
            } else {
                List targetUrls = rewardAdData.getTargetUrlList();
                // An ad without target URLs is refused silently, with no stats record.
                if (targetUrls == null || targetUrls.isEmpty()) {
                    return false;
                }
                String str2 = (String) targetUrls.get(0);
                if (isWechatMiniAppUclink(str2, str)) {
                    RunLog.i("HCAdUtil", "Not SupportRewardVideoV3 wxKey=" + str);
                    WaStats.statRewardV3Unsupported(SdkServiceLocator.getInstance(), "isWxJumpUrl", str, rewardAdData.getAdId());
                    return false;
                } else if (isUcLinkMiniGame(str2)) {
                    WaStats.statRewardV3Unsupported(SdkServiceLocator.getInstance(), "isUcMiniGameUrl", str2, rewardAdData.getAdId());
                    return false;
                } else if (consumeAutoGoOpen(rewardAdData)) {
                    WaStats.statRewardV3Unsupported(SdkServiceLocator.getInstance(), "isJinFanAutoGoOpen", str2, rewardAdData.getAdId());
                    return false;
                } else {
                    WaStats.statRewardV3Supported(SdkServiceLocator.getInstance(), str2, rewardAdData.getAdId());
                    return true;
                }
            }
        } catch (Exception e) {
            NHLogger.sendException(e);
            return false;
        }
    }

    /**
     * Serialises the whole ad with fastjson.
     */
    public static String toJsonString(HCAd ad) {
        return JSON.toJSONString(ad);
    }

    /**
     * String-valued map of the slot's identifiers for stats; the test flag is converted to a
     * string.
     */
    public static Map buildSlotParams(ServerAdConfig adConfig) {
        HashMap hashMap = new HashMap(4);
        hashMap.put("slotId", adConfig.getSlotId());
        hashMap.put("adnId", adConfig.getAdnIdString());
        hashMap.put("placementId", adConfig.getPlacementId());
        hashMap.put("testFlag", String.valueOf(adConfig.getTestFlag()));
        return hashMap;
    }

    /**
     * Only for reward type 4 ads whose landing page is on the browse pages host. The landing URL
     * is rewritten to the site view URL, and both URLs are handed to a PrefetchLandingTask posted
     * through ThreadManager.
     */
    public static void prefetchLandingPage(RewardSlotInfo rewardSlotInfo, RewardAdData rewardAdData) {
        if (rewardSlotInfo.getRewardType() != 4) {
            return;
        }
        String landingPageUrl = rewardAdData.getLandingPageUrl();
        if (!isHCBrowseLandingPageUrl(landingPageUrl)) {
            return;
        }
        String buildSiteViewUrl = buildSiteViewUrl(landingPageUrl);
        RunLog.i("HCAdUtil", LogTagFormatter.concat("finalUrl=", buildSiteViewUrl));
        ThreadManager.post(0, new PrefetchLandingTask(buildSiteViewUrl, landingPageUrl, rewardAdData));
    }

    /**
     * Returns a new map filled from the slot's extra params, so callers can add entries without
     * touching the slot's own map; a null slot gives null and missing extras give an empty map.
     */
    public static Map getExtraMap(HCAdSlot hCAdSlot) {
        if (hCAdSlot == null) {
            return null;
        }
        HashMap hashMap = new HashMap(8);
        Map extraParams = hCAdSlot.getExtraParams();
        if (extraParams != null) {
            hashMap.putAll(extraParams);
        }
        return hashMap;
    }

    /**
     * Captures the view's on-screen x and y, its size, its visible percentage, the current time
     * and a show time; a null view gives null.
     */
    public static ViewPosition buildViewPosition(View view) {
        if (view == null) {
            return null;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        return new ViewPosition.Builder().setWidth(view.getWidth()).setHeight(view.getHeight()).setVisibleRatio(getVisibleRatio(view)).setX(iArr[0]).setY(iArr[1]).setTimestamp(System.currentTimeMillis()).setShowTime(getRandomShowTime()).build();
    }

    /**
     * Returns 0 while random show time is disabled. Otherwise it refreshes the bounds and picks a
     * whole number in [min, max] inclusive: Math.random() is below 1, so with 500..5000 the offset
     * runs from 0 to 4500.
     */
    public static int getRandomShowTime() {
        if (!isRandomExposeShowTimeEnabled()) {
            return 0;
        }
        refreshShowTimeConfig();
        return minShowTime + ((int) (Math.random() * ((double) ((maxShowTime - minShowTime) + 1))));
    }

    /**
     * Returns an empty string whenever the slot, list, first ad, content or title is missing; only
     * the first ad is considered.
     */
    public static String getFirstAdTitle(HCSlotAd slotAd) {
        if (slotAd == null) {
            return "";
        }
        if (slotAd.adList == null || slotAd.adList.isEmpty()) {
            return "";
        }
        HCAd ad = slotAd.adList.get(0);
        if (ad == null) {
            return "";
        }
        HCAdContent content = ad.ad_content;
        if (content == null) {
            return "";
        }
        String str = content.title;
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * Outside test mode (z false) the given price is returned as is. In test mode a positive
     * configured test price wins, then a positive given price, and otherwise 10; for example test
     * price -1 and d = 0 give 10.
     */
    public static double resolvePrice(String str, boolean z, double d) {
        if (!z) {
            return d;
        }
        double testPrice = getTestPrice(str);
        if (testPrice > 0.0d) {
            return testPrice;
        }
        if (d > 0.0d) {
            return d;
        }
        return 10.0d;
    }

    /**
     * The slot's value "none" disables the tip and gives null; an unset slot falls back to the
     * built-in default text.
     */
    public static String getMamaSpecAdFailTips(AdRequest adRequest) {
        String tips = SdkServiceLocator.getInstance().getServerConfig().getSlotString(adRequest.getSlotKey(), "hc_reward_mama_spec_ad_fail_tips", "\u4efb\u52a1\u65e0\u6cd5\u5b8c\u6210\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u5b89\u88c5\u6dd8\u5b9d");
        if ("none".equals(tips)) {
            return null;
        }
        return tips;
    }

    /**
     * Returns the ad's download key, which is also the value checked against downloaded APKs; a
     * null ad gives an empty string.
     */
    public static String getPackageName(RewardAdData rewardAdData) {
        if (rewardAdData == null) {
            return "";
        }
        return rewardAdData.getDownloadKey();
    }

    /**
     * Checks installation only when the slot has installed-check enabled and the content names a
     * package. Any exception, such as a null ad inside feedAdInfo, is reported and gives false.
     */
    public static boolean isFeedAppInstalled(Context context, FeedAdInfo feedAdInfo) {
        String str;
        try {
            if (feedAdInfo == null || feedAdInfo.getAd().hcAdSlot == null || !feedAdInfo.getAd().hcAdSlot.isInstalledCheckEnabled() || feedAdInfo.getAd().ad_content == null || TextUtils.isEmpty(str = feedAdInfo.getAd().ad_content.package_name)) {
                return false;
            }
            if (!BaseAppUtils.isAppInstalled(str, context)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            NHLogger.sendException(e);
            return false;
        }
    }

    /**
     * Both openers share startActivityOf and differ only in the activity class started.
     */
    public static void openCommonActivity(Context context, IActivityBridge bridge, HCAdSlot hCAdSlot, HCAd ad, AdInteractionListener listener, IDownloadConfirmListener downloadListener) {
        startActivityOf(context, bridge, hCAdSlot, ad, listener, downloadListener, HCCommonActivity.class);
    }

    public static void openRewardVideoActivity(Context context, IActivityBridge bridge, RewardSlotInfo rewardSlotInfo, RewardAdData rewardAdData, AdInteractionListener listener, IDownloadConfirmListener downloadListener) {
        startActivityOf(context, bridge, rewardSlotInfo, rewardAdData, listener, downloadListener, HCRewardVideoActivity.class);
    }

    /**
     * The bridge is registered under its hashCode string, and that key goes in the intent and the
     * cache so the new activity can find it. Every HCCache entry is written before startActivity,
     * so the activity can read them as soon as it is created.
     */
    public static void startActivityOf(Context context, IActivityBridge bridge, RewardSlotInfo rewardSlotInfo, RewardAdData rewardAdData, AdInteractionListener listener, IDownloadConfirmListener downloadListener, Class activityClass) {
        String bridgeKey = String.valueOf(bridge.hashCode());
        ReflectiveInvoker.invokeStaticVoid(new Object[]{bridgeKey, bridge}, "com.elravo.api.SdkActivityImpManager", "register", "(Ljava/lang/String;Lcom/elravo/api/IActivityBridge;)V");
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
            // activity from a non-activity context.
            intent.addFlags(268435456);
        }
        intent.putExtra("bridge", bridgeKey);
        // Objects too large for the intent are handed over through the cache
        HCCache.put("hcAdSlot", rewardSlotInfo);
        HCCache.put("hcAd", rewardAdData);
        HCCache.put("hcInteractionListener", listener);
        HCCache.put("delay_show_close", Long.valueOf(rewardSlotInfo.getDelayShowClose()));
        HCCache.put("hcDownloadListener", downloadListener);
        HCCache.put("bridge", bridgeKey);
        // The close delay is also kept in a static field next to the cache entry.
        HCCache.delayShowClose = rewardSlotInfo.getDelayShowClose();
        context.startActivity(intent);
    }

    /**
     * Opens the ad's hybrid page in BrowserActivity when render template 1003 says to open it
     * directly. It returns false when the provider, adapter or template is missing, when the
     * template id differs, or when the template answers anything but true. The template is
     * rendered first if needed, with no parent view or container.
     */
    public static boolean openHybridPage(final HCAd ad, final AdInteractionListener adInteractionListener) {
        ProductProvider productProvider = ad.mProductProvider;
        if (productProvider == null) {
            RunLog.d("HCAdUtil", "try open hybrid page: provider is null");
            return false;
        }
        AdapterAd adAdapter = productProvider.getAdAdapter();
        if (adAdapter == null) {
            RunLog.d("HCAdUtil", "try open hybrid page: adapter is null");
            return false;
        }
        RenderTemplate template = adAdapter.getAdInfo().getRenderTemplate();
        if (template == null) {
            RunLog.d("HCAdUtil", "try open hybrid page: template not found");
            return false;
        }
        if (template.getTemplateId() != 1003) {
            RunLog.d("HCAdUtil", "try open hybrid page: template is not 1003");
            return false;
        }
        boolean rendered = template.isRendered();
        Context context = null;
        if (!rendered) {
            template.render((ViewGroup) null, (ComponentContainer) null);
        }
        String pageUrl = (String) template.dispatchAction("action_get_hybrid_page_url", null, String.class);
        // The direct-open query carries the adapter under Params key 6 and the page URL under key
        // 10; a null or false answer means the page is not opened.
        Boolean openDirectly = (Boolean) template.dispatchAction("action_reward_open_hybrid_page_directly",
                (Params) ReflectiveInvoker.invoke((Params) ReflectiveInvoker.invoke((Params) ReflectiveInvoker.invokeStatic(new Object[0],
                "com.elravo.common.Params", "create", "()Lcom/elravo/common/Params;"),
                new Object[]{Integer.valueOf(6), adAdapter}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;"), new Object[]{Integer.valueOf(10), pageUrl},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;"), Boolean.class);
        RunLog.d("HCAdUtil", "try open hybrid page directly: component return result: " + openDirectly);
        if (openDirectly != null && openDirectly) {
            RenderComponent component = template.findComponent(90);
            RenderSwitchComponent switchComponent;
            if (component instanceof RenderSwitchComponent) {
                switchComponent = (RenderSwitchComponent) component;
            } else {
                switchComponent = null;
            }
            String loadUrl;
            // Component 90 may enable a local copy of the page; the local file is used only when
            // it exists, and the remote page URL is the fallback.
            if (switchComponent != null && switchComponent.isLocalFileEnabled()) {
                File file = HybridManager.get(adAdapter.getAdRequest().getSlotKey()).getLocalFile();
                if (file != null && file.exists()) {
                    RunLog.d("HCAdUtil", "local file found");
                    loadUrl = Uri.fromFile(file).toString();
                } else {
                    RunLog.d("HCAdUtil", "open directly, local file not found");
                    loadUrl = pageUrl;
                }
            } else {
                RunLog.d("HCAdUtil", "switch is disable");
                loadUrl = pageUrl;
            }
            RunLog.d("HCAdUtil", LogTagFormatter.concat("load url: ", loadUrl));
            // The request's context reference may be null or already cleared, in which case the
            // application context is used.
            Reference reference = adAdapter.getAdRequest().getContextReference();
            if (reference != null) {
                context = (Context) reference.get();
            }
            if (context == null) {
                context = AdEngineBase.getAppContext();
            }
            Intent intent = new Intent(context, BrowserActivity.class);
            HybridBridge bridge = new HybridBridgeImpl(template);
            final Context launchContext = context;
            bridge.setCallback(new HybridBridgeCallback() {
                @Override
                public void onDislike(View view) {
                    // A dislike from the page is reported as feedback action 2 with trigger 1,
                    // using the position of the view that was disliked.
                    FeedbackReporter.report(new FeedbackInfo.Builder().setAd(ad).setAction(2).setTrigger(1)
                            .setViewPosition(HCAdUtil.buildViewPosition(view)).build());
                }

                @Override
                public boolean onReward() {
                    AdInteractionListener listener = adInteractionListener;
                    if (listener != null) {
                        listener.onReward(0);
                    }
                    return true;
                }

                @Override
                public void onClose() {
                    AdInteractionListener listener = adInteractionListener;
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public AdapterAd getAdAdapter() {
                    ProductProvider provider = ad.mProductProvider;
                    if (provider != null) {
                        return provider.getAdAdapter();
                    }
                    return null;
                }

                @Override
                public JSONObject getAdJson() {
                    try {
                        return new JSONObject(JSON.toJSONString(ad));
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return null;
                    }
                }

                @Override
                public boolean onClick(JSONObject jSONObject) {
                    int clickViewTag = -1;
                    if (jSONObject != null) {
                        clickViewTag = jSONObject.optInt("clickViewTag", -1);
                    }
                    AdInteractionListener listener = adInteractionListener;
                    if (listener != null) {
                        listener.onAdClick(ad, clickViewTag);
                    }
                    AdViewHelper.recordClickType(ad,
                            (ShakeParams.ClickType) ReflectiveInvoker.getStaticField("com.elravo.adn.extend.ShakeParams$ClickType",
                            "CLICK", "Lcom/elravo/adn/extend/ShakeParams$ClickType;"));
                    AdViewHelper.AdViewParams adViewParams = new AdViewHelper.AdViewParams();
                    adViewParams.context = launchContext;
                    adViewParams.interactionInfo = (adViewParams.ad = ad).getInteractionInfo();
                    adViewParams.requestParams = (adViewParams.adSlot = ad.hcAdSlot).getRequestParams();
                    adViewParams.scene = "rewardvideo";
                    adViewParams.clickSource = 1;
                    adViewParams.slotExtra = ad.hcAdSlot.getSlotExtra();
                    adViewParams.clickViewTag = clickViewTag;
                    AdViewHelper.handleClick(adViewParams);
                    return true;
                }

                @Override
                public Pair onFeedback(JSONObject jSONObject) {
                    return FeedbackReporter.handleFeedback(ad, jSONObject);
                }
            });
            // The same key goes in the "data" extra and in the manager registration, so the
            // browser can look up this bridge. "url" holds the URL to load, which may be the local
            // file, and "original_url" the remote page.
            String bridgeKey = String.valueOf(bridge.hashCode());
            intent.putExtra("data", bridgeKey);
            intent.putExtra("url", loadUrl);
            intent.putExtra("original_url", pageUrl);
            ReflectiveInvoker.invokeStaticVoid(new Object[]{bridgeKey, bridge}, "com.elravo.api.SdkActivityImpManager", "register", "(Ljava/lang/String;Lcom/elravo/api/IActivityBridge;)V");
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            // Recorded after startActivity returns, marking the open as successful.
            WaStats.statHybridOpen(adAdapter, true, pageUrl);
            return true;
        }
        return false;
    }

    public static void applyWindowFlags(Activity activity) {
        if (activity != null) {
            BaseUtils.applyWindowFlag(activity.getWindow(), false);
        }
    }

    /**
     * Defaults to version 2 both when the slot has no value and when there is no server config.
     */
    public static int getNewRewardUiVersion(ServerConfig serverConfig, String str) {
        if (serverConfig != null) {
            return serverConfig.getSlotInt(str, "noah_hc_new_rewardui2", 2);
        }
        return 2;
    }

    /**
     * For voucher ads, builds a VoucherInfo from price, fixed and threshold, and stores it in the
     * metadata under key 1160. When z is set and voucher_is_all is present, an amount in (0,
     * 99999] also sets isAll, attaches the voucher to the ad and stores it under key 1161. Any
     * exception is printed and ends processing.
     */
    public static void applyVoucherInfo(HCAd ad, AdMetadata adMetadata, boolean z) {
        try {
            if (ad.ad_content.hasVoucher()) {
                HashMap hashMap = new HashMap();
                hashMap.put("voucher_price", ad.ad_content.voucher_price);
                hashMap.put("voucher_is_fix", ad.ad_content.voucher_is_fix);
                hashMap.put("voucher_is_threshold", ad.ad_content.voucher_is_threshold);
                VoucherInfo info = SdkUtils.createVoucherInfo(hashMap);
                adMetadata.put(1160, info);
                if (z && StringUtils2.isNotEmpty(ad.ad_content.voucher_is_all)) {
                    // Added after createVoucherInfo has run, so this entry does not shape the
                    // voucher; it is only read back to set isAll.
                    hashMap.put("voucher_is_all", ad.ad_content.voucher_is_all);
                    if (info != null && (Double) ReflectiveInvoker.getField(info, "com.elravo.common.VoucherInfo",
                            "amountDouble", "D") > 0.0d && (Double) ReflectiveInvoker.getField(info,
                            "com.elravo.common.VoucherInfo", "amountDouble", "D") <= 99999.0d) {
                        ReflectiveInvoker.setField(info, "1".equals(hashMap.get("voucher_is_all")), "com.elravo.common.VoucherInfo", "isAll");
                        ad.setVoucherInfo(info);
                        adMetadata.put(1161, info);
                    }
                }
            }
            if (z) {
                // A popup style of 0 or more is written onto the existing metadata voucher, or
                // onto a new empty one stored under 1160, and that voucher is attached to the ad.
                int popupStyleType = ad.ad_content.popup_style_type;
                if (popupStyleType >= 0) {
                    VoucherInfo info = adMetadata.getVoucherInfo();
                    if (info == null) {
                        info = (VoucherInfo) ReflectiveInvoker.newInstance(new Object[0], "com.elravo.common.VoucherInfo", "()V");
                        adMetadata.put(1160, info);
                    }
                    ReflectiveInvoker.setField(info, popupStyleType, "com.elravo.common.VoucherInfo", "popupStyleType");
                    ad.setVoucherInfo(info);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Skips entirely unless outer bid feedback is enabled for this slot and adn. isBidFeedbackSent
     * limits the feedback to once per adapter: it is sent, then recorded with the price and scene
     * code 2.
     */
    public static void feedbackBidIfNeeded(AdapterAd adapter, HCAd ad, int i) {
        if (!SdkUtils.isOuterBidFeedbackEnabled(adapter.getAdnInfo().getSlotId(), adapter.getAdnInfo().getAdnId())) {
            RunLog.w("Noah-HC", "\u3010HCAdUtil\u3011feedBackBidForOuterIfNeed : ignore. scene = ad_show");
            return;
        }
        RunLog.d("Noah-HC", android.support.v4.media.a_2.a("\u3010HCAdUtil\u3011feedBackBidForOuterIfNeed : scene = ad_show. price = ",
                i, ", isFeedbackAlready = ").append(adapter.isBidFeedbackSent()).toString());
        if (!adapter.isBidFeedbackSent()) {
            feedbackBid(adapter, ad, i);
            adapter.sendBidFeedback(i, 2);
        }
    }

    /**
     * True only when the adapter exists, has already sent feedback and outer bid feedback is
     * enabled; a null adapter gives false.
     */
    public static boolean isBidFeedbackDone(AdapterAd adapter) {
        if (adapter == null || !adapter.isBidFeedbackSent() || !SdkUtils.isOuterBidFeedbackEnabled(adapter.getAdnInfo().getSlotId(), adapter.getAdnInfo().getAdnId())) {
            return false;
        }
        return true;
    }

    /**
     * Picks the first shake mode set, in the order shake, rotation turn, twist, fall, with
     * interaction types 31 to 34. All three rotations together override this with a plain shake in
     * all directions (type 31), while turn plus twist alone gives turn (32). With no mode set,
     * type and interaction keep their defaults.
     */
    public static ShakeServiceParams buildShakeParams(RewardBeanInfo rewardBeanInfo) {
        ShakeServiceParams shakeServiceParams = new ShakeServiceParams();
        if (rewardBeanInfo.isShake()) {
            shakeServiceParams.shakeType = SplashShakeType.SHAKE;
            shakeServiceParams.interactionType = 31;
        } else if (rewardBeanInfo.isShakeRotationTurn()) {
            shakeServiceParams.shakeType = SplashShakeType.SHAKE_ROTATION_TURN;
            shakeServiceParams.interactionType = 32;
        } else if (rewardBeanInfo.isShakeRotationTwist()) {
            shakeServiceParams.shakeType = SplashShakeType.SHAKE_ROTATION_TWIST;
            shakeServiceParams.interactionType = 33;
        } else if (rewardBeanInfo.isShakeRotationFall()) {
            shakeServiceParams.shakeType = SplashShakeType.SHAKE_ROTATION_FALL;
            shakeServiceParams.interactionType = 34;
        }
        if (rewardBeanInfo.isShakeRotationTurn() && rewardBeanInfo.isShakeRotationTwist() && rewardBeanInfo.isShakeRotationFall()) {
            shakeServiceParams.shakeType = SplashShakeType.SHAKE;
            shakeServiceParams.allDirections = true;
            shakeServiceParams.interactionType = 31;
        }
        // Tuning values come from config, with defaults acceleration 0, angle 35, duration 0 and
        // swing 1.
        shakeServiceParams.acceleration = rewardBeanInfo.getFloatConfig("noah_nativeshake_acc", 0);
        shakeServiceParams.angle = rewardBeanInfo.getIntConfig("noah_nativeshake_angle", 35);
        shakeServiceParams.duration = rewardBeanInfo.getIntConfig("noah_nativeshake_time", 0);
        shakeServiceParams.swing = rewardBeanInfo.getIntConfig("noah_shakeswing", 1);
        shakeServiceParams.slotKey = rewardBeanInfo.adSlot.getSlotKey();
        return shakeServiceParams;
    }

    /**
     * Base-reward counterpart of getAdvancedRewardInfo: the app business info comes first, and
     * each field falls back to the bean's base reward only when null.
     */
    public static HCRewardInfo buildRewardInfo1(RewardSlotInfo rewardSlotInfo) {
        HCRewardInfo info = new HCRewardInfo();
        if ((info.reward_count_1 = getAppBusinessInfo("reward_count_1", rewardSlotInfo)) == null && rewardSlotInfo.getBeanInfo() != null) {
            HCRewardInfo beanReward = rewardSlotInfo.getBeanInfo().getBaseRewardInfo();
            if (beanReward != null) {
                info.reward_count_1 = beanReward.reward_count_1;
            }
        }
        if ((info.reward_content_1 = getAppBusinessInfo("reward_content_1", rewardSlotInfo)) == null && rewardSlotInfo.getBeanInfo() != null) {
            HCRewardInfo beanReward = rewardSlotInfo.getBeanInfo().getBaseRewardInfo();
            if (beanReward != null) {
                info.reward_content_1 = beanReward.reward_content_1;
            }
        }
        return info;
    }

    /**
     * Reads the request's appBusinessInfo map by reflection; a missing request info or map gives
     * null, and a value present for the key must be a String.
     */
    public static String getAppBusinessInfo(String str, RewardSlotInfo rewardSlotInfo) {
        if (rewardSlotInfo.getRequestInfo() == null || ((Map) ReflectiveInvoker.getField(rewardSlotInfo.getRequestInfo(), "com.elravo.api.RequestInfo", "appBusinessInfo", "Ljava/util/Map;")) == null) {
            return null;
        }
        return (String) ((Map) ReflectiveInvoker.getField(rewardSlotInfo.getRequestInfo(), "com.elravo.api.RequestInfo", "appBusinessInfo", "Ljava/util/Map;")).get(str);
    }

    /**
     * True means style 18 must fall back. A non-empty reward count is required first, then the
     * caller's flags: z (has package name), z2 (action is download), z3 (dialog content illegal),
     * z4 (download task exists) and z5 (app installed). The first failure in this order is logged.
     */
    public static boolean isRewardStyle18Invalid(RewardSlotInfo rewardSlotInfo, boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        if (TextUtils.isEmpty(rewardSlotInfo.getRewardCount())) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a18\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1arewardCount is empty, \u5f00\u59cb\u964d\u7ea7");
            return true;
        } else if (!z) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a18\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1a no package_name, \u5f00\u59cb\u964d\u7ea7");
            return true;
        } else if (!z2) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a18\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1a action != download, \u5f00\u59cb\u964d\u7ea7");
            return true;
        } else if (z3) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a18\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1aisDownLoadDialogContentIllegal, \u5f00\u59cb\u964d\u7ea7");
            return true;
        } else if (z4) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a18\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1a has DownloadTask");
            return true;
        } else if (!z5) {
            return false;
        } else {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a18\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1a isApkInstalled, \u5f00\u59cb\u964d\u7ea7");
            return true;
        }
    }

    /**
     * Gives the view a 10 dp corner radius, makes it visible (0 is View.VISIBLE) and starts the
     * lighting after the next layout pass, when its size is known; a null view is ignored.
     */
    public static void setupLightingAnimation(Context context, final NoahLightingAnimationView noahLightingAnimationView) {
        if (noahLightingAnimationView == null) {
            return;
        }
        noahLightingAnimationView.setRadius(SdkDisplayUtils.dp2px(context, 10.0f));
        noahLightingAnimationView.setVisibility(0);
        noahLightingAnimationView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layout passes do not restart the
                // animation.
                noahLightingAnimationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                noahLightingAnimationView.startLighting();
            }
        });
    }

    /**
     * True means style 17 must fall back. It mixes the caller's flags (z has package name, z2
     * dialog content illegal, z3 download task exists, z4 app installed) with its own checks for
     * an ad action, a market scheme, the WiFi requirement and an already downloaded APK. The first
     * failure in this order is logged.
     */
    public static boolean isRewardStyle17Invalid(RewardAdData rewardAdData, RewardSlotInfo rewardSlotInfo, boolean z, boolean z2, boolean z3, boolean z4) {
        if (!rewardAdData.hasAdAction()) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a17\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1aad_action is false, \u68c0\u67e5 ad_action, \u5f00\u59cb\u964d\u7ea7");
            return true;
        } else if (!z) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a17\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1ano package_name, \u5f00\u59cb\u964d\u7ea7");
            return true;
        } else if (isSupportedScheme(rewardAdData)) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a17\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1aisSchemeMarketUrl");
            return true;
        } else if (isDownloadTemplateWifiOnly(rewardSlotInfo) && !BaseNetUtils.isWifi(AdEngineBase.getAppContext())) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a17\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1a OnlyWifi false");
            return true;
        } else if (z2) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a17\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1aisDownLoadDialogContentIllegal");
            return true;
        } else if (DownloadUtils.isApkDownloaded(AdEngineBase.getAppContext(), getPackageName(rewardAdData))) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a17\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1aisApkDownload");
            return true;
        } else if (z3) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a17\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1a has DownloadTask");
            return true;
        } else if (z4) {
            RunLog.i("Noah-HC", "\u3010\u6fc0\u52b1\u89c6\u9891\u3011\u6c47\u5ddd\u6837\u5f0f\uff1a17\uff0c\u672a\u6ee1\u8db3\u6761\u4ef6\uff1aisApkInstalled");
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for media type 1 or 2 with style id 50.
     */
    public static boolean isFeedSpecialStyle(FeedAdInfo feedAdInfo) {
        int mediaType = feedAdInfo.getMediaType();
        if (mediaType != 1 && mediaType != 2) {
            return false;
        }
        if (feedAdInfo.getStyleId() == 50) {
            return true;
        }
        feedAdInfo.getStyleId();
        return false;
    }

    /**
     * Sends one batch reward query covering every adn 1 placement in the map, whose values are
     * lists of ServerAdConfig. It does nothing when the request's switch disables it. With no such
     * placement the callback gets code 3 and error -1 at once. Otherwise the answer is turned into
     * RewardResults, and the callback gets code 0 with the list or code 1 on failure.
     */
    public static void batchQueryRewards(final AdRequest adRequest, Map map, final IRewardsQueryCallback iRewardsQueryCallback) {
        if (adRequest.getConfigInt("disable_hc_batch_query", 0) == 1) {
            RunLog.i("HCAdUtil", "batchQueryRewards: \u6c47\u5ddd\u6279\u91cf\u67e5\u8be2\u63a5\u53e3\u5f00\u5173\u5173\u95ed");
            return;
        }
        ArrayList arrayList = new ArrayList();
        final HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            List list = (List) entry.getValue();
            if (!CollectionUtils2.isEmpty(list)) {
                for (ServerAdConfig adConfig : (List<ServerAdConfig>) list) {
                    if (adConfig.getAdnId() == 1) {
                        String placementId = adConfig.getPlacementId();
                        if (StringUtils2.isNotEmpty(placementId)) {
                            arrayList.add(placementId);
                            // The map keys configs by placement id, so a repeated placement keeps
                            // the last config while the id list keeps every copy.
                            hashMap.put(placementId, adConfig);
                        }
                    }
                }
            }
        }
        if (CollectionUtils2.isEmpty(arrayList)) {
            if (iRewardsQueryCallback != null) {
                Integer errorCode = -1;
                ReflectiveInvoker.invokeInterfaceVoid(iRewardsQueryCallback, new Object[]{3, errorCode, null}, "com.elravo.api.IRewardsQueryCallback",
                        "onResult", "(IILjava/util/Map;)V");
            }
            return;
        }
        RewardQueryHelper.batchQuery(adRequest, arrayList, new IRewardsQueryCallback() {
            @Override
            public void onResult(int i, int i2, Map extra) {
                String codeLog = android.support.v4.media.b_2.a("queryProcessTask: code = ", i);
                RunLog.i("HCAdUtil", codeLog);
                Integer errorCode = -1;
                // Only code 12 with a JSONArray under "query_result" is read as success; any other
                // outcome goes to the failure path below.
                if (i == 12 && extra != null) {
                    RunLog.i("HCAdUtil", "queryProcessTask: \u6c47\u5ddd\u6279\u91cf\u67e5\u8be2\u63a5\u53e3\u8fd4\u56de\u6210\u529f extra = " + extra);
                    Object obj = extra.get("query_result");
                    if (obj instanceof JSONArray) {
                        JSONArray jSONArray = (JSONArray) obj;
                        ArrayList rewardList = new ArrayList();
                        for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                            JSONObject optJSONObject = jSONArray.optJSONObject(i3);
                            if (optJSONObject != null) {
                                JSONArray optJSONArray = optJSONObject.optJSONArray("infos");
                                RunLog.i("Noah-Reward", "\u3010\u6c47\u5ddd\u6279\u91cf\u67e5\u8be2\u83b7\u5956\u3011handleBatchQuerySuccess: jsonArray = " + optJSONArray);
                                if (optJSONArray != null && optJSONArray.length() != 0) {
                                    for (int i4 = 0; i4 < optJSONArray.length(); i4++) {
                                        JSONObject optJSONObject2 = optJSONArray.optJSONObject(i4);
                                        RunLog.i("Noah-Reward", "\u3010\u6c47\u5ddd\u6279\u91cf\u67e5\u8be2\u83b7\u5956\u3011handleBatchQuerySuccess: rewardInfo = " + optJSONObject2);
                                        if (optJSONObject2 != null) {
                                            RewardResult rewardResult = HCAdUtil.toRewardInfo(adRequest, optJSONObject2, hashMap);
                                            if (rewardResult != null) {
                                                rewardList.add(rewardResult);
                                            }
                                        }
                                    }
                                    // Runs for each entry with a non-empty infos array, even when
                                    // none of its items matched a known placement.
                                    RewardQueryHelper.onRewardsQueried(optJSONArray, adRequest);
                                    HashMap statsParams = new HashMap();
                                    statsParams.put("code", "4");
                                    WaStats.statBatchQuery(adRequest, 91, statsParams);
                                }
                            }
                        }
                        // Success needs at least one RewardResult; an empty list falls through to
                        // the failure stats and code 1 even though the query returned 12.
                        if (iRewardsQueryCallback != null && !CollectionUtils2.isEmpty(rewardList)) {
                            HashMap resultMap = new HashMap();
                            resultMap.put("reward_list", rewardList);
                            resultMap.put("adn_id", "1");
                            ReflectiveInvoker.invokeInterfaceVoid(iRewardsQueryCallback, new Object[]{0, errorCode, resultMap},
                                    "com.elravo.api.IRewardsQueryCallback", "onResult", "(IILjava/util/Map;)V");
                            return;
                        }
                    }
                }
                // Failure path: recorded as stats event 92 and reported to the callback with code
                // 1 and no data.
                HashMap statsParams = cn.fly.mgs.a.j_2.a("code", "4");
                WaStats.statBatchQuery(adRequest, 92, statsParams);
                IRewardsQueryCallback callback = iRewardsQueryCallback;
                if (callback != null) {
                    ReflectiveInvoker.invokeInterfaceVoid(callback, new Object[]{1, errorCode, null},
                            "com.elravo.api.IRewardsQueryCallback", "onResult", "(IILjava/util/Map;)V");
                }
            }
        });
    }

    /**
     * Replaces every "__CHS__" in the string with i, but only while the local switch is 1 (default
     * 0); "a=__CHS__" with i = 3 becomes "a=3". Strings without the placeholder are returned
     * unchanged.
     */
    public static String replaceChsParam(String str, int i) {
        String str2 = "__CHS__";
        if (!str.contains(str2)) {
            return str;
        }
        if (LocalConfig.getInt("hc_replace_chs_params", 0) == 1) {
            return str.replace(str2, String.valueOf(i));
        }
        return str;
    }
}
