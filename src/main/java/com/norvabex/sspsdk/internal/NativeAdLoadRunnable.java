/*
 * Delivers a list of loaded native ads to the loader's listener when run; any throwable from the
 * listener is swallowed.
 */
package com.norvabex.sspsdk.internal;

import java.util.ArrayList;

/** Hands loaded native ads to the loader's listener. */
public final class NativeAdLoadRunnable implements Runnable {
    public final BaseAdLoader adLoader;
    public final ArrayList ads;

    public NativeAdLoadRunnable(BaseAdLoader adLoader, ArrayList ads) {
        this.adLoader = adLoader;
        this.ads = ads;
    }

    @Override
    public final void run() {
        // Catching Throwable keeps a listener failure from escaping into whatever thread runs
        // this.
        try {
            this.adLoader.listener.onNativeAdLoad(this.ads);
        } catch (Throwable e) {
        }
    }
}
