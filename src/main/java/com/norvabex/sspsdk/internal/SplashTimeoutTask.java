/*
 * Timeout runnable that makes the loader fail with code 11 and a splash-timeout message when it
 * fires.
 */
package com.norvabex.sspsdk.internal;

public final class SplashTimeoutTask implements Runnable {
    public final NativeAdTimeoutLoader owner;

    public SplashTimeoutTask(NativeAdTimeoutLoader loader) {
        owner = loader;
    }

    @Override
    public final void run() {
        owner.fail(null, 11, "splash time out.");
    }
}
