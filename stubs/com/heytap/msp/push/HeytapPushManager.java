/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/** The OPPO push manager: no OPPO push service runs here, so push is not supported. */
public class HeytapPushManager {
    private static String registerId = "";

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) callback.onRegister(-1, null, context.getPackageName(), null);
    }

    public static String getRegisterID() {
        return registerId;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void requestNotificationPermission() {
    }
}
