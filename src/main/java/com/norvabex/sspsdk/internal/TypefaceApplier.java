/*
 * Applies a typeface to the target TextView of a SetTextTask when run, so the change can be posted
 * as a Runnable.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Typeface;

public final class TypefaceApplier implements Runnable {
    public final Typeface typeface;
    public final SetTextTask textView;

    public TypefaceApplier(SetTextTask textView, Typeface typeface) {
        this.textView = textView;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        textView.target.setTypeface(typeface);
    }
}
