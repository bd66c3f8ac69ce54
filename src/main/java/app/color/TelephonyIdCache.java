/*
 * Keeps process-wide copies of device and network identifiers behind a privacy-policy check. The
 * main getters return an empty value when isEnabled is false. Otherwise they return the in-memory
 * value or, on first use, run a loader under a lock. Each loader reads a preferences key first,
 * calls the system only when that key is empty, and persists a usable result so later processes
 * skip the system call. The numbered getImei, getSubscriberId and getMacAddress4Mob2 variants only
 * read the cached fields and never load anything.
 */
package app.color;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.net.NetworkInterface;
import java.net.SocketException;

import com.yy.apptemplate.host.privatepolicy.PrivatePolicyRepo;
import appcontext.AppContextHolder;
import env.DebugSwitch;
import app.log.DualLogFacade;
import prefs.PrefsHolder;

/**
 * Caches device identifiers: values are read from preferences first and
 * queried from the system only when nothing is stored yet.
 */
public class TelephonyIdCache {
    private static final String TAG = "TelephonyCache";
    /**
     * A stored or system Android ID equal to this value is handled like an empty one: it triggers
     * a new system read and is never written to preferences.
     */
    private static final String INVALID_ID = "0000000000000000";
    /**
     * Shared by the Wi-Fi MAC string and the raw hardware address loads, so those two never run at
     * the same time; BSSID has its own lock and the telephony and Android ID loads lock on the
     * class.
     */
    private static final Object macLock;
    private static final Object bssidLock;
    private static volatile String subscriberId;
    private static volatile String bssid;
    /**
     * Null means not loaded yet, and getHardwareAddress keeps retrying while it stays null; an
     * empty array counts as loaded.
     */
    private static volatile byte[] hardwareAddress;
    private static volatile String imei;
    private static volatile String deviceId;
    private static volatile String androidId;
    private static volatile String simSerialNumber;
    private static volatile String macAddress;
    /**
     * Each flag is set just before its system query and never cleared, so a null or empty result
     * is treated as final and the getter stops querying for the rest of the process.
     */
    private static volatile boolean imeiQueried;
    private static volatile boolean deviceIdQueried;
    private static volatile boolean androidIdQueried;
    private static volatile boolean simSerialQueried;
    private static volatile boolean subscriberIdQueried;

    /**
     * Read on every call, so getters stop answering as soon as the grant is withdrawn, while the
     * cached fields keep their values.
     */
    private static boolean isEnabled() {
        return PrivatePolicyRepo.INSTANCE.getGrantedValue();
    }

    @SuppressLint({"MissingPermission"})
    private static void loadImei(TelephonyManager telephonyManager) {
        logValue("setImei", "");
        // Below API 26 nothing happens here, so imei and imeiQueried keep whatever they held.
        if (Build.VERSION.SDK_INT >= 26) {
            imei = PrefsHolder.getPrefs().getString("yy_prv_si", "");
            DualLogFacade.debug(TAG, "setImei: " + imei);
            if (TextUtils.isEmpty(imei)) {
                // Set before calling the system so that an empty result or a thrown exception is
                // not retried by later getImei calls.
                imeiQueried = true;
                imei = telephonyManager.getImei();
                DualLogFacade.debug(TAG, "setImei from system sImei: " + imei);
                if (!TextUtils.isEmpty(imei)) {
                    PrefsHolder.getPrefs().putString("yy_prv_si", imei);
                }
            }
        }
    }

    @SuppressLint({"MissingPermission"})
    private static void loadDeviceId(TelephonyManager telephonyManager) {
        deviceId = PrefsHolder.getPrefs().getString("yy_prv_did", "");
        logValue("setDeviceId", deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            deviceIdQueried = true;
            deviceId = telephonyManager.getDeviceId();
            DualLogFacade.debug(TAG, "setDeviceId from system sDeviceId: " + deviceId);
            // Only a non-empty value is persisted, so after an empty result the key stays empty
            // and the next process queries the system again.
            if (!TextUtils.isEmpty(deviceId)) {
                PrefsHolder.getPrefs().putString("yy_prv_did", deviceId);
            }
        }
    }

    private static void loadAndroidId(ContentResolver contentResolver, String name) {
        androidId = PrefsHolder.getPrefs().getString("yy_prv_aid", "");
        logValue("setAndroidId", androidId);
        // Example: a stored value of INVALID_ID fails this test's second half, so the system is
        // asked again just as if the key were empty.
        if (TextUtils.isEmpty(androidId) || INVALID_ID.equals(androidId)) {
            androidIdQueried = true;
            androidId = Settings.Secure.getString(contentResolver, name);
            DualLogFacade.debug(TAG, "setAndroidId from system sAndroidId: " + androidId);
            if (!TextUtils.isEmpty(androidId) && !INVALID_ID.equals(androidId)) {
                PrefsHolder.getPrefs().putString("yy_prv_aid", androidId);
            }
        }
    }

    @SuppressLint({"MissingPermission"})
    private static void loadSimSerialNumber(TelephonyManager telephonyManager) {
        simSerialNumber = PrefsHolder.getPrefs().getString("yy_prv_sn", "");
        logValue("setSimSerialNumber", simSerialNumber);
        if (TextUtils.isEmpty(simSerialNumber)) {
            simSerialQueried = true;
            simSerialNumber = "";
            DualLogFacade.debug(TAG, "setSimSerialNumber from system sSimSerialNumber: " + simSerialNumber);
            if (!TextUtils.isEmpty(simSerialNumber)) {
                PrefsHolder.getPrefs().putString("yy_prv_sn", simSerialNumber);
            }
        }
    }

    /**
     * No queried flag is kept for the MAC, so getMacAddress calls this again for as long as the
     * result stays empty.
     */
    private static void loadMacAddress(WifiInfo wifiInfo) {
        macAddress = PrefsHolder.getPrefs().getString("yy_prv_mac", "");
        logValue("setMacAddress1", macAddress);
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = wifiInfo.getMacAddress();
            DualLogFacade.debug(TAG, "setMacAddress1 from system sMacAddress: " + macAddress);
            if (!TextUtils.isEmpty(macAddress)) {
                PrefsHolder.getPrefs().putString("yy_prv_mac", macAddress);
            }
        }
    }

    private static void readHardwareAddress(NetworkInterface networkInterface) throws SocketException {
        // From API 30 the interface is not read; an empty array is cached instead, which is
        // non-null, so getHardwareAddress never calls this again in the process.
        if (Build.VERSION.SDK_INT >= 30) {
            DualLogFacade.info(TAG, "android version: " + Build.VERSION.SDK_INT + " >= 30, skip networkInterface.getHardwareAddress");
            hardwareAddress = new byte[0];
            return;
        }
        String storedAddress = PrefsHolder.getPrefs().getString("yy_prv_mac2", "");
        logValue("setMacAddress2", storedAddress);
        if (TextUtils.isEmpty(storedAddress)) {
            hardwareAddress = networkInterface.getHardwareAddress();
            // A null address leaves the field null and stores nothing, so the next
            // getHardwareAddress call tries the interface again.
            if (hardwareAddress == null) {
                return;
            }
            // Base64.DEFAULT appends a newline. Six address bytes become 8 characters plus the
            // newline, and decoding below reverses this.
            String encodedAddress = new String(Base64.encode(hardwareAddress, Base64.DEFAULT));
            DualLogFacade.debug(TAG, "setMacAddress2 from system strMac: " + encodedAddress);
            if (!TextUtils.isEmpty(encodedAddress)) {
                PrefsHolder.getPrefs().putString("yy_prv_mac2", encodedAddress);
            }
            return;
        }
        // A stored value skips the interface entirely; decoding the saved Base64 text restores the
        // same bytes that were encoded.
        hardwareAddress = Base64.decode(storedAddress.getBytes(), Base64.DEFAULT);
    }

    @SuppressLint({"MissingPermission"})
    private static void loadSubscriberId(TelephonyManager telephonyManager) {
        subscriberId = PrefsHolder.getPrefs().getString("yy_prv_is", "");
        logValue("setSubscriberId", subscriberId);
        if (TextUtils.isEmpty(subscriberId)) {
            subscriberIdQueried = true;
            subscriberId = telephonyManager.getSubscriberId();
            DualLogFacade.debug(TAG, "setSubscriberId from system sSubscriberId: " + subscriberId);
            // An empty result is stored as "0", so the key is never empty afterwards and a later
            // process loads the field as "0" without asking the system.
            if (TextUtils.isEmpty(subscriberId)) {
                PrefsHolder.getPrefs().putString("yy_prv_is", "0");
            } else {
                PrefsHolder.getPrefs().putString("yy_prv_is", subscriberId);
            }
        }
    }

    /**
     * Only when the debug switch is on, logs the label and value together with a stack trace from
     * a new Throwable, which shows the caller that asked for the identifier.
     */
    private static void logValue(String label, String value) {
        if (DebugSwitch.INSTANCE.isOn()) {
            DualLogFacade.debug(TAG, label + ":" + value + ",log:" + Log.getStackTraceString(new Throwable()));
        }
    }

    private static void logCacheHit(String label, String value) {
        DualLogFacade.debug(TAG, label + " from cache : " + value);
    }

    private static void logSystemFetch(String label) {
        DualLogFacade.debug(TAG, label + " from system");
    }

    public static String getMacAddress(WifiInfo wifiInfo) {
        logValue("getMacAddress", macAddress);
        if (!isEnabled()) {
            return "";
        }
        // Double-checked load: the outer test skips the lock once a value exists, and the inner
        // test stops a second waiting thread from loading again after the first finished.
        if (TextUtils.isEmpty(macAddress)) {
            synchronized (macLock) {
                if (TextUtils.isEmpty(macAddress)) {
                    logSystemFetch("getMacAddress");
                    loadMacAddress(wifiInfo);
                }
            }
        } else {
            logCacheHit("getMacAddress", macAddress);
        }
        return macAddress;
    }

    public static byte[] getHardwareAddress(NetworkInterface networkInterface) throws SocketException {
        logValue("getHardwareAddress", "");
        if (!isEnabled()) {
            return new byte[0];
        }
        // Tests for null, not emptiness, so the empty array cached on API 30 and above counts as
        // already loaded.
        if (hardwareAddress == null) {
            synchronized (macLock) {
                if (hardwareAddress == null) {
                    logSystemFetch("getHardwareAddress");
                    readHardwareAddress(networkInterface);
                }
            }
        } else {
            logCacheHit("getHardwareAddress", "");
        }
        return hardwareAddress;
    }

    public static String getBSSID(WifiInfo wifiInfo) {
        logValue("getBSSID", bssid);
        if (!isEnabled()) {
            return "";
        }
        // The BSSID is cached only in memory, with no preferences key, and a null or empty value
        // is requested from wifiInfo again on the next call.
        if (TextUtils.isEmpty(bssid)) {
            synchronized (bssidLock) {
                if (TextUtils.isEmpty(bssid)) {
                    logSystemFetch("getBSSID");
                    bssid = wifiInfo.getBSSID();
                }
            }
        } else {
            logCacheHit("getBSSID", bssid);
        }
        return bssid;
    }

    public static String getAndroidId(ContentResolver contentResolver, String name) {
        logValue("getString name = " + name, androidId);
        if (!isEnabled()) {
            return "";
        }
        // Only "android_id" is cached, and other names go straight to Settings.Secure.
        if ("android_id".equals(name)) {
            // After one load attempt androidIdQueried is true, so the cached value is returned
            // from then on even if it is null or empty.
            if (androidIdQueried || !TextUtils.isEmpty(androidId)) {
                logCacheHit("getString name = " + name, androidId);
            } else {
                synchronized (TelephonyIdCache.class) {
                    if (!androidIdQueried && TextUtils.isEmpty(androidId)) {
                        logSystemFetch("getString name = " + name);
                        loadAndroidId(contentResolver, name);
                    }
                }
            }
            return androidId;
        }
        return Settings.Secure.getString(contentResolver, name);
    }

    public static String getSubscriberId(TelephonyManager telephonyManager) {
        logValue("getSubscriberId", subscriberId);
        if (!isEnabled()) {
            return "";
        }
        // Same pattern as the Android ID: once subscriberIdQueried is set, the field is returned
        // as is, which may be null.
        if (subscriberIdQueried || !TextUtils.isEmpty(subscriberId)) {
            logCacheHit("getSubscriberId", subscriberId);
        } else {
            synchronized (TelephonyIdCache.class) {
                if (!subscriberIdQueried && TextUtils.isEmpty(subscriberId)) {
                    logSystemFetch("getSubscriberId");
                    loadSubscriberId(telephonyManager);
                }
            }
        }
        return subscriberId;
    }

    public static String getSimSerialNumber(TelephonyManager telephonyManager) {
        logValue("getSimSerialNumber", simSerialNumber);
        if (!isEnabled()) {
            return "";
        }
        if (simSerialQueried || !TextUtils.isEmpty(simSerialNumber)) {
            logCacheHit("getSimSerialNumber", simSerialNumber);
        } else {
            synchronized (TelephonyIdCache.class) {
                if (!simSerialQueried && TextUtils.isEmpty(simSerialNumber)) {
                    logSystemFetch("getSimSerialNumber");
                    loadSimSerialNumber(telephonyManager);
                }
            }
        }
        return simSerialNumber;
    }

    /**
     * Ignores its arguments and performs no consent check or load; it returns the cached IMEI, or
     * an empty string while the field is null.
     */
    public static String getImei4(Object obj, Object obj2, int i) {
        logValue("getImei4", imei);
        if (imei == null) {
            return "";
        }
        return imei;
    }

    public static String getImei3(Object obj, Object obj2) {
        logValue("getImei3", imei);
        if (imei == null) {
            return "";
        }
        return imei;
    }

    /**
     * Unlike the other variants, a null IMEI yields "0" here instead of an empty string.
     */
    public static String getImei2() {
        logValue("getImei2", imei);
        if (imei == null) {
            return "0";
        }
        return imei;
    }

    public static String getImei1(Context context) {
        logValue("getImei1", imei);
        if (imei == null) {
            return "";
        }
        return imei;
    }

    public static String getImei(TelephonyManager telephonyManager) {
        String value;
        logValue("getImei", imei);
        if (!isEnabled()) {
            return "";
        }
        if (imeiQueried || !TextUtils.isEmpty(imei)) {
            value = imei;
            logCacheHit("getImei", value);
        } else {
            synchronized (TelephonyIdCache.class) {
                if (!imeiQueried && TextUtils.isEmpty(imei)) {
                    logSystemFetch("getImei");
                    loadImei(telephonyManager);
                }
                // Read inside the lock so the caller gets the value just loaded by this thread or
                // by the thread that held the lock before it.
                value = imei;
            }
        }
        return value;
    }

    public static String getDeviceId(TelephonyManager telephonyManager) {
        String value;
        logValue("getDeviceId", deviceId);
        if (!isEnabled()) {
            return "";
        }
        if (deviceIdQueried || !TextUtils.isEmpty(deviceId)) {
            value = deviceId;
            logCacheHit("getDeviceId", value);
        } else {
            synchronized (TelephonyIdCache.class) {
                if (!deviceIdQueried && TextUtils.isEmpty(deviceId)) {
                    logSystemFetch("getDeviceId");
                    loadDeviceId(telephonyManager);
                }
                // Like getImei, the result is read while the lock is held, after any load has
                // finished.
                value = deviceId;
            }
        }
        return value;
    }

    /**
     * Reads only the cached field with no consent check; in a later process that loaded the stored
     * "0" this returns "0".
     */
    public static String getSubscriberId1(Object obj, Object obj2) {
        logValue("getSubscriberId1", subscriberId);
        return subscriberId == null ? "" : subscriberId;
    }

    public static String getSubscriberId2(Object obj, Object obj2, int i) {
        logValue("getSubscriberId2", subscriberId);
        return subscriberId == null ? "" : subscriberId;
    }

    public static String getMacAddress4Mob2(Object obj) {
        logValue("getMacAddress4Mob2", macAddress);
        return macAddress == null ? "" : macAddress;
    }

    /**
     * Returns an empty string regardless of any cached MAC address.
     */
    public static String getMacAddress4Mob(Object obj) {
        logValue("getMacAddress4Mob", "");
        return "";
    }

    /**
     * Being static synchronized, it holds the class lock also used by the Android ID, subscriber,
     * SIM, IMEI and device ID getters, so it cannot run at the same time as their loads; any
     * Throwable is logged and swallowed.
     */
    public static synchronized void init() {
        try {
            DualLogFacade.debug(TAG, "init");
            TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            loadAndroidId(AppContextHolder.getContext().getContentResolver(), "android_id");
        } catch (Throwable th) {
            DualLogFacade.error(TAG, "init e = " + th);
        }
    }

    // Reflective passthrough; getSubscriberId is answered from the cache.
    public static Object invokeMethod(Object obj, Object target, String methodName, Object[] args, Class<?>[] parameterTypes) {
        DualLogFacade.debug(TAG, "invoke str = " + methodName);
        // Calls named getSubscriberId never reach the target; they return the cached field or an
        // empty string, without a consent check or load.
        if (!TextUtils.isEmpty(methodName) && "getSubscriberId".equals(methodName)) {
            return subscriberId != null ? subscriberId : "";
        }
        try {
            // Looks the method up by name on the target's runtime class; getMethod only finds
            // public methods, inherited ones included.
            Class<?> cls = Class.forName(target.getClass().getName());
            // If either args or parameterTypes is null, the no-argument overload is used; for
            // example, args null with types given still calls methodName().
            return (args == null || parameterTypes == null) ? cls.getMethod(methodName, new Class[0]).invoke(target, new Object[0]) : cls.getMethod(methodName, parameterTypes).invoke(target, args);
        } catch (Exception e) {
            // Any lookup, access or invocation failure, including an exception thrown by the
            // target method itself, is turned into an empty string.
            return "";
        }
    }

    static {
        // Created in the static initializer, so both locks exist before any getter can synchronize
        // on them.
        macLock = new Object();
        bssidLock = new Object();
    }
}
