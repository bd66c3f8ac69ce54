package com.norvabex.sspsdk.internal;

/**
 * Links a splash being rendered to the load that asked for it.
 */
public class SplashRenderListener {
    public final ScheduledTask loader;

    public SplashRenderListener(ScheduledTask loader) {
        this.loader = loader;
    }
}
