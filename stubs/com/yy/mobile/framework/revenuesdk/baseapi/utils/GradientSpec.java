/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.baseapi.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/** Whether a pay app is on this device. */
public final class GradientSpec {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private GradientSpec() {
    }

    public static boolean isWechatSupported(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
