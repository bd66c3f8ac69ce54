/*
 * Static helpers that gather device, app and network facts: account-string classification,
 * package-manager lookups, connectivity and mobile-generation codes, build properties, locale
 * configuration and a SHA-1 hex digest. Most lookup methods catch their own failures and return a
 * fixed fallback such as false, "", 2, "-1" or null instead of throwing. getNetworkType combines
 * isNetworkAvailable, several system services and getMobileGeneration into the codes listed in
 * NetworkCode. A few results are cached in static fields: the Android ID under the class lock, and
 * the VirtualDevice ID and info strings without locking.
 */
package com.yy.mivero;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yy.secure.deviceidentifiertest.VirtualDevice;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeviceUtils {
    /**
     * Algorithm name passed to MessageDigest.getInstance by sha1Hex.
     */
    private static final String SHA1_HASH_ALGORITHM = "sha-1";

    private static String pendingValue;
    /**
     * Caches for the VirtualDevice ID and info strings; once a non-null value is stored, later
     * calls return it without another lookup.
     */
    private static String deviceId;
    private static String deviceInfo;
    private static boolean cachedFlag;
    private static String cachedString;
    private static boolean cachedSecondFlag;
    private static String cachedSecondString;
    /**
     * Starts empty because getAndroidId treats empty as not yet read; an empty lookup result is
     * therefore tried again on the next call.
     */
    private static String androidId = "";

    static {
        pendingValue = "";
    }

    /**
     * Integer codes returned by getNetworkType, with values from 1 to 13.
     */
    public interface NetworkCode {
        //未连接，没有网络
        int NOT_CONNECTED  = 1;

        //未能获取网络连接状态时返回
        int UNKNOWN  = 2;

        //其他连接类型
        int ETHERNET = 3;

        //wifi连接
        int WIFI = 4;

        int MOBILE_2G_CMCC = 5;
        int MOBILE_3G_CMCC = 6;
        int MOBILE_4G_CMCC = 7;

        int MOBILE_2G_CTCC = 8;
        int MOBILE_3G_CTCC = 9;
        int MOBILE_4G_CTCC = 10;

        int MOBILE_2G_CUCC = 11;
        int MOBILE_3G_CUCC = 12;
        int MOBILE_4G_CUCC = 13;
    }

    /**
     * Classifies an account string. Null or empty gives 9. All digits with 11 characters and a
     * leading 1, or all digits with a leading 00, gives 3. Any other all-digit string gives 2, a
     * string containing @ gives 1, and anything else gives 0. For example "12345678901" gives 3,
     * "12345" gives 2, "a@b" gives 1 and "abc" gives 0.
     */
    public static int checkAccountType(String str) {
        if (str == null || str.length() <= 0) {
            return 9;
        } else if (TextUtils.isDigitsOnly(str) && str.length() == 11 && str.startsWith("1")) {
            return 3;
        } else if (TextUtils.isDigitsOnly(str) && str.startsWith("00")) {
            return 3;
        } else if (TextUtils.isDigitsOnly(str)) {
            return 2;
        } else if (str.contains("@")) {
            return 1;
        } else {
            return str.length() >= 1 ? 0 : 9;
        }
    }

    /**
     * Looks the activity up in this app's own package; getActivityInfo throws when it is not
     * declared, and that maps to false.
     */
    public static boolean isActivityDeclared(Context context, Class<? extends Activity> cls) {
        if (context == null || cls == null) {
            return false;
        }
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context.getPackageName(), cls.getName()), 0);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context != null && intent != null) {
            try {
                // True when at least one activity matches the intent; any exception during the
                // lookup gives false.
                return context.getPackageManager().queryIntentActivities(intent, 0).size() != 0;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static boolean hasGpsProvider(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Only enabled providers are listed, so a GPS provider that is switched off counts as
            // absent.
            List<String> providers = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getProviders(true);
            int i = 0;
            while (i < providers.size()) {
                if (!"gps".equalsIgnoreCase(providers.get(i))) {
                    i++;
                } else {
                    return true;
                }
            }
            return false;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isMobileNetwork(Context context) {
        if (context == null) {
            return false;
        }
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Type 0 is ConnectivityManager.TYPE_MOBILE; having no active network also gives
            // false.
            if (activeNetworkInfo == null || activeNetworkInfo.getType() != 0) {
                return false;
            }
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A network counts as available when it is connected, or when it is available and
            // still connecting.
            if (activeNetworkInfo != null && (activeNetworkInfo.isConnected() || (activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnectedOrConnecting()))) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isWifiNetwork(Context context) {
        if (context == null) {
            return false;
        }
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI.
            if (activeNetworkInfo == null || activeNetworkInfo.getType() != 1) {
                return false;
            }
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Compares dot-separated versions numerically, part by part, and returns 1, -1 or 0; null
     * sorts below any string. For example "1.2.10" against "1.2.9" gives 1 at the third part, and
     * "1.2" against "1.2.0" gives -1 because the longer version wins once the shared parts tie.
     */
    public static int compareVersion(String versionLeft, String versionRight) {
        if (versionLeft == null && versionRight == null) {
            return 0;
        }
        if (versionLeft != null && versionRight == null) {
            return 1;
        }
        if (versionLeft == null) {
            return -1;
        }
        if (versionLeft.equals(versionRight)) {
            return 0;
        }
        int i;
        try {
            String[] split = versionLeft.split("\\.");
            String[] split2 = versionRight.split("\\.");
            for (i = 0; i < split.length && i < split2.length; i++) {
                int parseInt = Integer.parseInt(split[i]);
                int parseInt2 = Integer.parseInt(split2[i]);
                if (parseInt > parseInt2) {
                    return 1;
                }
                if (parseInt < parseInt2) {
                    return -1;
                }
            }
            if (split.length > i) {
                return 1;
            }
            if (split2.length > i) {
                return -1;
            }
            return 0;
        } catch (NumberFormatException ignored) {
            // When a compared part is not an integer, falls back to plain string order, so "1.a"
            // against "1.b" gives a negative number.
            return versionLeft.compareTo(versionRight);
        }
    }

    /**
     * Synchronized so that concurrent first calls share one lookup. A null result is stored as "",
     * so callers never receive null.
     */
    public static synchronized String getAndroidId(Context context) {
        try {
            if (!androidId.isEmpty()) {
                return androidId;
            }
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Throwable ignored) {
            }
            if (androidId == null) {
                androidId = "";
            }
        } catch (Throwable ignored) {
        }
        return androidId;
    }

    public static String getAppName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 128 is PackageManager.GET_META_DATA; a package that is not installed yields "".
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 128)).toString();
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getAppVersionName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Returns a NetworkCode value. 2 means the context is null or the type can't be determined,
     * and 1 means no network is available. 4 means the Wi-Fi radio is enabled, and 3 means the
     * active network is Ethernet. Otherwise the code comes from the SIM operator group and
     * getMobileGeneration.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return 2;
        }
        try {
            if (!isNetworkAvailable(context)) {
                return 1;
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // State 3 is WifiManager.WIFI_STATE_ENABLED. This checks the radio rather than the
            // active network, and it is tested before any other type.
            if (wifiManager != null && wifiManager.getWifiState() == 3) {
                return 4;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Type 9 is ConnectivityManager.TYPE_ETHERNET.
            if (connectivityManager.getActiveNetworkInfo().getType() == 9) {
                return 3;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            //检查sim卡是否准备好了。
            if (telephonyManager.getSimState() == 5) {
                // Each operator group maps generations 1, 2 and 3 onto three consecutive codes;
                // here they give 8, 9 and 10. Generation 0 falls through to the final return of 2.
                if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007") || simOperator.equals("46020")) {
                    int mobileGeneration = getMobileGeneration(connectivityManager);
                    if (mobileGeneration == 1) {
                        return 8;
                    }
                    if (mobileGeneration == 2) {
                        return 9;
                    }
                    if (mobileGeneration == 3) {
                        return 10;
                    }
                } else if (simOperator.equals("46001") || simOperator.equals("46006")) {
                    int mobileGeneration = getMobileGeneration(connectivityManager);
                    if (mobileGeneration == 1) {
                        return 5;
                    }
                    if (mobileGeneration == 2) {
                        return 6;
                    }
                    if (mobileGeneration == 3) {
                        return 7;
                    }
                    return 2;
                } else if (simOperator.equals("46003") || simOperator.equals("46005")) {
                    int mobileGeneration = getMobileGeneration(connectivityManager);
                    if (mobileGeneration == 1) {
                        return 11;
                    }
                    if (mobileGeneration == 2) {
                        return 12;
                    }
                    if (mobileGeneration == 3) {
                        return 13;
                    }
                }
            }
            return 2;
        } catch (Exception ignored) {
        }
        // Any exception during the lookups also ends here with 2.
        return 2;
    }

    /**
     * Builds a VirtualDevice with the app's files directory as the path and caches the ID it
     * returns. An error gives null, which is not cached, so the next call tries again.
     */
    public static String getDeviceId(Context context) {
        try {
            if (deviceId == null) {
                VirtualDevice virtualDevice = new VirtualDevice();
                String absolutePath = context.getFilesDir().getAbsolutePath();
                deviceId = virtualDevice.getDeviceID(context, absolutePath);
            }
            return deviceId;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Same caching pattern as getDeviceId, applied to the device info string.
     */
    public static String getDeviceInfo2(Context context) {
        try {
            if (deviceInfo == null) {
                VirtualDevice virtualDevice = new VirtualDevice();
                String absolutePath = context.getFilesDir().getAbsolutePath();
                deviceInfo =virtualDevice.getDeviceInfo(context, absolutePath);
            }
            return deviceInfo;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static synchronized String getStubValue(Context context) {
        return "";
    }

    public static synchronized String getStubValueB(Context context) {
        return "";
    }

    /**
     * Lists the file names in the app's native library directory, each followed by a comma, as in
     * "liba.so,libb.so,". An empty directory gives "", and so does any failure, including a null
     * file list.
     */
    public static String getNativeLibraries(Context context) {
        try {
            String str = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES).nativeLibraryDir;
            StringBuilder sb = new StringBuilder();
            File[] listFiles = new File(str).listFiles();
            for (File file : listFiles) {
                sb.append(file.getName()).append(",");
            }
            return sb.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    public static synchronized String getStubValueC(Context context) {
        return "";
    }

    /**
     * Returns 1, 2 or 3 for the generation of the mobile connection. It returns 0 when mobile info
     * is missing, is neither connected nor connecting, or has a subtype it does not recognise.
     */
    private static int getMobileGeneration(ConnectivityManager connectivityManager) {
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            NetworkInfo.State state;
            // Type 0 asks for the mobile network's info, whose state gates the result; the subtype
            // switch below reads the active network instead.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
            if (networkInfo == null) {
                return 0;
            }
            state = networkInfo.getState();
            String subtypeName = networkInfo.getSubtypeName();

            if (state == null || (state != NetworkInfo.State.CONNECTED && state != NetworkInfo.State.CONNECTING)) {
                return 0;
            }
            switch (activeNetworkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 1;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 3;
                default:
                    // An unlisted subtype still counts as generation 2 when the mobile network's
                    // subtype name matches one of these three, ignoring case.
                    if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                        return 2;
                    }
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Formats the active network as "type|name", for example "1|WIFI"; no active network, or any
     * other error, gives "-1|error".
     */
    public static String getNetworkTypeInfo(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return activeNetworkInfo.getType() + "|" + activeNetworkInfo.getTypeName();
        } catch (Throwable th) {
            return "-1|error";
        }
    }
    public static String getCurrentTime(){
        // Builds a new formatter on every call and uses the device's default locale and time zone.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date=new Date();
        String time=sdf.format(date);
        return time;
    }

    public static String getAppPackageVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Yields "package(version)", for example "com.example.app(1.0)".
            return packageInfo.packageName + "(" + packageInfo.versionName + ")";
        } catch (Throwable th) {
            return "";
        }
    }

    public static String getBootloader() {
        return Build.BOOTLOADER;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getMcc(Context context) {
        try {
            // Reads the MCC from the current resource configuration; any error gives "-1".
            return Integer.toString(context.getResources().getConfiguration().mcc);
        } catch (Throwable th) {
            return "-1";
        }
    }

    public static String getMnc(Context context) {
        try {
            // Same as getMcc, but for the MNC.
            return Integer.toString(context.getResources().getConfiguration().mnc);
        } catch (Throwable th) {
            return "-1";
        }
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }
    /**
     * Returns the SHA-1 of str's bytes, encoded in the platform default charset, as 40 lowercase
     * hex characters. A null input or a missing algorithm gives null.
     */
    public static String sha1Hex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance(SHA1_HASH_ALGORITHM);
            byte[] bytes = str.getBytes();
            int length = str.getBytes().length;
            if (length > 0) {
                instance.update(bytes, 0, length);
            }
            byte[] digest = instance.digest();
            int length2 = digest.length;
            byte[] bytes2 = "0123456789abcdef".getBytes();
            // A SHA-1 digest is 20 bytes, and two hex characters per byte fill all 40 slots.
            byte[] hexBytes = new byte[40];
            for (int i = 0; i < length2; i++) {
                int i2 = i * 2;
                // Writes the high nibble and then the low nibble, so a digest byte 0xA7 becomes
                // "a7".
                hexBytes[i2] = bytes2[(digest[i] & 240) >> 4];
                hexBytes[i2 + 1] = bytes2[digest[i] & 15];
            }
            return new String(hexBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 获取屏幕分辨率
     *
     * @return 屏幕分辨率，例如：720x1280
     */
    public static String getScreenResolution(Context context) {
        if (context == null) {
            return "unknown";
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Digits are formatted using the device's default locale.
        return String.format(Locale.getDefault(), "%dx%d", width, height);
    }
}
