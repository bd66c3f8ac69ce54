/*
 * Forwards a splash ad's events to its SplashState. Click requests go to SplashState.dispatch.
 * Interaction callbacks may attach exposure tracking and ask the render listener's loader to show
 * the ad.
 */
package com.norvabex.sspsdk.internal;

public final class InteractiveAdListener implements AdEventCallback {
    public final SplashState owner;

    public InteractiveAdListener(SplashState bus) {
        this.owner = bus;
    }

    @Override
    public final void onEvent(ClickRequest request) {
        SplashState.dispatch(this.owner, request);
    }

    @Override
    public final void onAction(int interactionType) {
        // Interaction type 1 lays out the splash view and attaches an ExposureTracker (100 px
        // high, 50 px wide) that reports to an ExposureListener; start is skipped when the tracker
        // is already running.
        if (1 == interactionType) {
            SplashState bus = this.owner;
            bus.view.setupLayout();
            SplashView splashView = bus.view;
            AdSlotInfo slotInfo = new AdSlotInfo();
            slotInfo.view = splashView;
            slotInfo.heightPx = 100;
            slotInfo.widthPx = 50;
            ExposureTracker tracker = new ExposureTracker(bus.context, slotInfo);
            bus.view.addView(tracker);
            tracker.listener = new ExposureListener(bus);
            tracker.enabled = true;
            if (!tracker.running) {
                tracker.start();
            }
        }
        SplashState bus = this.owner;
        SplashRenderListener listener = bus.renderListener;
        if (listener != null) {
            if (interactionType == 1 && bus.view != null) {
                ScheduledTask loader = listener.loader;
                // compareAndSet lets only the first qualifying call post ShowAdTask. Other
                // interaction types, or a missing splash view, notify event 9 instead.
                if (loader.view != null && loader.started.compareAndSet(false, true)) {
                    loader.handler.post(new ShowAdTask(loader, bus));
                }
            } else {
                listener.loader.notifyEvent(9);
            }
        }
    }
}
