package com.yy.pushsvc.util;

import android.content.Context;
import android.os.PowerManager;
import android.util.DisplayMetrics;

public class ScreenUtil {
    private static final long WAKE_MILLIS = 5000;

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /**
     * Lights the screen for a few seconds when screenOn is set and it is off; screenUnlock is
     * kept for the callers' options (the keyguard is left to the system).
     */
    @SuppressWarnings("deprecation")
    public static void acquireWakeLock(Context context, boolean screenOn, boolean screenUnlock) {
        if (!screenOn || isScreenOn(context)) return;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "yypush:wake");
            lock.acquire(WAKE_MILLIS);
        } catch (Exception e) {
            PushLog.log("ScreenUtil", "acquireWakeLock error: " + e);
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
