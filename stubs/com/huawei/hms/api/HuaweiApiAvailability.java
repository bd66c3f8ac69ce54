/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.huawei.hms.api;

import android.content.Context;

/** HMS is not on this device. */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
