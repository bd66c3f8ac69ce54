/*
 * Reports the device model and manufacturer from Build, replacing a null or empty value with
 * "unknown", and exposes one public static string that any caller may set.
 */
package app.plugin;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {

    public static String cachedValue = "";

    public static String getModel() {
        return valueOrUnknown(Build.MODEL);
    }

    /**
     * Ignores the context and returns cachedValue as last assigned.
     */
    public static String getCachedValue(Context context) {
        return cachedValue;
    }

    public static String getManufacturer() {
        return valueOrUnknown(Build.MANUFACTURER);
    }

    private static String valueOrUnknown(String value) {
        return value == null || value.isEmpty() ? "unknown" : value;
    }
}
