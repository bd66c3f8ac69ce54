package com.yy.screenrecord.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import appcontext.AppContextHolder;

/** Watches the default display's rotation and tells the listener each time it changes. */
public final class ScreenRotationWatcher {

    /** Told the new rotation, a Surface.ROTATION_* value. */
    public interface RotationListener {
        void onRotationChanged(int value);
    }

    private static RotationListener listener;
    private static DisplayManager displayManager;
    private static int lastRotation = -1;

    private static final DisplayManager.DisplayListener DISPLAY_LISTENER = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            if (displayId == Display.DEFAULT_DISPLAY) {
                check();
            }
        }
    };

    private ScreenRotationWatcher() {
    }

    public static synchronized void setListener(RotationListener l) {
        listener = l;
    }

    public static synchronized void startWatch() {
        if (displayManager != null) {
            return;
        }
        Context context = AppContextHolder.getAppContext();
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        lastRotation = -1;
        displayManager.registerDisplayListener(DISPLAY_LISTENER, new Handler(Looper.getMainLooper()));
        check();
    }

    public static synchronized void stopWatch() {
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(DISPLAY_LISTENER);
            displayManager = null;
        }
    }

    private static synchronized void check() {
        if (displayManager == null) {
            return;
        }
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        int rotation = display == null ? 0 : display.getRotation();
        if (rotation != lastRotation) {
            lastRotation = rotation;
            if (listener != null) {
                listener.onRotationChanged(rotation);
            }
        }
    }
}
