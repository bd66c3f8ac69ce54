/*
 * Opens DialogActivity from the application context, passing the app name, apk name and deeplink
 * as extras, but only after PackageUtils accepts the apk name; it returns whether the activity was
 * started.
 */
package com.norvabex.sspsdk.internal;

import android.content.Intent;

import com.norvabex.sspsdk.ssp.activity.DialogActivity;

public final class ApkInstallTask extends RequestTask {
    @Override // com.norvabex.sspsdk.internal.RequestTask
    public final boolean startInstall() {
        // A rejected apk name returns false without starting anything.
        if (!PackageUtils.isValidApk(this.apkName)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(AppEnv.appContext, DialogActivity.class);
        intent.putExtra("appName", this.appName);
        intent.putExtra("apkName", this.apkName);
        intent.putExtra("deeplink", this.deeplink);
        intent.setFlags(268435456);
        AppEnv.appContext.startActivity(intent);
        return true;
    }

    public ApkInstallTask(String str, String str2) {
        super(1, str, str2);
    }
}
