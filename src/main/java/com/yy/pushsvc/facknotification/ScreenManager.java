/*
 * Tracks whether the device is unlocked and, each time the user unlocks it, shows a notification
 * kept in ScreenCache. A single instance built from the application context registers a receiver
 * for screen-off and user-present broadcasts. The receiver flips the shared static unLock flag:
 * screen-off clears it and user-present sets it. On unlock, a pool thread fetches the cached
 * entity and hands it to FackManager. isUnLock combines that flag with a live check of the
 * keyguard and screen state.
 */
package com.yy.pushsvc.facknotification;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.util.PushLog;

public class ScreenManager {
    private static final String TAG = "ScreenManager";
    /**
     * Created with the instance, so the same receiver object is the one registered in
     * registerResceiver.
     */
    private BroadcastReceiver screenReceiver = new ScreenBroadcastReceiver();
    private Context context;
    private static ScreenManager instance;

    /**
     * Static, so it is shared by every caller and set from the receiver's callbacks; it is seeded
     * from the keyguard state when the instance is built.
     */
    private static boolean unLock = false;

    /**
     * Builds the instance once, under the class lock; the context given on any later call is
     * ignored.
     */
    public static ScreenManager getInstance(Context context) {
        synchronized (ScreenManager.class) {
            if (null == instance)
                instance = new ScreenManager(context);
        }
        return instance;
    }

    private ScreenManager(Context context) {
        try {
            // The instance lives as long as the process, so it keeps the application-wide context
            // rather than whatever context the first caller passed.
            if (!(context instanceof Application))
                context = context.getApplicationContext();
            this.context = context;
            registerResceiver();
            KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // The keyguard reports restricted input while the lock screen is shown, so unLock
            // starts as true only when no lock screen is up.
            unLock = !mKeyguardManager.inKeyguardRestrictedInputMode();
        } catch (Throwable ex) {
            PushLog.log(TAG, "ScreenManager,erro = " + ex);
        }
    }

    public class ScreenBroadcastReceiver extends BroadcastReceiver {
        private ScreenBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    onUnlockScreen();
                }
            } catch (Throwable ex) {
                PushLog.log(TAG, ",onReceive()," + "erro=" + ex.toString());
            }
        }
    }

    /**
     * Returns false if the keyguard service cannot be read.
     */
    private boolean isHasScreenLock() {
        try {
            KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return mKeyguardManager.inKeyguardRestrictedInputMode();
        } catch (Throwable ex) {
            // ignored
        }
        return false;
    }

    /**
     * Returns false if the power service cannot be read, so on that failure isUnLock falls back to
     * the flag alone.
     */
    private boolean isScreenOn() {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm.isInteractive();
        } catch (Throwable ex) {
            // ignored
        }
        return false;
    }

    private void onUnlockScreen() {
        unLock = true;
        PushLog.log(TAG, ",onUnlockScreen ");
        // The cache read and the display run on the push thread pool, not on the broadcast thread;
        // when nothing is cached, only a log line is written.
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                NotificationEntity entity = ScreenCache.getInstance().getEntity(context);
                if (null != entity) {
                    FackManager.getInstance().showNotification(context, entity, true);
                } else {
                    PushLog.log(TAG, ",onUnlockScreen entity is nil");
                }
            }
        });
    }

    private void registerResceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(screenReceiver, filter);
        } catch (Throwable ex) {
            PushLog.log(TAG, "registerResceiver,erro = " + ex);
        }
    }

    public void onScreenOff() {
        unLock = false;
        PushLog.log(TAG, ",onScreenOff");
    }

    public boolean isUnLock() {
        // The live check covers a lost flag: after a screen-off, unLock is false, but if the
        // screen is now on and no keyguard is shown, the result is still true.
        return unLock || (!isHasScreenLock() && isScreenOn());
    }
}
