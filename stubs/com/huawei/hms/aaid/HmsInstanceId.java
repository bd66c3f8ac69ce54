/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.huawei.hms.aaid;

import android.content.Context;

/** Huawei token service: no HMS runs here, so getToken fails. */
public class HmsInstanceId {
    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws Exception {
        throw new Exception("HMS not available");
    }
}
