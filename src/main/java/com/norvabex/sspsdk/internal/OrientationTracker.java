/*
 * Merges accelerometer and magnetometer readings into device orientation and tracks the lowest and
 * highest azimuth, pitch and roll seen since creation or the last reset. Each event refreshes its
 * own stored vector, then both vectors are turned into a rotation matrix and orientation angles in
 * radians that widen the six bounds. Callers read the public min and max fields to see how far the
 * device has moved.
 */
package com.norvabex.sspsdk.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class OrientationTracker implements SensorEventListener {
    public final float[] accelValues = new float[3];
    public final float[] magnetValues = new float[3];
    public final float[] rotationMatrix = new float[9];
    public final float[] orientationValues = new float[3];
    /**
     * Bounds start at the extremes, so the first orientation computed sets both the min and the
     * max of each axis.
     */
    public float minAzimuth = Float.MAX_VALUE;
    public float maxAzimuth = -Float.MAX_VALUE;
    public float minPitch = Float.MAX_VALUE;
    public float maxPitch = -Float.MAX_VALUE;
    public float minRoll = Float.MAX_VALUE;
    public float maxRoll = -Float.MAX_VALUE;

    /**
     * Until the next orientation arrives, each min stays above its max, which marks that no range
     * has been recorded.
     */
    public final void reset() {
        this.minAzimuth = Float.MAX_VALUE;
        this.maxAzimuth = -Float.MAX_VALUE;
        this.minPitch = Float.MAX_VALUE;
        this.maxPitch = -Float.MAX_VALUE;
        this.minRoll = Float.MAX_VALUE;
        this.maxRoll = -Float.MAX_VALUE;
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        int type = sensorEvent.sensor.getType();
        // Events from other sensor types change neither vector but still lead to a recompute from
        // the stored values.
        if (type != 1) {
            if (type == 2) {
                // Only the first three values are copied into each vector.
                System.arraycopy(sensorEvent.values, 0, this.magnetValues, 0, this.magnetValues.length);
            }
        } else {
            System.arraycopy(sensorEvent.values, 0, this.accelValues, 0, this.accelValues.length);
        }
        // Without a matrix (no magnetometer reading yet, or free fall) the ranges are left as they
        // are.
        if (!SensorManager.getRotationMatrix(this.rotationMatrix, null, this.accelValues, this.magnetValues)) {
            return;
        }
        SensorManager.getOrientation(this.rotationMatrix, this.orientationValues);
        // For example, azimuth readings of 0.2, -0.1 and 0.5 leave the min at -0.1 and the max at
        // 0.5.
        this.minAzimuth = Math.min(this.orientationValues[0], this.minAzimuth);
        this.maxAzimuth = Math.max(this.orientationValues[0], this.maxAzimuth);
        this.minPitch = Math.min(this.orientationValues[1], this.minPitch);
        this.maxPitch = Math.max(this.orientationValues[1], this.maxPitch);
        this.minRoll = Math.min(this.orientationValues[2], this.minRoll);
        this.maxRoll = Math.max(this.orientationValues[2], this.maxRoll);
    }
}
