/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.meizu.cloud.pushsdk;

import android.content.Context;

/** The Meizu push manager: no Meizu push service runs here, so register does nothing. */
public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }
}
