package com.yy.pushsvc.util;

import android.app.ActivityManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;

public class NotificationUtil {
    public static boolean isNotificationEnble(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** True when no process of this app shows in the foreground. */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return true;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && p.pkgList != null) {
                for (String pkg : p.pkgList) {
                    if (pkg.equals(context.getPackageName())) return false;
                }
            }
        }
        return true;
    }
}
