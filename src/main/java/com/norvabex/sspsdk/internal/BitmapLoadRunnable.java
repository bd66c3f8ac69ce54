/*
 * Extracts a thumbnail from the impression's video path on whichever thread runs it, then posts a
 * BitmapApplyTask carrying the bitmap to the UI thread through the shared instance.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;

public final class BitmapLoadRunnable implements Runnable {
    public final AdViewImpression task;

    @Override
    public final void run() {
        AdViewImpression holder = this.task;
        Bitmap bmp = VideoThumbnailer.extractThumbnail(holder.videoPath);
        BitmapApplyTask apply = new BitmapApplyTask(holder, bmp);
        SharedInstanceHolder.instance.runOnUiThread(apply);
    }

    public BitmapLoadRunnable(AdViewImpression holder) {
        this.task = holder;
    }
}
