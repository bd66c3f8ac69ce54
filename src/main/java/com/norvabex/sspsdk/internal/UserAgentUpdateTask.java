/*
 * Refreshes the WebView default user agent kept in SdkEnvironment and preferences. It skips the
 * refresh only when a stored agent exists and one specific WebView package reports one specific
 * version. Otherwise it reads WebSettings.getDefaultUserAgent and, if that is non-empty, saves it
 * in memory and under "dsua".
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;
import android.webkit.WebSettings;

public final class UserAgentUpdateTask implements Runnable {
    @Override
    public final void run() {
        try {
            SdkEnvironment environment = SdkEnvironment.instance;
            if (TextUtils.isEmpty(environment.userAgent)) {
                // Filling an empty in-memory agent from preferences first lets the skip test see
                // an agent saved by an earlier run.
                environment.userAgent = PreferenceStore.getInstance(AppEnv.appContext).getString("dsua");
            }
            if (!TextUtils.isEmpty(environment.userAgent)) {
                if ("12.1.2.314".equals(AppEnv.appContext.getPackageManager().getPackageInfo("com.huawei.webview", 128).versionName)) {
                    return;
                }
            }
        } catch (Throwable e) {
        }
        String ua;
        try {
            ua = WebSettings.getDefaultUserAgent(AppEnv.appContext);
        } catch (Throwable e) {
            Logger2.error("ssp_sdk", "updateDefaultUserAgentInBackground", e);
            ua = null;
        }
        if (!TextUtils.isEmpty(ua)) {
            SdkEnvironment.instance.userAgent = ua;
            PreferenceStore.getInstance(AppEnv.appContext).put("iad_dev", "dsua", ua);
        }
    }
}
