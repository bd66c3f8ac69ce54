/*
 * Process-wide singleton that owns the motion sensors for registered ad views. Each view registers
 * a WeakViewBase: the first registration starts the accelerometer and magnetometer listeners, and
 * removing the last one stops them. notifyNearestView picks the registered view whose center is
 * closest to the screen center, vibrates briefly and calls its onAction. List changes and sensor
 * registration all hold the detector's monitor, so they never interleave.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;

public final class ShakeDetector {
    /**
     * volatile, so the double-checked lazy init in getInstance publishes a fully built object.
     */
    public static volatile ShakeDetector instance;

    /**
     * Entries are WeakViewBase. Entries whose view reference has been cleared are purged during
     * notifyNearestView.
     */
    public final LinkedList listeners = new LinkedList();

    /**
     * Reset to false each time the sensors are registered anew.
     */
    public volatile boolean triggered = false;
    public boolean registered = false;

    public int shakeInterval = 1000;
    public float shakeThreshold = 12.0F;
    public int shakeCount = 1;

    public final AccelerometerListener accelerometerListener = new AccelerometerListener(this);
    public final OrientationTracker orientationListener = new OrientationTracker();

    /**
     * Field initializers run in the constructor, so AppEnv.appContext must be set before the first
     * getInstance call. A device without a given sensor gets null from getDefaultSensor.
     */
    public final SensorManager sensorManager =
        (SensorManager) AppEnv.appContext.getSystemService(Context.SENSOR_SERVICE);
    public final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    public final Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

    public static ShakeDetector getInstance() {
        if (instance == null) {
            synchronized (ShakeDetector.class) {
                if (instance == null) {
                    instance = new ShakeDetector();
                }
            }
        }

        return instance;
    }

    /**
     * Removing the last view unregisters both listeners and resets the orientation tracker, so the
     * sensors stop when no view is listed. A null argument is ignored.
     */
    public final synchronized void removeCallback(WeakViewBase weakView) {
        if (weakView == null) {
            return;
        }

        listeners.remove(weakView);
        if (listeners.isEmpty() && registered) {
            sensorManager.unregisterListener(orientationListener);
            sensorManager.unregisterListener(accelerometerListener);
            orientationListener.reset();
            registered = false;
        }
    }

    public final synchronized void addCallback(WeakViewBase weakView) {
        // Duplicates are ignored, so each view is listed only once.
        if (weakView == null || listeners.contains(weakView)) {
            return;
        }

        listeners.add(weakView);

        // Only the first listener after an idle period registers the sensors. The accelerometer
        // feeds both listeners; the magnetometer feeds only the orientation tracker.
        if (!registered) {
            triggered = false;
            orientationListener.reset();
            sensorManager.registerListener(
                accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(
                orientationListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(
                orientationListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        registered = true;
    }

    /**
     * Static, but it locks the given detector, which is the same monitor the synchronized add and
     * remove methods use.
     */
    public static void notifyNearestView(ShakeDetector shakeDetector) {
        synchronized (shakeDetector) {
            // System-wide display metrics give the screen size. Example: a 1080×2340 screen has
            // its center at (540, 1170). A 1000×300 view at (40, 1000) has its center at (540,
            // 1150), so the distance is 20.
            final DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            final int screenCenterX = dm.widthPixels / 2;
            final int screenCenterY = dm.heightPixels / 2;

            double minDistance = Double.MAX_VALUE;
            AdActionCallback nearestView = null;

            Iterator it = shakeDetector.listeners.iterator();
            while (it.hasNext()) {
                WeakViewBase currentView = (WeakViewBase) it.next();
                // Null or cleared entries are dropped through the iterator, which avoids a
                // concurrent-modification error.
                if (currentView == null || (View) currentView.viewRef.get() == null) {
                    it.remove();
                    continue;
                }

                int[] viewPosition = new int[2];
                ((View) currentView.viewRef.get()).getLocationOnScreen(viewPosition);

                int viewCenterX = viewPosition[0] + ((View) currentView.viewRef.get()).getWidth() / 2;
                int viewCenterY = viewPosition[1] + ((View) currentView.viewRef.get()).getHeight() / 2;

                double currentDistance =
                    Math.hypot(viewCenterX - screenCenterX, viewCenterY - screenCenterY);

                // Strict less-than keeps the earliest-registered view when two are tied.
                if (currentDistance < minDistance) {
                    minDistance = currentDistance;
                    nearestView = currentView;
                }
            }

            if (nearestView != null) {
                try {
                    Vibrator vibrator =
                        (Vibrator) AppEnv.appContext.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(100);
                    }
                } catch (Exception e) {
                    // Vibration failure doesn't affect main flow
                }

                // Only the single nearest view is notified, even when several views are
                // registered.
                nearestView.onAction();
            }

            // The pruning above may have emptied the list, so the sensors are released here just
            // as in removeCallback.
            if (shakeDetector.listeners.isEmpty() && shakeDetector.registered) {
                shakeDetector.sensorManager.unregisterListener(shakeDetector.orientationListener);
                shakeDetector.sensorManager.unregisterListener(shakeDetector.accelerometerListener);
                shakeDetector.orientationListener.reset();
                shakeDetector.registered = false;
            }
        }
    }
}
