package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;

/**
 * The slot, screen and callback of one full-screen load.
 */
public final class FullScreenAdLoader {
    public final QyAdSlot slot;
    public final Context context;
    public final FullScreenAdCallback callback;

    public FullScreenAdLoader(QyAdSlot slot, Context context, FullScreenAdCallback callback) {
        this.slot = slot;
        this.context = context;
        this.callback = callback;
    }
}
