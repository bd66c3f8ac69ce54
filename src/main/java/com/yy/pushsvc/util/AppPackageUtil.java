/*
 * Reads push settings from the app's manifest meta-data, picks the vendor push channel the device
 * supports, and asks ActivityManager whether a process or service is running. The app-key and
 * ticket getters first use values given to the setters or returned by CommonHelper's debug
 * helpers, then fall back to meta-data, choosing the debug keys when CommonHelper's test flag is
 * set. init fills volatile static caches of vendor IDs and keys; isSupportMeizuPush reads only
 * those caches, so init must run before getSysSupportType. Failures are logged and turned into
 * null, "", 0 or false rather than thrown.
 */
package com.yy.pushsvc.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.vivo.push.PushClient;
import com.meizu.cloud.pushsdk.util.MzSystemUtil;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushDBHelper;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 获取APP包相关的信息
 */
public class AppPackageUtil {
    private static final String TAG = "AppPackageUtil";

    /**
     * Vendor credential caches filled by init; volatile so values written there are seen by other
     * threads without locking.
     */
    private static volatile String mUmengAppKey = null;
    private static volatile String mUmengScret = null;
    private static volatile String mVivoAppId = null;
    private static volatile String mVivoApiKey = null;
    private static volatile String mOppoAppkey = null;
    private static volatile String mOppoAppSecret = null;
    private static volatile String mMeizuAppId = null;
    private static volatile String mMeizuAppKey = null;
    private static volatile String mXiaomiId = null;
    private static volatile String mXiaomiKey = null;
    /**
     * App key read from meta-data, cached after the first non-zero read; 0 means not loaded yet,
     * so the lookup repeats.
     */
    private static volatile int mAppkey = 0;
    /**
     * Override app key from setAppKey or CommonHelper's debug key; any non-zero value wins over
     * mAppkey in getAppKey.
     */
    private static volatile int newAppkey = 0;
    /**
     * Ticket overrides; an empty or null value means "no override" and lets the getters fall back
     * to meta-data.
     */
    private static volatile String newPushAuthUniTicket = "";
    private static volatile String newPushRegUniTicket = "";

    /**
     * Meta-data key whose value may be stored either as a string or as an integer; see
     * getPushEfoxAppId.
     */
    private static String EFOX_PUSH_APPID_NAME = "EFOX_PUSH_APPID";

    public static boolean isMainProcess(Context context) {
        return true;
    }

    /**
     * 获取渠道开关
     */
    public static String getChannelSwitch(final String type, PushDBHelper helper) {
        // Returns "" when helper is null or has no entry for type; otherwise whatever the helper
        // holds for that key.
        return helper != null && helper.hasStrKey(type) ? helper.getStrVal(type) : "";
    }

    public static int getSDKVersion() {
        // Any Throwable is logged and reported as SDK level 0, so callers comparing against API
        // levels treat the device as oldest.
        try {
            return Build.VERSION.SDK_INT;
        } catch (Throwable e) {
            PushLog.log("AppPushInfo.getSDKVersion error: " + Log.getStackTraceString(e));
            return 0;
        }
    }

    /**
     * 获取Emui版本，只有华为可以获取
     *
     * @return
     */
    public static String getEmuiVersion() {
        String ret = "";
        try {
            // android.os.SystemProperties is a hidden class, so get(String) is reached by
            // reflection; being static, the receiver passed to invoke is ignored.
            Class<?> buildExClass = Class.forName("android.os.SystemProperties");
            Method getMethod = buildExClass.getDeclaredMethod("get", String.class);
            ret = (String) getMethod.invoke(buildExClass, "ro.build.version.emui");
            PushLog.log(TAG, ".uploadEmuiVersion version:" + ret);
            // An unset or empty property falls through to the final return "", so devices without
            // this property report "".
            if (!TextUtils.isEmpty(ret))
                return ret;
        } catch (ClassNotFoundException e) {
            PushLog.log(TAG, ".uploadEmuiVersion exception:" + e.toString());
        } catch (LinkageError e) {
            PushLog.log(TAG, ".uploadEmuiVersion exception:" + e.toString());
        } catch (NoSuchMethodException e) {
            PushLog.log(TAG, ".uploadEmuiVersion exception:" + e.toString());
        } catch (NullPointerException e) {
            PushLog.log(TAG, ".uploadEmuiVersion exception:" + e.toString());
        } catch (Exception e) {
            PushLog.log(TAG, ".uploadEmuiVersion exception:" + e.toString());
        }
        return "";
    }

    /**
     * 读取系统属性，失败时返回 "V0.0"
     */
    public static String getSystemPropertyValue(String key) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            // Any Throwable, such as a missing class or method, yields "V0.0"; an unset property
            // is not a failure and returns whatever the reflected get returns.
            return (String) systemPropertiesClass.getDeclaredMethod("get", String.class)
                    .invoke(systemPropertiesClass, key);
        } catch (Throwable e) {
            return "V0.0";
        }
    }

    public static int getAppKey(Context context) {
        if (context == null) {
            return 0;
        }

        // Order: debug or setter override first, then the cached meta-data value, then a fresh
        // meta-data read. Example: after setAppKey(1001) this returns 1001 without touching the
        // package manager.
        try {
            if (newAppkey == 0) {
                // While no override exists this asks CommonHelper again on every call, since 0 is
                // never cached as "done".
                newAppkey = CommonHelper.getDebugAppkey(context);
            }
            if (newAppkey != 0) {
                PushLog.log(TAG, "- getAppKey: Use Debug PushAppKey=" + newAppkey);
                return newAppkey;
            }
            if (mAppkey == 0) {
                // Bundle.getInt gives 0 for a missing key, so mAppkey stays 0 and is re-read next
                // time; null metaData throws and is caught, returning 0. Once non-zero, a later
                // change of the test flag is not re-checked.
                mAppkey = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA).metaData
                        .getInt(CommonHelper.getTestFlag(context) ? "appKeyDebug" : "appKey");
            }
            return mAppkey;
        } catch (Throwable e) {
            PushLog.log("AppPackageUtil.getAppKey error: " + StringUtil.exception2String(e));
            return 0;
        }
    }

    /**
     * 获取 push 用的 ticket, 用于拉活push服务
     *
     * @param context
     * @return
     */
    public static String getRegisterTicket(Context context) {
        // There is no null check on context; any Throwable, including one from a null context, is
        // caught and yields "".
        try {
            // Filled from the debug source only while empty; a ticket given to
            // setPsetPushRegUniTicket is kept as is.
            if (StringUtil.isNullOrEmpty(newPushRegUniTicket)) {
                newPushRegUniTicket = CommonHelper.getDebugRegTicket(context);
            }

            if(!TextUtils.isEmpty(newPushRegUniTicket)) {
                PushLog.log(TAG, "- getRegisterTicket: Use Debug PushRegUniTicket");
                return newPushRegUniTicket;
            }
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Bundle.getString returns null for an absent key, so this can return null; "" comes
            // only from the catch path.
            return CommonHelper.getTestFlag(context)
                    ? bundle.getString("PushRegUniTicketDebug") : bundle.getString("PushRegUniTicket");
        } catch (Throwable e) {
            PushLog.log(TAG, ".getRegisterTicket error: " + StringUtil.exception2String(e));
        }
        return "";
    }

    /**
     * 获取 用户 身份 ticket，用于向 push 服务注册用户身份
     *
     * @param context
     * @return
     */
    public static String getAccountTicket(Context context) {
        try {
            // Same precedence as getRegisterTicket: setter or debug ticket first, then the debug
            // or release meta-data key chosen by the test flag.
            if (StringUtil.isNullOrEmpty(newPushAuthUniTicket)) {
                newPushAuthUniTicket = CommonHelper.getDebugAuthTicket(context);
            }
            if(!TextUtils.isEmpty(newPushAuthUniTicket)) {
                PushLog.log(TAG, "- getAccountTicket: Use Debug PushAuthUniTicket");
                return newPushAuthUniTicket;
            }
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Can return null when meta-data exists but lacks the chosen key.
            return CommonHelper.getTestFlag(context)
                    ? bundle.getString("PushAuthUniTicketDebug") : bundle.getString("PushAuthUniTicket");
        } catch (Throwable e) {
            PushLog.log(TAG, ".getAccountTicket error: " + StringUtil.exception2String(e));
        }
        return "";
    }

    /**
     * 获取EFox应用标识
     *
     * @param context
     * @return
     */
    public static String getPushEfoxAppId(Context context) {
        // A null context returns "" before the package manager is touched.
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A value written as a number in the manifest is stored as an Integer, and
            // Bundle.getString returns null for a non-String value.
            String EFOX_APPID = applicationInfo.metaData.getString(EFOX_PUSH_APPID_NAME);
            if (TextUtils.isEmpty(EFOX_APPID)) {
                // Integer fallback: 0 counts as absent. Example: a numeric 12345 gives getString
                // null, then getInt 12345, returning "12345"; if neither form exists, the null or
                // empty getString result is returned.
                int EFOX_APPID_INT = applicationInfo.metaData.getInt(EFOX_PUSH_APPID_NAME);
                if (EFOX_APPID_INT != 0) {
                    EFOX_APPID = String.valueOf(EFOX_APPID_INT);
                }
            }
            return EFOX_APPID;
        } catch (Exception e) {
            PushLog.log("AppPushInfo.getYYKey error: " + StringUtil.exception2String(e));
        }
        return "";
    }

    /**
     * 检测 程序是否在前台
     *
     * @param context
     * @return true 表示前台
     */
    public static boolean isAppInFrontground(Context context, String pkgName) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);

            // Asks for one task only, the most recent, and compares its top activity's package
            // with pkgName; an empty list gives false.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos.size() > 0) {
                // A null pkgName throws here and is caught, returning false.
                if (pkgName.equals(runningTaskInfos.get(0).topActivity.getPackageName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            PushLog.log("AppPackageUtil.isAppInFrontground error: " + StringUtil.exception2String(e));
            return false;
        }
    }

    /**
     * 查找指定的运行中服务
     *
     * @param context
     * @param pkg
     * @param service
     * @return 找到的服务信息，不存在返回 null
     */
    private static ActivityManager.RunningServiceInfo getServiceInfo(Context context, String pkg,
                                                                     String service) {
        // Null arguments return null without querying ActivityManager.
        if (context == null || pkg == null || service == null) {
            return null;
        }
        ActivityManager.RunningServiceInfo serviceInfo = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service, so the scan below sees the whole
            // list.
            List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(
                    Integer.MAX_VALUE);
            if (serviceList.size() <= 0) {
                return serviceInfo;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                String servClzName = serviceList.get(i).service.getClassName().toString();
                String servPkgName = serviceList.get(i).service.getPackageName().toString();
                int servPid = serviceList.get(i).pid;
                // compareTo == 0 is plain string equality; a service with pid 0 is skipped even if
                // its class and package match, so only a service with a live process counts.
                if (servClzName.compareTo(service) == 0 && pkg.compareTo(servPkgName) == 0
                        && servPid != 0) {
                    // The first match is returned; with no match, or on an exception, serviceInfo
                    // stays null.
                    return serviceList.get(i);
                }
            }
        } catch (Exception e) {
            PushLog.log("AppPackageUtil.getServiceInfo error: " + StringUtil.exception2String(e));
        }
        return serviceInfo;
    }

    //  返回 -2， 表示参数无效
    //  返回 -1， 表示无法取得进程状态
    //  返回值 0 为未找到该进程
    //  返回值 1 为前台
    //  返回值 2 为后台
    //  返回值 3 为其他状态
    public static int getAppRunningStatus(Context context, String pkgName) {
        // Stays 0 when the list is scanned without a match, giving "process not found".
        int appStatus = 0;
        try {
            // The argument check sits inside the try, but it cannot throw; it returns -2 before
            // any system call.
            if (context == null || pkgName == null || pkgName.equals("")) {
                return -2;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A null or empty process list is reported as -1, the same code as an exception.
            List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
            if (processList == null || processList.size() == 0) {
                return -1;
            }
            for (ActivityManager.RunningAppProcessInfo process : processList) {
                // Matches only a process whose name equals pkgName exactly, which is the package's
                // default process; processes named with a suffix such as "pkg:remote" never match.
                if (process != null && process.processName.equals(pkgName)) {
                    // Only the exact IMPORTANCE_FOREGROUND and IMPORTANCE_BACKGROUND levels map to
                    // 1 and 2; any other importance, such as visible or service, gives 3.
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        appStatus = 1;
                    } else if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        appStatus = 2;
                    } else {
                        appStatus = 3;
                    }
                    return appStatus;
                }
            }
        } catch (Exception e) {
            PushLog.log("AppPackageUtil.getAppRunningStatus error: " + StringUtil.exception2String((e)));
            return -1;
        }
        return appStatus;
    }

    /**
     * 获取假的MacAddr
     *
     * @return
     */
    public static String getFackMac() {
        return "YY_FAKE_MAC";
    }

    /**
     * 按优先级返回系统支持的推送渠道类型
     *
     * @return
     */
    public static String getSysSupportType(Context context) {
        // The first check that passes wins and later checks are not run. Order matters:
        // isSupportOpush may initialize HeytapPushManager, but only when the Xiaomi check failed
        // first. If every check fails, the result is "yypush".
        String type = "";
        if (isSupportMipush(context)) {
            type = "Xiaomi";
        } else if (isSupportOpush(context)) {
            type = "OPPO";
        } else if (isSupportVivoPush(context)) {
            type = "vivo";
        } else if(isSupportMeizuPush(context)){
            type = "Meizu";
        } else if(isSupportHms(context)){
            type = "HUAWEI";
        } else if(isSupportHonor(context)){
            type = "HONOR";
        }else {
            type = "yypush";
        }

        return type;
    }

    /**
     * 判断指定包名下的服务是否在运行
     *
     * @param context
     * @param appPackage
     * @param service
     * @return true为正在运行
     */
    public static boolean isServiceRunning(Context context, String appPackage, String service) {

        // True only if getServiceInfo found a service with matching class and package and a
        // non-zero pid; null arguments give false.
        ActivityManager.RunningServiceInfo serviceInfo = getServiceInfo(context, appPackage, service);

        return (serviceInfo != null);
    }

    //判断是否是MIUI
    public static boolean isMiUi() {
        // Both RomUtils checks must pass, the vendor check and the MIUI check.
        return RomUtils.isXiaomi() && RomUtils.isMIUI();
    }

    /**
     * 获取额外数据
     */
    public static void init(Context ctx) {
        // Only a positive override key is persisted; it and the current ticket overrides are
        // passed to CommonHelper.setDebugInfo before the caches are refreshed.
        if (newAppkey > 0) {
            PushLog.log(TAG, "- init: Set Debug Data!");
            CommonHelper.setDebugInfo(ctx, newAppkey, newPushAuthUniTicket, newPushRegUniTicket);
        }

        // The Umeng and Xiaomi getters return their cache once it is non-empty, so a second init
        // keeps those values, while the vivo, OPPO and Meizu getters always re-read meta-data.
        mUmengAppKey = getUmengAppKey(ctx);
        mUmengScret = getUmengScret(ctx);
        mVivoAppId = getVivoAppId(ctx);
        mVivoApiKey = getVivoApiKey(ctx);
        mOppoAppkey = getOpushAppkey(ctx);
        mOppoAppSecret = getOpushAppSecret(ctx);
        mMeizuAppId = getMeizuPushAppId(ctx);
        mMeizuAppKey = getMeizuPushAppKey(ctx);
        mXiaomiId = getXiaomiAppid(ctx);
        mXiaomiKey = getXiaomiAppkey(ctx);

        // 密钥只记录是否已配置，不写入日志
        PushLog.log(TAG ,"- getThirdPartyParam: \numeng["+"appkey="+mUmengAppKey
                +",scret="+(TextUtils.isEmpty(mUmengScret) ? mUmengScret : "***") +"]"

                +"\nvivo[" +"appid="+mVivoAppId+",appkey="+mVivoApiKey +"]"

                +"\noppo["+"appkey="+mOppoAppkey+",appsec="+(TextUtils.isEmpty(mOppoAppSecret) ? mOppoAppSecret : "***")+"]"

                +"\nmeizu["+"appid="+mMeizuAppId+",appkey="+mMeizuAppKey+"]"

                +"\nxiaomi["+"appid="+mXiaomiId+",appkey="+mXiaomiKey+"]\n"
        );
    }

    public static String getAppVersion(Context context) {
        // Delegates fully to CommonHelper.getAppVer.
        return CommonHelper.getAppVer(context);
    }

    //USER DATA

    public static String getUmengAppKey(Context context) {
        // Reads the volatile cache once into a local, so the check and the return see the same
        // value.
        String umengAppKey = mUmengAppKey;
        if (!StringUtil.isNullOrEmpty(umengAppKey)) {
            return umengAppKey;
        }

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),PackageManager.GET_META_DATA);
            // With no UMENG_APPKEY key the method returns the old cache value, which is then null
            // or ""; null metaData throws and gives null.
            if(appInfo.metaData.containsKey("UMENG_APPKEY")) {
                umengAppKey = appInfo.metaData.getString("UMENG_APPKEY");
            } else {
                PushLog.log(TAG, ".getUmengAppKey metaData has no UMENG_APPKEY");
            }
            return umengAppKey;
        } catch (Exception e) {
            PushLog.log(TAG, ".getUmengAppKey error: " + StringUtil.exception2String(e));
            return null;
        }
    }

    public static String getUmengScret(Context context) {
        // Same cache-then-meta-data pattern as getUmengAppKey, for UMENG_MESSAGE_SECRET.
        String umengScret = mUmengScret;
        if (!StringUtil.isNullOrEmpty(umengScret)) {
            return umengScret;
        }

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey("UMENG_MESSAGE_SECRET")) {
                umengScret = appInfo.metaData.getString("UMENG_MESSAGE_SECRET");
            } else {
                PushLog.log(TAG, ".getUmengScret metaData has no UMENG_MESSAGE_SECRET");
            }
            return umengScret;
        } catch (Exception e) {
            PushLog.log(TAG, ".getUmengScret error: " + StringUtil.exception2String(e));
            return null;
        }
    }

    public static String getXiaomiAppid(Context context) {
        // Cached non-empty value is returned first; isSupportMipush treats a null result as "not
        // configured".
        String xiaomiId = mXiaomiId;
        if (!StringUtil.isNullOrEmpty(xiaomiId)) {
            return xiaomiId;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey("XIAOMI_APPID")) {
                xiaomiId = appInfo.metaData.getString("XIAOMI_APPID");
            } else {
                PushLog.log(TAG, ".getXiaomiAppid metaData has no XIAOMI_APPID: ");
            }
            return xiaomiId;
        } catch (Exception e) {
            // On an exception the catch only logs, and control reaches the return null below.
            PushLog.log(TAG, ".getXiaomiAppid error: " + StringUtil.exception2String(e));
        }
        return null;
    }

    public static String getXiaomiAppkey(Context context) {
        // Same cache-first pattern as getXiaomiAppid; a missing key returns the old cache value.
        String xiaomiKey = mXiaomiKey;
        if (!StringUtil.isNullOrEmpty(xiaomiKey)) {
            return xiaomiKey;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey("XIAOMI_APPKEY")) {
                xiaomiKey = appInfo.metaData.getString("XIAOMI_APPKEY");
            } else {
                PushLog.log(TAG, ".getXiaomiAppkey metaData has no XIAOMI_APPKEY: ");
            }
            return xiaomiKey;
        } catch (Exception e) {
            PushLog.log(TAG, ".getXiaomiAppkey error: " + StringUtil.exception2String(e));
            return null;
        }
    }

    public static String getVivoAppId(Context context) {
        // Not cached: each call reads the package manager again.
        String vivoAppId = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey("com.vivo.push.app_id")) {
                // Bundle.getInt returns 0 when the key it reads is absent or not an int, so the
                // result is then "0" rather than null.
                int tmp = appInfo.metaData.getInt("app_id");
                vivoAppId = String.valueOf(tmp);
            } else {
                PushLog.log("AppPackageUtil.getVivoAppId metaData has no app_id");
            }
            return vivoAppId;
        } catch (Throwable e) {
            PushLog.log("AppPackageUtil.getVivoAppId error: " + StringUtil.exception2String(e));
            return null;
        }
    }

    public static String getVivoApiKey(Context context) {
        // Not cached; a missing key yields null because vivoApiKey starts as null.
        String vivoApiKey = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey("com.vivo.push.api_key")) {
                // getString returns null if the value under the read key is absent or not a
                // String.
                vivoApiKey = appInfo.metaData.getString("api_key");
            } else {
                PushLog.log("AppPackageUtil.getVivoApiKey metaData has no api_key");
            }
            return vivoApiKey;
        } catch (Exception e) {
            PushLog.log("AppPackageUtil.getVivoApiKey error: " + StringUtil.exception2String(e));
            return null;
        }
    }

    public static String getOpushAppkey(Context context) {
        // Not cached; null is returned both for a missing OPUSH_APPKEY and on an exception.
        String oppoAppkey = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey("OPUSH_APPKEY")) {
                oppoAppkey = appInfo.metaData.getString("OPUSH_APPKEY");
            } else {
                PushLog.log("AppPackageUtil.getOpushAppkey metaData has no OPUSH_APPKEY: ");
            }
            return oppoAppkey;
        } catch (Exception e) {
            PushLog.log("AppPackageUtil.getOpushAppkey error: " + StringUtil.exception2String(e));
            return null;
        }
    }

    public static String getOpushAppSecret(Context context) {
        // Same pattern as getOpushAppkey, for OPUSH_APPSECRET.
        String oppoAppSecret = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey("OPUSH_APPSECRET")) {
                oppoAppSecret = appInfo.metaData.getString("OPUSH_APPSECRET");
            } else {
                PushLog.log("AppPackageUtil.getOpushAppSecret metaData has no OPUSH_APPSECRET");
            }
            return oppoAppSecret;
        } catch (Exception e) {
            PushLog.log("AppPackageUtil.getOpushAppSecret error: " + StringUtil.exception2String(e));
            return null;
        }
    }

    public static String getMeizuPushAppId(Context context) {
        String meizuAppId = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey("MEIZU_APPID")) {
                // Read as an int and turned into text; a value stored as a string gives getInt 0
                // and so "0". Any present key gives a non-null result.
                meizuAppId = String.valueOf(appInfo.metaData.getInt("MEIZU_APPID"));
            } else {
                PushLog.log("AppPackageUtil.getMeizuPushAppId metaData has no MEIZU_APPID");
            }
            return meizuAppId;
        } catch (Exception e) {
            PushLog.log("AppPackageUtil.getMeizuPushAppId error: " + StringUtil.exception2String(e));
            return null;
        }
    }

    public static String getMeizuPushAppKey(Context context) {
        // Read as a string; null when the key is missing or its value is not a String.
        String meizuAppKey = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey("MEIZU_APPKEY")) {
                meizuAppKey = appInfo.metaData.getString("MEIZU_APPKEY");
            } else {
                PushLog.log("AppPackageUtil.getMeizuPushAppKey metaData has no MEIZU_APPKEY");
            }
            return meizuAppKey;
        } catch (Exception e) {
            PushLog.log("AppPackageUtil.getMeizuPushAppKey error: " + StringUtil.exception2String(e));
            return null;
        }
    }

    /**
     * 是否支持小米推送
     * @param context
     * @return
     */
    public static boolean isSupportMipush(Context context) {
        boolean ret = false;
        try {
            // Short-circuit: the app key is read only if the app id is non-null, and isMiUi runs
            // only if both are non-null.
            ret = getXiaomiAppid(context) != null && getXiaomiAppkey(context) != null ;
            ret = ret && isMiUi();
        }catch (Throwable e) {
            ret = false;
            PushLog.log(TAG, "- isSupportMipush: exception:" + e);
        }
        // The result is logged on every call, including after an exception.
        PushLog.log(TAG ,"- isSupportMipush: " + ret);
        return ret;
    }

    /**
     * 是否支持OPPO 推送
     * @param context
     * @return
     */
    public static boolean isSupportOpush(Context context) {
        boolean ret = false;
        try {

            // init runs whenever no register ID exists yet, on any device, so calling this check
            // may initialize the SDK as a side effect.
            String regId = HeytapPushManager.getRegisterID();
            if (TextUtils.isEmpty(regId)) {
                HeytapPushManager.init(context, true);
            }
            // The returned support flag comes only from the SDK; no manifest keys are checked
            // here.
            ret = HeytapPushManager.isSupportPush(context);
        } catch (Throwable e) {
            ret = false;
            PushLog.log(TAG, "- isSupportOpush: exception:" + e);
        }

        PushLog.log(TAG ,"- isSupportOpush: " + ret);
        return ret;
    }

    /**
     * 是否支持VIVO 推送
     * @param context
     * @return
     */
    public static boolean isSupportVivoPush(Context context) {
        boolean ret = false;
        try {
            final String manufacturer = android.os.Build.MANUFACTURER;
            // Case-sensitive match on "vivo"; the vivo PushClient is consulted only when the
            // manufacturer matches, so the SDK is not touched on other devices.
            ret = manufacturer != null && manufacturer.equals("vivo");
            ret = ret && PushClient.getInstance(context).isSupport();
        }catch (Throwable e) {
            ret = false;
            PushLog.log(TAG, "- isSupportVivoPush: exception:" + e);
        }
        PushLog.log(TAG ,"- isSupportVivoPush: " + ret);
        return ret;
    }

    /**
     * 是否支持荣耀推送
     * @param context
     * @return
     */
    public static boolean isSupportHonor(Context context) {
        boolean ret = false;
        try {
            final String manufacturer = android.os.Build.MANUFACTURER;
            // Only the exact manufacturer string "HONOR" counts; no SDK or key check is made.
            ret = manufacturer != null && manufacturer.equals("HONOR");
        } catch (Throwable e) {
            ret = false;
            PushLog.log(TAG, "- isSupportHonor: exception:" + e);
        }
        PushLog.log(TAG, "- isSupportHonor: " + ret);
        return ret;
    }

    /**
     * 是否支持Meizu推送
     * @param context
     * @return
     */
    public static boolean isSupportMeizuPush(Context context){
        boolean ret = false;
        try {
            // Uses the cached fields, not the getters, so this stays false until init has filled
            // mMeizuAppId and mMeizuAppKey.
            if(MzSystemUtil.isMeizu()) {
                ret = mMeizuAppId != null && mMeizuAppKey != null;
            }
        }catch (Throwable e) {
            ret = false;
            PushLog.log(TAG, "- isSupportMeizuPush: exception:" + e);
        }
        PushLog.log(TAG ,"- isSupportMeizuPush: " + ret);
        return ret;
    }

    /**
     * 是否支持华为推送
     * @param context
     * @return
     */
    public static boolean isSupportHms(Context context){
        boolean ret = false;
        try {
            final String manufacturer = android.os.Build.MANUFACTURER;
            // Requires manufacturer "HUAWEI" and an HMS availability result of
            // ConnectionResult.SUCCESS; the HMS call is skipped on other manufacturers.
            ret = manufacturer != null && manufacturer.equals("HUAWEI");

            ret = ret && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context)
                    == ConnectionResult.SUCCESS;
        }catch (Throwable e) {
            ret = false;
            PushLog.log(TAG, "- isSupportHms: exception:" + e);
        }
        PushLog.log(TAG ,"- isSupportHms: " + ret);
        return ret;
    }

    public static void setAppKey(int appkey) {
        // A non-zero value overrides the meta-data key in getAppKey; a positive one is also
        // persisted by init. Setting 0 makes getAppKey ask CommonHelper's debug key again.
        newAppkey = appkey;
    }

    public static void setPushAuthUniTicket(String ticket) {
        // A non-empty ticket is returned by getAccountTicket instead of meta-data; init also
        // passes it to CommonHelper.setDebugInfo.
        newPushAuthUniTicket = ticket;
    }

    public static void setPsetPushRegUniTicket(String ticket) {
        // Same role for getRegisterTicket; an empty value lets it fall back to the debug source
        // and then meta-data.
        newPushRegUniTicket = ticket;
    }
}
