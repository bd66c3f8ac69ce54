package com.norvabex.sspsdk.internal;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Several enlarged touch areas for one parent view: a touch goes to the first that takes it.
 */
public final class TouchDelegateGroup extends TouchDelegate {
    public final List<TouchDelegate> delegates = new ArrayList<>();

    public TouchDelegateGroup(View parent) {
        super(new Rect(), parent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (TouchDelegate delegate : delegates) {
            MotionEvent copy = MotionEvent.obtain(event);
            try {
                if (delegate.onTouchEvent(copy)) {
                    return true;
                }
            } finally {
                copy.recycle();
            }
        }
        return false;
    }
}
