package com.norvabex.sspsdk.internal;

/**
 * The render listener a splash creative task gives its bus.
 */
public final class SplashRenderCallback extends SplashRenderListener {
    public SplashRenderCallback(ScheduledTask loader) {
        super(loader);
    }
}
