package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;

/**
 * The state of one splash ad while it is built and shown: its slot and ad, the splash view, the
 * render listener that tells the loader, and (once delivered) the splash it became. Clicks from
 * the view arrive here and go on to the splash.
 */
public final class SplashState {
    public final Context context;
    public final QyAdSlot slot;
    public AdItem ad;
    public String slotId;
    public int durationSec;
    public boolean skippable = true;
    public SplashView view;
    public SplashRenderListener renderListener;
    /** Told of render results (onAction: 1 rendered, 0 failed) and of the view's clicks (onEvent). */
    public final InteractiveAdListener failureCallback;
    /** The delivered splash; null until ShowAdTask hands it to the listener. */
    public SplashAdContext splash;

    public SplashState(Context context, QyAdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.failureCallback = new InteractiveAdListener(this);
    }

    /** A click reported by the view's listener. */
    public static void dispatch(SplashState bus, ClickRequest request) {
        post(bus, request);
    }

    /** A click on the splash view; dropped until the splash has been delivered. */
    public static void post(SplashState bus, ClickRequest request) {
        if (bus == null || request == null) {
            return;
        }
        SplashAdContext splash = bus.splash;
        if (splash != null) {
            SplashAdContext.handleClick(splash, request);
        }
    }
}
