/*
 * Records where a touch went down on the ad view and, when the ad is set to click on touch, turns
 * the press itself into a click.
 */
package com.norvabex.sspsdk.internal;

import android.view.MotionEvent;
import android.view.View;

public final class AdTouchListener implements View.OnTouchListener {

    public final BaseNativeAd touchState;

    public AdTouchListener(BaseNativeAd touchState) {

        this.touchState = touchState;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            touchState.touchDownX = event.getRawX();
            touchState.touchDownY = event.getRawY();
        }
        // 按下即触发点击并消费事件
        if (touchState.adInfo.clickOnTouch == 1) {
            // With no click pending, every event is consumed, so the view's own click handling
            // never runs and only ACTION_DOWN fires performClick. With a click pending, events
            // fall through to false and the view handles them normally.
            if (!touchState.clickPending.get()) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    v.performClick();
                }

                return true;
            }
        }
        return false;
    }
}
