/*
 * Caches the host app's package name and version name in static fields after the first successful
 * PackageManager lookup, and holds one host prefix chosen from a fixed table of package names.
 * updateDomainPrefix sets that prefix on its first call only, and buildNewHost then prepends it to
 * a host, so updateDomainPrefix is expected to run before buildNewHost. All state is plain static
 * fields with no locking.
 */
package com.yy.transvod.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.yy.transvod.player.log.TLog;

import java.util.HashMap;
import java.util.Map;

public class AppInfoUtil {
    private static final String TAG = "[AppInfoUtil]";

    /**
     * Maps a package name to the prefix buildNewHost adds. Several packages share one prefix, and
     * lookup is by exact string, so a package not listed gets an empty prefix.
     */
    private static final Map<String, String> BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP;
    static {
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP = new HashMap<>();
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.duowan.mobile", "yyapp-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.baidu.baizhan.client", "baizhan-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.bdgame.assist", "assistant-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.yy.dreamer", "dreamer-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.yy.yomi", "yo-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.yy.mshowpro", "mshow-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.yy.android.yykf", "kf-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.baidu.searchbox", "union-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.baidu.tieba", "union-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.baidu.minivideo", "union-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.baidu.searchbox.lite", "union-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.baidu.baijia", "union-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.baidu.hkvideo", "union-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.baidu.searchbox.tomas", "union-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.hihonor.baidu.browser", "union-");
        BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.put("com.ycloud.squareplayer", "yyapp-");
    }

    private static String appVersion;

    private static String pkgName;

    /**
     * Null until updateDomainPrefix runs; after that it is non-null and does not change again.
     */
    private static String domainPrefix;

    public static String appPackageName(Context context) {
        // An empty cached value counts as unset, so the lookup runs again.
        if (!TextUtils.isEmpty(pkgName)) {
            return pkgName;
        }
        // A null context returns empty text without caching anything, so a later call with a
        // context still does the lookup.
        if (context == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            pkgName = packageInfo.packageName;
            return pkgName;
        } catch (Throwable e) {
            // On failure this returns null rather than empty text, unlike the null-context case.
            pkgName = null;
            return pkgName;
        }
    }

    public static String appVersion(Context context) {
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }
        if (context == null) {
            return "";
        }
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null; it is returned as is, and because TextUtils treats it as
            // empty it is looked up again on the next call.
            appVersion = packageInfo.versionName;
            return appVersion;
        } catch (Exception e) {
            TLog.error(TAG, "app version error, %s", e.getMessage());
            // Failures are logged and not cached, so the next call retries.
            return "";
        }
    }

    public static String buildNewHost(String host) {
        StringBuilder stringBuilder = new StringBuilder();
        // For example, after updateDomainPrefix("com.yy.yomi") the prefix is yo-, so abc becomes
        // yo-abc, and an unlisted package leaves the host unchanged. Before any update the field
        // is null, and StringBuilder appends it as the text null.
        return stringBuilder.append(domainPrefix).append(host).toString();
    }

    public static void updateDomainPrefix(String outerPkgName) {
        // Only the first call takes effect, even when it stored an empty prefix.
        if (domainPrefix != null) {
            return;
        }
        if (BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.containsKey(outerPkgName)) {
            domainPrefix = BIZ_PKG_NAME_2_DOMAIN_PREFIX_MAP.get(outerPkgName);
        } else {
            domainPrefix = "";
        }
        TLog.info(TAG, "update domain prefix, %s", new StringBuilder().append(outerPkgName).append(", ").append(domainPrefix).toString());
    }
}
