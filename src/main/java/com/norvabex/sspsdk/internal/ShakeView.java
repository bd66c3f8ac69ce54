package com.norvabex.sspsdk.internal;

import android.content.Context;

/**
 * The shake hint the splash shows in its slide area.
 */
public final class ShakeView extends ShakeActionView {
    public ShakeView(Context context) {
        super(context);
    }
}
