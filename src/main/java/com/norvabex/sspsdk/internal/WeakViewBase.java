/*
 * Base for action callbacks that hold their target view only through a weak reference, so the
 * callback does not keep the view alive.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;

import java.lang.ref.WeakReference;

public abstract class WeakViewBase implements AdActionCallback {
    public final WeakReference viewRef;

    public WeakViewBase(View targetView) {
        this.viewRef = new WeakReference<View>(targetView);
    }
}
