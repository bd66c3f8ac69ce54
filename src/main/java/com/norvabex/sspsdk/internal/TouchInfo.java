/*
 * Mutable record of one touch: its time, its type, down and up coordinates that start at -999, the
 * view, and string labels.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;

public final class TouchInfo {

    public long timestamp = 0L;
    public int type;
    public float downX = -999.0F;
    public float downY = -999.0F;
    public float upX = -999.0F;
    public float upY = -999.0F;
    public View view;

    public String position;

    public AdElementType source;

    public String label;

    public String name;

    /** Bounds of the touched view on screen (the same as label). */
    public String coordinate;

    /** The touch's raw screen position ("x_y"). */
    public final TouchInfo setRawPosition(float x, float y) {
        return setPosition(x, y);
    }

    public final TouchInfo setPosition(float x, float y) {
        // The casts truncate toward zero, so (12.7, 40.2) gives "12_40". setRawPosition writes
        // this same field.
        position = (int) x + "_" + (int) y;
        return this;
    }
}
