/*
 * Holds process-wide SDK and host-app information in static fields. These are an application
 * Context set by init, channel and partner strings set by their setters, and package details read
 * lazily from the PackageManager. getPackageName and getVersionName throw if init has not stored a
 * Context, because getPackageInfo catches only NameNotFoundException. getAppLabel instead falls
 * back to "UDB". Most SDK version getters read VersionConstants.
 */
package com.yy.mivero;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SdkInfo {
    private static Context appContext;
    private static String channel = "";
    private static PackageInfo packageInfo;
    private static String partner = "";
    private static String appLabel = "";
    public static String getAppLabel() {
        // An empty label counts as not yet loaded. Whatever value is stored, including the "UDB"
        // fallback, is then kept for later calls.
        if (appLabel.equals("")) {
            try {
                appLabel = appContext.getResources().getString(getPackageInfo().applicationInfo.labelRes);
            } catch (Exception e) {
                appLabel = "UDB";
            }
        }
        return appLabel;
    }
    public static String getPackageName() {
        if (getPackageInfo() != null) {
            return getPackageInfo().packageName;
        }
        return "com.yy.udbauthsdk";
    }
    public static String getVersionName(){
        if (getPackageInfo() != null) {
            return getPackageInfo().versionName;
        }
        return "2.15.39-gquic";
    }
    private static PackageInfo getPackageInfo() {
        // Cached after the first successful lookup; a failed lookup leaves it null, so later calls
        // try again.
        if (packageInfo == null) {
            try {
                packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ne) {
                ne.printStackTrace();
            }
        }
        return packageInfo;
    }
    public static String getChannel() {
        return channel;
    }
    public static String getPartner() {
        return partner;
    }
    public static Context getContext() {
        return appContext;
    }

    public static String getSdkVersion() {
        return VersionConstants.VERSION_NAME;
    }

    public static String getSdkBuildNumber() {
        return VersionConstants.BUILD_NUMBER;
    }

    public static String getSdkFullVersion() {
        return "2.15.39-gquic";
    }

    public static String getSdkVersionTag() {
        return VersionConstants.VERSION_FULL;
    }
    public static void setChannel(String str) {
        channel = str;
    }
    public static void setPartner(String str) {
        partner = str;
    }
    public static void init(Context context) {
        if (context != null) {
            // Keeps the application context rather than the caller's context. A null argument
            // leaves any earlier value in place.
            appContext = context.getApplicationContext();
        }
    }
}
