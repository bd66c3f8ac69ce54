package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.norvabex.sspsdk.QyCustomMade;

/**
 * Device and app facts sent with ad and tracking requests. Identifiers that the host forbids
 * (through QyCustomMade) are left empty.
 */
public final class SdkEnvironment {
    public static final SdkEnvironment instance = new SdkEnvironment();
    /** The SDK's version. */
    public static final String SDK_VERSION = "2.5.001";

    public volatile String userAgent;
    public volatile String wifiSsid;
    /** Cached operator info; cleared on Wi-Fi. */
    public volatile String mobileInfo;
    public volatile int screenWidth = -1;
    public volatile String screenRes;
    public int adWidth;
    public int adHeight;
    /** Where the request comes from (set by the host). */
    public String via = "";
    public volatile String hostVersion;
    public volatile String pluginVersion;
    public String appVersion = "";
    public String channel = "";
    public String deviceId = "";
    public int vipType;

    private SdkEnvironment() {
    }

    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /** Screen size as "width*height" in pixels. */
    public static String getScreenSize() {
        Context context = AppEnv.appContext;
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public void loadScreenInfo() {
        Context context = AppEnv.appContext;
        if (context == null) {
            screenWidth = 0;
            screenRes = "";
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenRes = dm.widthPixels + "," + dm.heightPixels;
    }

    public String getPlatform() {
        return "android";
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The IMEI is never read by the SDK, so this is empty. */
    public String getImei() {
        return "";
    }

    public String getAndroidId() {
        QyCustomMade customMade = SdkConfig2.customMade;
        Context context = AppEnv.appContext;
        if (context == null || (customMade != null && !customMade.isCanUsePhoneAndroidId())) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** The MAC address is not readable on current Android versions, so this is empty. */
    public String getMac() {
        return "";
    }

    public int getVipType() {
        return vipType;
    }

    public String getVersion() {
        return SDK_VERSION;
    }

    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent) && AppEnv.appContext != null) {
            userAgent = PreferenceStore.getInstance(AppEnv.appContext).getString("dsua");
        }
        if (TextUtils.isEmpty(userAgent)) {
            String system = System.getProperty("http.agent");
            return system != null ? system : "";
        }
        return userAgent;
    }
}
