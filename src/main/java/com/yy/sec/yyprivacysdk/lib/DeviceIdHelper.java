/*
 * Routes reads of the "android_id" setting from Settings.Secure or Settings.System through a
 * CacheProxy with a separate store for each table, and records each real platform read through
 * DataLogger. Any other setting name goes straight to the platform. A one-element flag array is
 * set inside the fetcher, so the caller can tell afterwards whether the platform was actually
 * queried.
 */
package com.yy.sec.yyprivacysdk.lib;

import app.cache.CacheProxy;
import app.cache.FlaggedStringCache;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;

import com.yy.sec.yyprivacysdk.PrvControlManager;
import com.yy.sec.yyprivacysdk.task.DataLogger;

public class DeviceIdHelper {

    /**
     * Sets flag[0] before the platform call, so the flag reads 1 even if getString then throws.
     */
    private static String getSecureSettingString(final int[] flag, final ContentResolver resolver, final String s) {
        flag[0] = 1;
        return Settings.Secure.getString(resolver, s);
    }

    private static String getSystemSettingString(final int[] flag, final ContentResolver resolver, final String s) {
        flag[0] = 1;
        return Settings.System.getString(resolver, s);
    }

    private static String getAndroidIdFromSettingSecure(final ContentResolver resolver, final String s) {
        CacheProxy<String> cal = new CacheProxy<>();
        final int[] flag = new int[1];
        try {
            cal.store = new FlaggedStringCache("secure_android_id");
            // The lambda cannot assign a captured local, so it writes into the captured array
            // instead.
            String result = cal.getOrFetch(() -> getSecureSettingString(flag, resolver, s));
            // Only a platform read is reported; a value that getOrFetch returns without invoking
            // the fetcher is not reported again.
            if (flag[0] == 1) {
                DataLogger.report("ANDROID_ID", result, "secure_android_id");
            }
            return result;
        } catch (Throwable t) {
            // If the platform was already queried, returns "" instead of querying it a second
            // time; otherwise the failure came from the cache layer and the value is read
            // directly.
            return flag[0] == 1 ? "" : Settings.Secure.getString(resolver, s);
        }
    }

    private static String getAndroidIdFromSettingSystem(final ContentResolver resolver, final String s) {
        CacheProxy<String> cal = new CacheProxy<>();
        final int[] flag = new int[1];
        try {
            cal.store = new FlaggedStringCache("system_android_id");
            String result = cal.getOrFetch(() -> getSystemSettingString(flag, resolver, s));
            if (flag[0] == 1) {
                DataLogger.report("ANDROID_ID", result, "system_android_id");
            }
            return result;
        } catch (Throwable t) {
            return flag[0] == 1 ? "" : Settings.System.getString(resolver, s);
        }
    }

    public static String getStringFromSettingSecure(final ContentResolver resolver, final String s) {
        if ("android_id".equals(s)) {
            if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
                Log.d("prv_sdk", "invoke Settings.Secure.getString androidId");
            }
            return getAndroidIdFromSettingSecure(resolver, s);
        }
        return Settings.Secure.getString(resolver, s);
    }

    public static String getStringFromSettingSystem(final ContentResolver resolver, final String s) {
        if ("android_id".equals(s)) {
            if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
                Log.d("prv_sdk", "invoke Settings.System.getString androidId");
            }
            return getAndroidIdFromSettingSystem(resolver, s);
        }
        return Settings.System.getString(resolver, s);
    }
}
