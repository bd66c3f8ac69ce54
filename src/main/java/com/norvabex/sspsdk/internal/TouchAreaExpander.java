/*
 * Enlarges the touch areas of the target view's up and down children by installing a group of
 * TouchDelegates on the view. Hit rects are read at run time, so the areas match only once the
 * children are laid out.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Rect;
import android.view.TouchDelegate;

public final class TouchAreaExpander implements Runnable {
    public final TouchTargetView view;
    public final AdInfo adInfo;

    public TouchAreaExpander(TouchTargetView view, AdInfo adInfo) {
        this.view = view;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        boolean isSpTap = adInfo.spTap != 0;
        boolean isSpDown = adInfo.spDown != 0;
        // When both spTap and spDown are non-zero, nothing is installed and any existing delegate
        // stays.
        if (isSpTap && isSpDown) {
            return;
        }
        TouchDelegateGroup touchDelegateGroup = new TouchDelegateGroup(view);
        // A zero spDown expands upView by 6dp on the left and 100 px on the other sides; for
        // example, at density 3 the left edge grows by 18 px.
        if (!isSpDown) {
            Rect upRect = new Rect();
            view.upView.getHitRect(upRect);
            int dpValue = ViewUtils.dpToPx(view.getContext(), 6);
            upRect.left -= dpValue;
            upRect.top -= 100;
            upRect.right += 100;
            upRect.bottom += 100;
            TouchDelegate touchDelegate = new TouchDelegate(upRect, view.upView);
            touchDelegateGroup.delegates.add(touchDelegate);
        }
        // A zero spTap expands downView by 6dp at the bottom and 100 px on the other sides.
        if (!isSpTap) {
            Rect bottomRect = new Rect();
            view.downView.getHitRect(bottomRect);
            int downMargin = ViewUtils.dpToPx(view.getContext(), 6);
            bottomRect.left -= 100;
            bottomRect.top -= 100;
            bottomRect.right += 100;
            bottomRect.bottom += downMargin;
            TouchDelegate touchDelegate = new TouchDelegate(bottomRect, view.downView);
            touchDelegateGroup.delegates.add(touchDelegate);
        }
        view.setTouchDelegate(touchDelegateGroup);
    }
}
