package com.norvabex.sspsdk.internal;

import android.view.MotionEvent;
import android.view.View;

/**
 * Slide interaction of a banner (type 7): a finger that moves far enough across it is a click.
 */
public final class BannerTouchListener implements View.OnTouchListener {
    public final BannerView bannerView;
    private float downX;
    private float downY;

    public BannerTouchListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float distance = (float) Math.hypot(event.getX() - downX, event.getY() - downY);
                if (distance >= ViewUtils.dpToPx(v.getContext(), 30)) {
                    TouchInfo touch = new TouchInfo();
                    touch.source = AdElementType.SLIDE;
                    touch.view = v;
                    touch.downX = downX;
                    touch.downY = downY;
                    touch.upX = event.getX();
                    touch.upY = event.getY();
                    touch.setPosition(event.getX(), event.getY());
                    bannerView.handleClick(new ClickRequest(touch));
                }
                return true;
            default:
                return true;
        }
    }
}
