package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.norvabex.sspsdk.internal.ActionCallback;
import com.norvabex.sspsdk.internal.AdActionCallback;

/**
 * The twist icon of an ad: turning the phone by the twist angle within the twist time (measured
 * with the gyroscope while the icon is attached and its card shows) calls its twist listener once.
 */
public class QyTwistView extends ImageView implements SensorEventListener, ActionCallback {
    private AdActionCallback twistListener;
    private int twistAngle = 30;
    private int twistTime = 1000;
    private float angle;
    private long windowStart;
    private long lastTimestamp;
    private boolean fired;

    public QyTwistView(Context context) {
        super(context);
    }

    public void setOnTwistListener(AdActionCallback listener) {
        this.twistListener = listener;
    }

    /** 1: a compact icon (the splash's bar), else the full one. */
    public void setStyle(int style) {
        int size = style == 1 ? 40 : 60;
        int px = (int) (size * getResources().getDisplayMetrics().density);
        setMinimumWidth(px);
        setMinimumHeight(px);
    }

    public void setTwistAngle(int degrees) {
        if (degrees > 0) {
            twistAngle = degrees;
        }
    }

    public void setTwistTime(int millis) {
        if (millis > 0) {
            twistTime = millis;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onStart();
    }

    /** Listens to the gyroscope (on attach, and when the card shows). */
    @Override
    public void onStart() {
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor gyro = sm != null ? sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) : null;
        if (gyro != null) {
            sm.registerListener(this, gyro, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        onStop();
        super.onDetachedFromWindow();
    }

    /** Stops listening (on detach, and when the card hides). */
    @Override
    public void onStop() {
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            sm.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = event.timestamp / 1000000L;
        if (lastTimestamp == 0 || now - windowStart > twistTime) {
            windowStart = now;
            angle = 0;
        } else {
            angle += (float) Math.toDegrees(event.values[2] * (now - lastTimestamp) / 1000.0);
        }
        lastTimestamp = now;
        onTwist(Math.abs(angle));
    }

    /** Fires the listener once when the turned angle reaches the twist angle. */
    public void onTwist(float degrees) {
        if (!fired && degrees >= twistAngle && twistListener != null) {
            fired = true;
            twistListener.onAction();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
