package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.widget.ImageView;

import com.norvabex.sspsdk.internal.ActionCallback;
import com.norvabex.sspsdk.internal.ShakeDetector;
import com.norvabex.sspsdk.internal.WeakViewBase;

/**
 * The shake icon of an ad: while it is started, shaking the phone (as ShakeDetector measures it)
 * calls its shake listener.
 */
public class QySharkView extends ImageView implements ActionCallback {
    private WeakViewBase shakeListener;
    private float threshold = 12.0F;
    private int interval = 1000;
    private int times = 1;
    private boolean started;

    public QySharkView(Context context) {
        super(context);
    }

    public void setShakeListener(WeakViewBase listener) {
        this.shakeListener = listener;
        if (started) {
            ShakeDetector.getInstance().addCallback(listener);
        }
    }

    /** Acceleration (m/s²) that counts as a shake, the window in ms and the shakes needed. */
    public void setShakeParams(float threshold, int interval, int times) {
        if (threshold > 0) {
            this.threshold = threshold;
        }
        if (interval > 0) {
            this.interval = interval;
        }
        if (times > 0) {
            this.times = times;
        }
    }

    /** Readies the icon (shown, not yet listening). */
    public void prepare() {
        setScaleType(ScaleType.FIT_CENTER);
        started = false;
    }

    public void start() {
        started = true;
        ShakeDetector detector = ShakeDetector.getInstance();
        detector.shakeThreshold = threshold;
        detector.shakeInterval = interval;
        detector.shakeCount = times;
        if (shakeListener != null) {
            detector.addCallback(shakeListener);
        }
    }

    public void stop() {
        started = false;
        if (shakeListener != null) {
            ShakeDetector.getInstance().removeCallback(shakeListener);
        }
    }

    /** The card shows: start listening. */
    @Override
    public void onStart() {
        start();
    }

    /** The card hides: stop listening. */
    @Override
    public void onStop() {
        stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && shakeListener != null) {
            ShakeDetector.getInstance().addCallback(shakeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (shakeListener != null) {
            ShakeDetector.getInstance().removeCallback(shakeListener);
        }
        super.onDetachedFromWindow();
    }
}
