/*
 * When run, reports a skip to the splash context's listener, reading the listener at run time.
 */
package com.norvabex.sspsdk.internal;

public final class SkipRunnable implements Runnable {
    public final SplashAdContext owner;

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.listener.onAdSkip();
    }

    public SkipRunnable(SplashAdContext owner) {
        this.owner = owner;
    }
}
