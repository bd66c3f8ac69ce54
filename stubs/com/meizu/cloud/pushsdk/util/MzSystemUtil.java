/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public class MzSystemUtil {
    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
