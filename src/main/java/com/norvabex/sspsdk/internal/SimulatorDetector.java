/*
 * Schedules a one-time emulator check that runs inside a bound service. scheduleDetection
 * continues only when the "simdw" preference is "1" and the configured interval has passed since
 * the last check. It then registers the detector for activity lifecycle callbacks; the next
 * resumed activity binds SimulatorDetectService through the shared connection and unregisters the
 * detector.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.norvabex.sspsdk.remote.SimulatorDetectService;

public final class SimulatorDetector extends BaseLifecycleCallbacks {
    public boolean checked = false;
    public SimulatorServiceConnection serviceConnection;

    public static SimulatorDetector instance;

    public SimulatorDetector() {
    }

    public static SimulatorDetector getInstance() {
        if (instance == null) {
            synchronized (SimulatorDetector.class) {
                if (instance == null) {
                    instance = new SimulatorDetector();
                    // One service connection is created together with the singleton and reused for
                    // every bind.
                    instance.serviceConnection = new SimulatorServiceConnection();
                }
            }
        }
        return instance;
    }

    public void scheduleDetection() {
        if (AppEnv.appContext == null) {
            return;
        }

        String limit = PreferenceStore.getInstance(AppEnv.appContext).getString("simdw");
        if (!"1".equals(limit)) {
            return;
        }

        long lastTime = 0;
        // The default interval is 30 days in ms (2592000000), the same as the stored default. If
        // simlt fails to parse, both values keep their defaults; if only simet fails, the parsed
        // lastTime is kept.
        long expireTime = 30 * 24 * 60 * 60 * 1000L;
        try {
            // Both timestamps are read straight from the "iad_dev" shared preferences. A missing
            // simlt gives 0, so a first run is always due.
            lastTime = Long.parseLong(PreferenceStore.getInstance(AppEnv.appContext).context.getSharedPreferences("iad_dev", Context.MODE_PRIVATE).getString("simlt", "0"));
            String interService = PreferenceStore.getInstance(AppEnv.appContext).context.getSharedPreferences("iad_dev", Context.MODE_PRIVATE).getString("simet", "2592000000");
            expireTime = Long.parseLong(interService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Detection runs on the next resumed activity once the interval has passed
        if (System.currentTimeMillis() - lastTime >= expireTime) {
            ((Application) AppEnv.appContext).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityResumed(Activity act) {
        Intent intent = new Intent(AppEnv.appContext, SimulatorDetectService.class);
        // Unregistering right after binding means only the first resume binds. A later
        // scheduleDetection call can register the detector again.
        AppEnv.appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        ((Application) AppEnv.appContext).unregisterActivityLifecycleCallbacks(this);
    }
}
