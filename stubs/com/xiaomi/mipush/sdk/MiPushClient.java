/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

/** The Xiaomi push client: no Xiaomi push service runs here, so register does nothing. */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
