package com.norvabex.sspsdk.internal;

/**
 * Exposure of a splash: the first time its tracker sees it on screen the splash is shown
 * (impression reported, countdown started).
 */
public final class ExposureListener implements ViewEventListener {
    public final SplashState bus;

    public ExposureListener(SplashState bus) {
        this.bus = bus;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        SplashAdContext splash = bus.splash;
        if (splash != null) {
            splash.running.set(hasFocus);
        }
    }

    @Override
    public void bindAdView(AdSlotInfo adSlotInfo) {
        SplashAdContext splash = bus.splash;
        if (splash != null) {
            splash.onExposed();
        }
    }

    @Override
    public void release() {
    }
}
