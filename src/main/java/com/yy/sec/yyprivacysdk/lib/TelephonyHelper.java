/*
 * Wraps reads of telephony and build identifiers (device id, IMSI, IMEI, serial, SIM operator)
 * behind per-identifier cache stores. Each public method logs in debug mode, gives a CacheProxy a
 * store keyed by a name or slot, and asks it for the value, passing a private read helper as the
 * fetch lambda. The helper sets a one-element flag array before calling the platform API. The
 * caller then reports the value to DataLogger only when that read ran during this call. On any
 * Throwable the same flag picks the fallback: an empty string after a platform read, otherwise a
 * direct platform call.
 */
package com.yy.sec.yyprivacysdk.lib;

import app.cache.CacheProxy;
import app.cache.FlaggedStringCache;
import app.cache.IdStringCache;
import app.cache.IdTextCache;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.yy.sec.yyprivacysdk.PrvControlManager;
import com.yy.sec.yyprivacysdk.task.DataLogger;

public class TelephonyHelper {


    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(TelephonyManager telephonyManager) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke telephonyManager.getDeviceId()");
        }
        CacheProxy<String> strCacheProxy = new CacheProxy<>();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // tell this method that the platform read ran. It starts at 0, and only a read helper sets
        // it to 1.
        int[] isUserUseOfUsageStats = {0};
        try {
            // Built with the same "imei" name that getImei() uses, although the report below is
            // labelled "device_id".
            strCacheProxy.store = new FlaggedStringCache("imei");
            String value = strCacheProxy.getOrFetch(() -> readDeviceId(isUserUseOfUsageStats, telephonyManager));
            // If getOrFetch returns without running the lambda, the flag stays 0 and nothing is
            // reported, so only values read from the platform in this call reach DataLogger.
            if (isUserUseOfUsageStats[0] == 1) {
                DataLogger.report("IMEI", value, "device_id");
            }
            return value;
        } catch (Throwable e) {
            // If the throw came after the platform read (flag 1), the read is not repeated and an
            // empty string is returned. If the lambda never ran, for example because building the
            // store or the lookup failed first, the platform API is called directly, and any
            // exception from that call propagates.
            return isUserUseOfUsageStats[0] == 1 ? "" : telephonyManager.getDeviceId();
        }
    }

    /**
     * Sets the flag before the platform call, so it reads 1 even when getDeviceId throws, and the
     * caller's catch then returns an empty string instead of retrying.
     */
    private static String readDeviceId(int[] isUserUseOfUsageStats, TelephonyManager telephonyManager) {
        isUserUseOfUsageStats[0] = 1;
        return telephonyManager.getDeviceId();
    }

    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber(TelephonyManager telephonyManager) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke telephonyManager.getSimSerialNumber");
        }
        // Returns an empty string on every call without touching the TelephonyManager; only the
        // debug log runs.
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(TelephonyManager telephonyManager) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke telephonyManager.getSubscriberId");
        }
        CacheProxy<String> strCacheProxy = new CacheProxy<>();
        int[] isUserUseOfUsageStats = {0};
        try {
            strCacheProxy.store = new FlaggedStringCache("imsi");
            // Same flow as getDeviceId(), with a store named "imsi" and the value reported under
            // the IMSI type.
            String value = strCacheProxy.getOrFetch(() -> readImsi(isUserUseOfUsageStats, telephonyManager));
            if (isUserUseOfUsageStats[0] == 1) {
                DataLogger.report("IMSI", value, "imsi");
            }
            return value;
        } catch (Throwable e) {
            return isUserUseOfUsageStats[0] == 1 ? "" : telephonyManager.getSubscriberId();
        }
    }

    private static String readImsi(int[] isUserUseOfUsageStats, TelephonyManager telephonyManager) {
        isUserUseOfUsageStats[0] = 1;
        return telephonyManager.getSubscriberId();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(TelephonyManager telephonyManager, int slotIndex) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke telephonyManager.getDeviceId(slotIndex)");
        }
        CacheProxy<String> strCacheProxy = new CacheProxy<>();
        int[] isUserUseOfUsageStats = {0};
        try {
            // The store is keyed by slot index, so slots 0 and 1 build IdStringCache(0) and
            // IdStringCache(1) respectively.
            strCacheProxy.store = new IdStringCache(slotIndex);
            String value = strCacheProxy.getOrFetch(() -> readDeviceId(isUserUseOfUsageStats, telephonyManager, slotIndex));
            if (isUserUseOfUsageStats[0] == 1) {
                DataLogger.report("IMEI", value, "device_id_index");
            }
            return value;
        } catch (Throwable e) {
            // The fallback passes the same slotIndex, so a failed cached read still asks the
            // platform for that slot.
            return isUserUseOfUsageStats[0] == 1 ? "" : telephonyManager.getDeviceId(slotIndex);
        }
    }

    private static String readDeviceId(int[] isUserUseOfUsageStats, TelephonyManager telephonyManager, int slotIndex) {
        isUserUseOfUsageStats[0] = 1;
        return telephonyManager.getDeviceId(slotIndex);
    }

    @SuppressLint("MissingPermission")
    public static String getImei(TelephonyManager telephonyManager) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke telephonyManager.getImei");
        }
        CacheProxy<String> strCacheProxy = new CacheProxy<>();
        int[] isUserUseOfUsageStats = {0};
        try {
            strCacheProxy.store = new FlaggedStringCache("imei");
            String value = strCacheProxy.getOrFetch(() -> readImei(isUserUseOfUsageStats, telephonyManager));
            if (isUserUseOfUsageStats[0] == 1) {
                DataLogger.report("IMEI", value, "imei");
            }
            return value;
        } catch (Throwable e) {
            return isUserUseOfUsageStats[0] == 1 ? "" : telephonyManager.getImei();
        }
    }

    private static String readImei(int[] isUserUseOfUsageStats, TelephonyManager telephonyManager) {
        isUserUseOfUsageStats[0] = 1;
        return telephonyManager.getImei();
    }

    @SuppressLint("MissingPermission")
    public static String getImei(TelephonyManager telephonyManager, int index) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke telephonyManager.getImei(index)");
        }
        CacheProxy<String> strCacheProxy = new CacheProxy<>();
        int[] isUserUseOfUsageStats = {0};
        try {
            // Uses IdTextCache, not the IdStringCache of getDeviceId(int), so the per-index IMEI
            // and the per-slot device id go through different store types.
            strCacheProxy.store = new IdTextCache(index);
            String value = strCacheProxy.getOrFetch(() -> readImei(isUserUseOfUsageStats, telephonyManager, index));
            if (isUserUseOfUsageStats[0] == 1) {
                DataLogger.report("IMEI", value, "imei_index");
            }
            return value;
        } catch (Throwable e) {
            return isUserUseOfUsageStats[0] == 1 ? "" : telephonyManager.getImei(index);
        }
    }

    private static String readImei(int[] isUserUseOfUsageStats, TelephonyManager telephonyManager, int index) {
        isUserUseOfUsageStats[0] = 1;
        return telephonyManager.getImei(index);
    }

    /**
     * Reads a device-wide value through the static Build.getSerial(), so it takes no
     * TelephonyManager and its store is keyed by the fixed name "serial".
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    public static String getSerial() {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke getSerial");
        }
        CacheProxy<String> strCacheProxy = new CacheProxy<>();
        int[] isUserUseOfUsageStats = {0};
        try {
            strCacheProxy.store = new FlaggedStringCache("serial");
            String value = strCacheProxy.getOrFetch(() -> readSerial(isUserUseOfUsageStats));
            if (isUserUseOfUsageStats[0] == 1) {
                DataLogger.report("SERIAL", value, "serial");
            }
            return value;
        } catch (Throwable e) {
            return isUserUseOfUsageStats[0] == 1 ? "" : Build.getSerial();
        }
    }

    private static String readSerial(int[] isUserUseOfUsageStats) {
        isUserUseOfUsageStats[0] = 1;
        return Build.getSerial();
    }

    public static String getSimOperator(TelephonyManager telephonyManager) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke telephonyManager.getSimOperator");
        }
        CacheProxy<String> strCacheProxy = new CacheProxy<>();
        int[] isUserUseOfUsageStats = {0};
        try {
            // The SIM operator is reported under the TELECOM_OPERATORS type with a "simOperator"
            // label, matching the store name.
            strCacheProxy.store = new FlaggedStringCache("simOperator");
            String value = strCacheProxy.getOrFetch(() -> readSimOperator(isUserUseOfUsageStats, telephonyManager));
            if (isUserUseOfUsageStats[0] == 1) {
                DataLogger.report("TELECOM_OPERATORS", value, "simOperator");
            }
            return value;
        } catch (Throwable e) {
            return isUserUseOfUsageStats[0] == 1 ? "" : telephonyManager.getSimOperator();
        }
    }

    private static String readSimOperator(int[] isUserUseOfUsageStats, TelephonyManager telephonyManager) {
        isUserUseOfUsageStats[0] = 1;
        return telephonyManager.getSimOperator();
    }

}
