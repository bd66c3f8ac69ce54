/*
 * Wraps MAC address reads from WifiInfo and NetworkInterface with the cache-then-report pattern
 * used for telephony identifiers. A one-element flag records whether the platform read ran, only
 * such reads are reported, and a Throwable falls back to an empty value or a direct platform call.
 * Hardware addresses are stored as Base64 strings so that they fit a string cache, and they are
 * decoded back to bytes on return.
 */
package com.yy.sec.yyprivacysdk.lib;

import app.cache.CacheProxy;
import app.cache.FlaggedStringCache;
import app.cache.StringKeyCache;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.yy.sec.yyprivacysdk.PrvControlManager;
import com.yy.sec.yyprivacysdk.task.DataLogger;

import java.net.NetworkInterface;
import java.net.SocketException;

public class WifiInfoHelper {

    /**
     * Label passed to DataLogger for WifiInfo reads. LOCAL_CACHE_MAC_NET is a prefix, and the
     * encoded address is appended to it when a report is made.
     */
    public static final String LOCAL_CACHE_MAC_WIFI = "local_mc_wf";
    public static final String LOCAL_CACHE_MAC_NET = "local_mc_net_";

    @SuppressLint("HardwareIds")
    public static String getMac(WifiInfo wifiInfo) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke wifiInfo.getMacAddress");
        }
        CacheProxy<String> strCacheProxy = new CacheProxy<>();
        int[] isUserUseOfUsageStats = {0};
        try {
            strCacheProxy.store = new FlaggedStringCache("mac");
            String mac = strCacheProxy.getOrFetch(() -> readMacAddress(isUserUseOfUsageStats, wifiInfo));
            if (isUserUseOfUsageStats[0] == 1) {
                DataLogger.report("MAC_ADDR", mac, LOCAL_CACHE_MAC_WIFI);
            }
            return mac;
        } catch (Throwable e) {
            return isUserUseOfUsageStats[0] == 1 ? "" : wifiInfo.getMacAddress();
        }
    }

    private static String readMacAddress(int[] isUserUseOfUsageStats, WifiInfo wifiInfo) {
        isUserUseOfUsageStats[0] = 1;
        return wifiInfo.getMacAddress();
    }

    public static byte[] getMac(NetworkInterface networkInterface) throws SocketException {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke wifiInfo.getHardwareAddress");
        }
        CacheProxy<String> strCacheProxy = new CacheProxy<>();
        int[] isUserUseOfUsageStats = {0};
        try {
            if (networkInterface != null) {
                // Each interface name gets its own StringKeyCache, so, for example, "wlan0" and
                // "eth0" are stored separately.
                strCacheProxy.store = new StringKeyCache(networkInterface.getName());
            }
            String mac = strCacheProxy.getOrFetch(() -> readHardwareAddress(isUserUseOfUsageStats, networkInterface));
            // Both an absent address (empty string) and a SocketException (null) from the read end
            // up here. This branch reports an empty value even when the lambda did not run, and it
            // returns a zero-length array rather than null.
            if (TextUtils.isEmpty(mac)) {
                DataLogger.report("MAC_ADDR", "", LOCAL_CACHE_MAC_NET);
                return new byte[0];
            } else {
                if (isUserUseOfUsageStats[0] == 1) {
                    DataLogger.report("MAC_ADDR", mac, LOCAL_CACHE_MAC_NET + mac);
                }
                // Reverses the helper's encoding: a 6-byte address stored as 8 Base64 characters
                // decodes back to the same 6 bytes.
                return Base64.decode(mac, Base64.DEFAULT);
            }
        } catch (Throwable e) {
            return isUserUseOfUsageStats[0] == 1 ? new byte[0] : networkInterface.getHardwareAddress();
        }
    }

    private static String readHardwareAddress(int[] isUserUseOfUsageStats, NetworkInterface networkInterface) {
        isUserUseOfUsageStats[0] = 1;
        try {
            byte[] bytes = networkInterface.getHardwareAddress();
            if (bytes == null || bytes.length == 0) {
                return "";
            }
            // Base64.DEFAULT appends a line terminator, which decode() in getMac ignores.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (SocketException e) {
            return null;
        }
    }

}
