package com.norvabex.sspsdk.internal;

import android.os.Looper;
import android.view.View;

import com.norvabex.sspsdk.IQySplash;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A loaded splash ad: its view counts down from the ad's duration once it is on screen, and
 * clicks, skips and the end of the countdown go to the interaction listener.
 */
public final class SplashAdContext implements IQySplash {
    public final SplashState bus;
    public final SplashView controller;
    public final SplashCountdownHandler handler;
    public final AtomicBoolean running = new AtomicBoolean(false);
    /** Set once the automatic action (or a click) has happened. */
    public final AtomicBoolean actionDone = new AtomicBoolean(false);
    private final AtomicBoolean shown = new AtomicBoolean(false);
    /** Seconds of countdown left at which the ad acts by itself; -1 never. */
    public int autoCloseSec = -1;
    public int remainingMs;
    public IQySplash.IAdInteractionListener listener;

    public SplashAdContext(SplashState bus) {
        this.bus = bus;
        this.controller = bus.view;
        this.handler = new SplashCountdownHandler(this, Looper.getMainLooper());
        this.remainingMs = Math.max(bus.durationSec, 1) * 1000;
        if (bus.ad != null) {
            autoCloseSec = bus.ad.getExtraJson().optInt("autoActSec", -1);
        }
    }

    /** The splash is on screen: report the impression, tell the listener, start the countdown. */
    public void onExposed() {
        if (!shown.compareAndSet(false, true)) {
            return;
        }
        StatsReporter.report(1, bus.ad);
        if (listener != null) {
            listener.onAdShow();
        }
        running.set(true);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 100L);
    }

    public static void handleClick(SplashAdContext splash, ClickRequest request) {
        AdElementType area = request.clickArea;
        if (area == AdElementType.CLOSE || area == AdElementType.NEGATIVE) {
            splash.running.set(false);
            splash.handler.removeCallbacksAndMessages(null);
            StatsReporter.report(26, splash.bus.ad);
            if (splash.listener != null) {
                splash.handler.post(new SkipRunnable(splash));
            }
            return;
        }
        splash.actionDone.set(true);
        StatsReporter.report(21, splash.bus.ad, AdUtils.buildClickParams(request, splash.controller));
        if (splash.bus.ad != null) {
            ClickHandler.handle(splash.bus.context, splash.bus.ad, request);
        }
        if (splash.listener != null) {
            splash.listener.onAdClick();
        }
    }

    @Override
    public View getSplashView() {
        return controller;
    }

    @Override
    public void setSplashInteractionListener(IQySplash.IAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public Map getAdExtra() {
        HashMap<String, Object> extra = new HashMap<>();
        if (bus.ad != null) {
            extra.put("slotId", bus.slotId);
            extra.put("duration", bus.durationSec);
            extra.put("skippable", bus.skippable);
        }
        return extra;
    }

    @Override
    public void destroy() {
        running.set(false);
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
