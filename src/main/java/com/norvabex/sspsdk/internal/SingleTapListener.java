/*
 * Gesture listener that claims every single tap-up by returning true.
 */
package com.norvabex.sspsdk.internal;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
