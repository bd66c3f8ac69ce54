package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The frame of a landing page inside a reward card. When drag is on, a vertical drag switches the
 * card between its two heights (its callbacks are told the new height).
 */
public final class WebViewContainer extends FrameLayout {
    public final ArrayList<ResultCallback2> callbacks = new ArrayList<>();
    public boolean dragEnabled;
    public WrappedSource dragHandler;
    private float downY;
    private boolean expanded;

    public WebViewContainer(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            int slop = ViewUtils.dpToPx(getContext(), 24);
            if ((dy < -slop && !expanded) || (dy > slop && expanded)) {
                expanded = !expanded;
                resize();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void resize() {
        int[] sizes = dragHandler != null ? dragHandler.source.sizes : null;
        if (sizes == null || sizes.length < 2) {
            return;
        }
        int height = expanded ? sizes[1] : sizes[0];
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
        for (ResultCallback2 callback : callbacks) {
            callback.onResult(height);
        }
    }
}
