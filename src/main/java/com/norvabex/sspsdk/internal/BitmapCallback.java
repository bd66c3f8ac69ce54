package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;

/**
 * Receives a loaded logo image (null when it could not be loaded).
 */
public interface BitmapCallback {
    void onLogoBitmap(Bitmap bitmap);
}
