package com.norvabex.sspsdk.internal;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Runs a task once its view has been at least `ratio` visible on screen, checking every
 * `interval` ms until then (or until cancelled).
 */
public final class VisibilityTimer {
    public final View view;
    public final float ratio;
    public final long interval;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable task;
    public boolean running;

    public VisibilityTimer(View view, float ratio, long interval) {
        this.view = view;
        this.ratio = ratio;
        this.interval = interval;
    }

    public void start(Runnable task) {
        this.task = task;
        if (running) {
            return;
        }
        running = true;
        handler.post(new VisibilityCheckRunnable(this));
    }

    public void cancel() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** One check: runs the task when the view is visible enough, else checks again later. */
    public static void check(VisibilityTimer target) {
        if (!target.running) {
            return;
        }
        if (isVisible(target.view, target.ratio)) {
            target.running = false;
            if (target.task != null) {
                target.task.run();
            }
        } else {
            target.handler.postDelayed(new VisibilityCheckRunnable(target), target.interval);
        }
    }

    static boolean isVisible(View view, float ratio) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return visible >= total * ratio;
    }
}
