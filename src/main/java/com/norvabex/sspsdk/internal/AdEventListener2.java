package com.norvabex.sspsdk.internal;

/**
 * What the views shown over a reward ad's player report to the reward view: clicks, close, and
 * when they appear and go away (the player pauses while one is showing).
 */
public final class AdEventListener2 {
    public final RewardAdView clickHandler;
    public final AdEventListener callback;

    public AdEventListener2(final RewardAdView view) {
        this.clickHandler = view;
        this.callback = new AdEventListener() {
            @Override
            public void onAdEvent(ClickRequest request) {
                view.reportClick(request);
            }

            @Override
            public void onClose() {
                view.reportClose();
            }
        };
    }

    public void onShow(ViewController player) {
        clickHandler.onPlayerEvent(player);
        clickHandler.onViewPause();
    }

    public void onDismiss(ViewController player) {
        clickHandler.onViewResume();
    }

    public void onViewAdded(ViewController player) {
        onShow(player);
    }

    public void onViewRemoved(ViewController player) {
        onDismiss(player);
    }
}
