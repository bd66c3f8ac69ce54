/*
 * Tracks apps' first-install times and reports recent installs to the ad server as tracking
 * requests. A lazily created singleton loads a per-package cache of install times from shared
 * preferences. reportInstalledApps walks installedPackages: it caches a supplied record when one
 * exists and otherwise checks the system install time. A package is reported only when that time
 * differs from the cached one and lies within maxInstallAgeSeconds of now. saveInstallTime updates
 * the cache and rewrites the whole map to preferences, but only for packages in installedPackages.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.norvabex.sspsdk.QyAdSlot;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

// 应用安装归因
public final class AppInstallAttribution {

    /**
     * volatile so the double-checked read in getInstance never sees a partly constructed instance.
     */
    public static volatile AppInstallAttribution instance;

    public HashMap attributionMap;
    /**
     * Maps package name to a map holding "installTime"; saveInstallTime writes this shape to
     * preferences and parseInstallCache reads it back.
     */
    public final ConcurrentHashMap installTimeCache = new ConcurrentHashMap();
    /**
     * Held as Object but cast to a List of package-name strings wherever it is read.
     */
    public Object installedPackages = new CopyOnWriteArrayList();

    /** Installs the server asked about before the install list arrived, by package. */
    public final HashMap pendingPackages = new HashMap();
    /**
     * (System.currentTimeMillis() - installTime)/1000 truncates toward zero, so with the default 0
     * only installs less than one second away from now pass the check.
     */
    public long maxInstallAgeSeconds = 0;// 上报应用安装时间差上限（秒）

    public AppInstallAttribution() {
        Context appContext = AppEnv.appContext;
        "AppAttribution constructor: onCreate: ".concat("first");
        try {
            // A missing preference falls back to "{}", giving an empty cache; a malformed stored
            // string is caught and also leaves the cache empty.
            String req = AppEnv.appContext.getSharedPreferences("iifn", 0).getString("iif", "{}");
            installTimeCache.putAll(parseInstallCache(new JSONObject(req)));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static AppInstallAttribution getInstance() {

        if (instance == null) {

            synchronized (AppInstallAttribution.class) {
                if (instance == null) {
                    instance = new AppInstallAttribution();
                }
            }
        }

        return instance;
    }

    /**
     * Turns {pkg:{k:v}} into a map of maps, skipping keys whose value is not a JSON object; if a
     * failure occurs midway, the entries parsed so far are returned.
     */
    public static HashMap parseInstallCache(JSONObject json) {
        HashMap map = new HashMap();
        try {
            Iterator i = json.keys();

            do {
                if (!i.hasNext())
                    break;

                String key = (String) i.next();
                JSONObject valueJson = json.optJSONObject(key);

                if (valueJson == null)
                    continue;

                HashMap valueMap = new HashMap();

                Iterator iterator = valueJson.keys();
                while (iterator.hasNext()) {

                    String s = String.valueOf(iterator.next());
                    Object obj = valueJson.opt(s);
                    valueMap.put(s, obj);
                }

                map.put(key, valueMap);
            } while (true);
        } catch (Exception e) {
            e.getMessage();
        }
        return map;
    }

    // 上报安装归因
    public final void reportInstall(String packageName, long installTime) {

        // The fields go out as extra query parameters, e.g. "aifn=com.x&aift=123".
        String extra = "aifn=" + packageName + "&aift=" + installTime;
        QyAdSlot slot = QyAdSlot.newQyAdSlot().codeId(SdkConfig2.isTestEnv() ? "773" : "1781259627413891").build();

        HashMap extraKeyMap = AdProvider.extraKeyMap;
        AdRequestParams params = new AdRequestParams();
        params.adType = 10;
        params.preload = false;
        params.slot = slot;
        // Each report gets its own request id from createRequestId, keyed on the slot's code id,
        // which differs between test and production environments.
        params.sessionId = AdUtils.createRequestId(slot.getCodeId());
        params.extraParams = extra;
        params.loader = new AdTrackingSender();
        new AdProvider(params).fetchAd();
    }

    // 通知获取安装列表
    public final void reportInstalledApps(HashMap prohibitedPkgMap) {
        try {
            ((List) installedPackages).size();

            Iterator iterator = ((List) installedPackages).iterator();
            while (iterator.hasNext()) {
                String packageName = (String) iterator.next();

                // A supplied record takes over from the system lookup and is only cached, never
                // reported; its installTime falls back to now when it cannot be read as a long,
                // and a null record is ignored. Packages without a supplied record go through
                // reportIfRecentlyInstalled.
                if (prohibitedPkgMap != null && prohibitedPkgMap.containsKey(packageName)) {

                    // 使用传入的安装记录
                    InstallRecord installRecord = (InstallRecord) prohibitedPkgMap.get(packageName);
                    if (installRecord != null)
                        saveInstallTime(packageName, AdUtils.toLong(installRecord.installTime, System.currentTimeMillis()));

                } else if (prohibitedPkgMap != null && prohibitedPkgMap.containsKey(packageName)) {

                } else {

                    // 匹配系统安装记录
                    reportIfRecentlyInstalled(packageName);
                }
            }
        } catch (Exception e) {
        }
    }

    // 检测并上报最近安装应用
    public final void reportIfRecentlyInstalled(String packageName) {
        long interval;
        long installTime;

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        try {
            PackageInfo packageInfo = PackageUtils.getPackageInfo(packageName);
            if (packageInfo == null) {
                return;
            }

            installTime = packageInfo.firstInstallTime;
            Map cacheMap = (Map) installTimeCache.get(packageName);

            // Reports when the cache has no time for the package or a different one, e.g. after a
            // reinstall, and the install lies within maxInstallAgeSeconds in either direction.
            // Saving afterwards keeps the same install from being reported twice, and a package
            // the system cannot find is skipped.
            if ((cacheMap == null || !cacheMap.containsKey("installTime") || installTime != AdUtils.toLong(cacheMap.get("installTime"), (long) 0)) && Math.abs(interval = (System.currentTimeMillis() - installTime) / 1000) <= maxInstallAgeSeconds) {
                reportInstall(packageName, installTime);
                saveInstallTime(packageName, installTime);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    // 缓存应用安装时间 （iifn）
    public final void saveInstallTime(String packageName, long installTime) {
        // Packages not in installedPackages are never cached.
        try {
            if (!((List) installedPackages).contains(packageName))
                return;
            Map cacheMap = (Map) installTimeCache.get(packageName);
            if (cacheMap == null) {
                cacheMap = new HashMap();
            }
            // Readers go through AdUtils.toLong, which accepts this Long as well as whatever
            // numeric type comes back after a reload from preferences.
            cacheMap.put("installTime", (long) installTime);
            installTimeCache.put(packageName, cacheMap);
            ConcurrentHashMap concurrentHashMap = installTimeCache;
            try {
                SharedPreferences sharedPreferences = AppEnv.appContext.getSharedPreferences("iifn", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The whole cache is rewritten on every save; new JSONObject(map) turns the nested
                // maps into JSON objects, matching the shape parseInstallCache reads, and apply
                // writes asynchronously.
                editor.putString("iif", new JSONObject(concurrentHashMap).toString());
                editor.apply();
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e) {
        }
    }
}
