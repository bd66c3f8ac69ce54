package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base of the SDK's full ad views (splash, reward, task items, action hints): tells the subclass when
 * the view is attached and detached, and when it becomes visible on screen and hidden again.
 * Subclasses override the hook pair that fits them; all are told.
 */
public abstract class VisibilityTrackingLayout extends ConstraintLayout {
    private boolean visibleOnScreen;
    /** True between onViewResume and onViewPause (the view is on screen). */
    public boolean isResumed;

    public VisibilityTrackingLayout(Context context) {
        super(context);
    }

    public VisibilityTrackingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void onViewShown() {
    }

    public void onViewHidden() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onViewResume() {
    }

    public void onViewPause() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttached();
        if (getWindowVisibility() == VISIBLE) {
            changeVisibility(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        changeVisibility(false);
        onDetached();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        changeVisibility(visibility == VISIBLE && isAttachedToWindow());
    }

    private void changeVisibility(boolean visible) {
        if (visible == visibleOnScreen) {
            return;
        }
        visibleOnScreen = visible;
        if (visible) {
            onViewShown();
            onShow();
            isResumed = true;
            onViewResume();
        } else {
            onViewHidden();
            onHide();
            isResumed = false;
            onViewPause();
        }
    }
}
