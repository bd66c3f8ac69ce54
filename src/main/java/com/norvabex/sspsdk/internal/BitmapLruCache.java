/*
 * Memory cache of bitmaps keyed by string, with capacity counted in bytes rather than entries.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        if (value == null) {
            return 0;
        }

        // Example: a 100×100 ARGB_8888 bitmap counts as 40000 bytes.
        return value.getByteCount();
    }
}
