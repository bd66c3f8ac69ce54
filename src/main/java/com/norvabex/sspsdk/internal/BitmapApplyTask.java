/*
 * Runnable that stores a bitmap on an impression's image data, even when it is null, and shows it
 * in that impression's image view only when it is not null.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;

public final class BitmapApplyTask implements Runnable {
    public final AdViewImpression holder;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        holder.imageData.bitmap = bitmap;
        if (null != bitmap) {
            holder.imageView.setImageBitmap(bitmap);
        }
    }

    public BitmapApplyTask(AdViewImpression holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }
}
