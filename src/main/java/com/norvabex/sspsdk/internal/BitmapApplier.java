/*
 * Hands a bitmap to a QYNiceImageView when run, so an image produced elsewhere can be posted as a
 * Runnable to whichever thread should set it.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

public final class BitmapApplier implements Runnable {
    public final Bitmap bitmap;
    public final QYNiceImageView view;

    public BitmapApplier(QYNiceImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        view.setImageBitmap(bitmap);
    }
}
