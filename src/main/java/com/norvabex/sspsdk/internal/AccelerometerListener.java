package com.norvabex.sspsdk.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Counts shakes for ShakeDetector: an acceleration (without gravity) above the threshold is one
 * shake; the detector's count of shakes within its interval triggers it once.
 */
public final class AccelerometerListener implements SensorEventListener {
    public final ShakeDetector detector;
    private long windowStart;
    private int count;

    public AccelerometerListener(ShakeDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length < 3 || detector.triggered) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double force = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        if (force < detector.shakeThreshold) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - windowStart > detector.shakeInterval) {
            windowStart = now;
            count = 0;
        }
        count++;
        if (count >= detector.shakeCount) {
            count = 0;
            detector.triggered = true;
            ShakeDetector.notifyNearestView(detector);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
