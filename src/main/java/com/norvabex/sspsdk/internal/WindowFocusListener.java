/*
 * Starts or stops impression tracking as the ad's window gains or loses focus. Ads whose view data
 * or ad info has type 11 report immediately. Other ads run a VisibilityTimer, built with 0.5 and
 * 200, that drives impressionTask. Losing focus pauses the view and cancels the timer.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;
import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    public final AdViewImpression adView;

    public WindowFocusListener(AdViewImpression adView) {

        this.adView = adView;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {

        // Focus gained while the window is not visible takes the loss branch.
        if (hasFocus && adView.getWindowVisibility() == View.VISIBLE) {
            // 获取焦点
            if (adView.viewData.type == 11 || adView.adInfo.type == 11) {
                adView.reportImpression();
            } else {
                // The timer is created once and reused on later focus gains.
                if (adView.timer == null) {
                    adView.timer = new VisibilityTimer(adView, 0.5f, 200);
                }
                adView.timer.start(adView.impressionTask);// 开始impression上报
            }
        } else {
            // 失去焦点
            adView.pause();
            VisibilityTimer timer = adView.timer;
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
