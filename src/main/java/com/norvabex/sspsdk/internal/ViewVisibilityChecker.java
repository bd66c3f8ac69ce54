package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/** Check if view is visible. */
public abstract class ViewVisibilityChecker {

    /**
     * Check if an {@link AdSlotInfo}.view can show
     *
     * @param slot the ad slot info
     * @return 0 when visible; 1 when the view is missing or not shown; 3 when too little of the
     *     view is on screen; 4 when the screen is off; 6 when the view is below the minimum size
     */
    public static int checkViewVisibility(AdSlotInfo slot) {
        View view = slot.view;
        boolean visible =
                view != null && view.isShown();
        if (!visible) {
            return 1;
        }

        Context context = view.getContext();

        // Check screen interactive
        boolean interactive = false;
        try {
            // isScreenOn is reached by reflection. Any failure or null result counts as screen off
            // and returns 4.
            PowerManager powerManager = (PowerManager) context.getSystemService("power");
            Method isInteractive = powerManager != null ? powerManager.getClass().getMethod("isScreenOn") : null;
            Object result = isInteractive != null ? isInteractive.invoke(powerManager) : null;
            interactive = (Boolean) (result != null ? result : false);
        } catch (Exception e) {
            Logger2.error("ssp_sdk", "", e);
            interactive = false;
        }
        if (!interactive) {
            return 4;
        }

        // Check view size
        boolean sizeOk = (view.getWidth() >= slot.heightPx && view.getHeight() >= slot.heightPx);
        if (!sizeOk) {
            return 6;
        }

        // Check the visible share of the view's area
        boolean visibleRatio;
        View v = slot.view;
        if (v == null || v.getVisibility() != View.VISIBLE || v.getParent() == null) {
            visibleRatio = false;
        } else {
            Rect rect = new Rect();
            boolean hasVisibleBounds = v.getGlobalVisibleRect(rect);
            if (!hasVisibleBounds) {
                visibleRatio = false;
            } else {
                // Long arithmetic keeps large areas from overflowing int.
                long visibleArea = (long) rect.height() * rect.width();
                int totalHeight = v.getHeight();
                int totalWidth = v.getWidth();
                long totalArea = (long) totalHeight * totalWidth;
                // slot.widthPx is the minimum visible percentage. For example, a 100x200 view with
                // 100x100 on screen and widthPx 50 gives 1 000 000 >= 1 000 000, which passes.
                visibleRatio = totalArea > 0L && (visibleArea * 100L) >= ((long) slot.widthPx * totalArea);
                if (visibleRatio) {
                    AtomicInteger seq = AdUtils.sequence;
                    // On a pass, the slot's start time, coordinates and view size are overwritten,
                    // and this happens on every passing call.
                    slot.startTime = System.currentTimeMillis();
                    slot.title = AdUtils.getViewCoordinate(v);
                    slot.startX = totalWidth;
                    slot.startY = totalHeight;
                }
            }
        }
        if (!visibleRatio) {
            return 3;
        }

        return 0;
    }
}
