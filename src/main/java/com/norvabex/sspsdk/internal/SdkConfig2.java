/*
 * Holds the SDK's process-wide settings as mutable static fields that callers read and assign
 * directly, and the class is never instantiated. The boolean getters only return the current field
 * value, with no synchronization or fallback.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.QyCustomMade;

import java.util.HashMap;

/**
 * The SDK's settings, filled from the host's configuration at init.
 */
public final class SdkConfig2 {
    /**
     * Left null until assigned, and nothing in this class checks it.
     */
    public static String appId;
    public static QyCustomMade customMade;
    /** Extra user information passed on with ad requests. */
    public static final HashMap<String, String> extraInfo = new HashMap<>();
    /** Requests use https (when false, https hosts are rewritten to http). */
    public static boolean useHttps = true;
    /** http URLs of creatives and pages are upgraded to https. */
    public static boolean httpsEnabled;
    /** Request parameters are sent XOR-encrypted in one "ee" parameter. */
    public static boolean encryptEnabled;
    public static boolean testMode;
    public static boolean initFlag;
    public static String thirdUid;
    public static boolean switchExampleEnabled;
    public static boolean switchExample2Enabled;

    /** Preloading and caching of ads (set by the host). */
    public static boolean preloadEnabled;
    /**
     * This flag is separate from preloadEnabled, so isEnabled() and isDisabled() can both return
     * true at once.
     */
    public static boolean disabled;
    public static boolean pluginSdk;
    public static boolean adnMode;
    /**
     * This flag and useHttps default to true, while every other unassigned boolean here starts as
     * false.
     */
    public static boolean dspEnabled = true;
    public static boolean dspIconHidden;
    public static boolean legacyMode;
    public static boolean tunnelEnabled;
    public static boolean testEnv;

    /**
     * Private so the class serves only as a static holder.
     */
    private SdkConfig2() {
    }

    /**
     * This returns preloadEnabled, not the inverse of disabled.
     */
    public static boolean isEnabled() {
        return preloadEnabled;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static boolean isPluginSdk() {
        return pluginSdk;
    }

    public static boolean isAdnMode() {
        return adnMode;
    }

    public static boolean isDspEnabled() {
        return dspEnabled;
    }

    public static boolean isDspIconHidden() {
        return dspIconHidden;
    }

    public static boolean isLegacyMode() {
        return legacyMode;
    }

    public static boolean isTunnelEnabled() {
        return tunnelEnabled;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }
}
