/* Stand-in for MobTech's MobSDK (the share SDK's core; not served). It keeps what the app hands it:
 * the privacy-policy grant and the app key; no share service is reached through it. */
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static volatile boolean policyGranted;
    private static volatile String appKey;
    private static volatile Context context;

    private MobSDK() {
    }

    /** Records whether the user agreed to the SDK's privacy policy; the callback (if any) is not called. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static void init(Context ctx, String key, String secret) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appKey = key;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    public static String getAppkey() {
        return appKey;
    }

    public static Context getContext() {
        return context;
    }
}
