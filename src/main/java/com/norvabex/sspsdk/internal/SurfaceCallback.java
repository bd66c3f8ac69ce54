package com.norvabex.sspsdk.internal;

import android.view.SurfaceHolder;

/**
 * Gives a video view's player its surface when the surface exists, and takes it back when it
 * goes.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final MediaSurfaceView view;

    public SurfaceCallback(MediaSurfaceView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.surfaceHolder = holder;
        view.player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        view.surfaceHolder = null;
        view.player.setDisplay(null);
    }
}
