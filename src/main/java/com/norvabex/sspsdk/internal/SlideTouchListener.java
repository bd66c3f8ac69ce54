package com.norvabex.sspsdk.internal;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a reward ad with a swipe area: an upward swipe of 50 dp or more counts as a click on
 * the card (SLIDE), a tap is a plain click.
 */
public final class SlideTouchListener implements View.OnTouchListener {
    public final RewardAdView view;
    private float downX;
    private float downY;

    public SlideTouchListener(RewardAdView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = downY - event.getRawY();
                if (dy >= ViewUtils.dpToPx(v.getContext(), 50)) {
                    TouchInfo info = new TouchInfo();
                    info.view = v;
                    info.source = AdElementType.SLIDE;
                    info.label = AdUtils.getViewCoordinate(v);
                    info.downX = downX;
                    info.downY = downY;
                    info.upX = event.getRawX();
                    info.upY = event.getRawY();
                    view.handleClick(new ClickRequest(info));
                } else if (Math.abs(dy) < ViewUtils.dpToPx(v.getContext(), 10)) {
                    view.onClick(v);
                }
                return true;
            default:
                return true;
        }
    }
}
