/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.huawei.agconnect.config;

import android.content.Context;

/** The app config of the Huawei services: none is shipped, so every value is absent. */
public class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
