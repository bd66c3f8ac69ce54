package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * An invisible view that watches whether its ad is on screen: every checkInterval ms it checks
 * the slot's view, and the first time the view is visible enough it tells its listener
 * (bindAdView). It also records the last touch on its parent.
 */
public final class ExposureTracker extends View {
    public final AdSlotInfo slot;
    public ViewEventListener listener;
    /** Checks run only while enabled. */
    public boolean enabled;
    public boolean trackingEnabled;
    public boolean paused;
    public boolean running;
    public float touchX = -1;
    public float touchY = -1;
    private boolean exposed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if ((enabled || trackingEnabled) && !paused && !exposed
                    && ViewVisibilityChecker.checkViewVisibility(slot) == 0) {
                exposed = true;
                if (listener != null) {
                    listener.bindAdView(slot);
                }
            }
            if (!exposed) {
                handler.postDelayed(this, Math.max(50, slot.checkInterval));
            } else {
                running = false;
            }
        }
    };

    public ExposureTracker(Context context, AdSlotInfo slot) {
        super(context);
        this.slot = slot;
        setWillNotDraw(true);
    }

    public void startTracking() {
        if (running) {
            return;
        }
        running = true;
        handler.post(check);
    }

    public void start() {
        startTracking();
    }

    public void release() {
        running = false;
        handler.removeCallbacks(check);
        if (listener != null) {
            listener.release();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        paused = !hasWindowFocus;
        if (listener != null) {
            listener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lying over its parent, the tracker sees a touch before the views below it, records it
        // and passes it on; the parent keeps its own touch listener.
        setOnTouchListener((v, event) -> {
            recordTouch(event);
            return false;
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(check);
        running = false;
        super.onDetachedFromWindow();
    }

    /** Records a touch on the ad (called by the tracker's touch listener). */
    public void recordTouch(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
    }
}
