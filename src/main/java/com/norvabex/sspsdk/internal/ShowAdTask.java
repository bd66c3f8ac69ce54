package com.norvabex.sspsdk.internal;

/**
 * Hands a rendered splash to the load's listener (on the main thread).
 */
public final class ShowAdTask implements Runnable {
    public final ScheduledTask loader;
    public final SplashState bus;

    public ShowAdTask(ScheduledTask loader, SplashState bus) {
        this.loader = loader;
        this.bus = bus;
    }

    @Override
    public void run() {
        loader.mainHandler.removeCallbacks(loader.timeoutTask);
        SplashAdContext splash = new SplashAdContext(bus);
        bus.splash = splash;
        try {
            if (loader.listener != null) {
                loader.listener.onSplashAdLoad(splash);
            }
        } catch (Exception e) {
            Logger2.error("ssp_splash", "splash callbackError: ", e);
        }
    }
}
