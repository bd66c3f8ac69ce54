package com.norvabex.sspsdk.internal;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A panel shown over a reward ad's player with a countdown text; a subclass builds its view.
 */
public abstract class AbstractAdView implements ViewController, View.OnClickListener {
    public final RewardAdView container;
    public final AdItem adItem;
    public final AdViewState state;
    public final AdEventListener2 listener;
    public View rootView;
    /** Text the countdown writes to (countdownView is the same view). */
    public TextView countdownText;
    public TextView countdownView;
    public View countdownExtraView;
    public String countdownPrefix = "";
    public CountDownTimer2 countdownTimer;
    /** 0 while the countdown text updates. */
    public int countdownState;
    public boolean timerStarted;
    public long lastClickTime;
    public boolean shown;
    public boolean destroyed;
    public long showTime;

    public AbstractAdView(RewardAdView container, AdItem adItem, AdViewState state, AdEventListener2 listener) {
        this.container = container;
        this.adItem = adItem;
        this.state = state;
        this.listener = listener;
    }

    /** Builds rootView and the countdown views. */
    public abstract void buildView();

    @Override
    public void start() {
        if (shown || destroyed) {
            return;
        }
        buildView();
        container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        showTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onViewAdded(this);
        }
        if (countdownTimer != null) {
            countdownTimer.start();
            timerStarted = true;
        }
    }

    @Override
    public void onPause() {
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    @Override
    public void onResume() {
        if (countdownTimer != null && timerStarted) {
            countdownTimer.start();
        }
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
        if (rootView != null) {
            container.removeView(rootView);
        }
        shown = false;
        if (listener != null) {
            listener.onViewRemoved(this);
        }
    }

    @Override
    public boolean isActive() {
        return shown;
    }

    @Override
    public int getState() {
        return state != null ? state.slotType : 0;
    }

    @Override
    public String getTypeName() {
        return "rwcd" + (state != null ? state.tag : 0);
    }

    @Override
    public RewardDialogConfig getDialogConfig() {
        return null;
    }

    @Override
    public void refreshLayout() {
    }

    @Override
    public void onClick(View view) {
        lastClickTime = SystemClock.elapsedRealtime();
        if (listener == null) {
            return;
        }
        TouchInfo touch = new TouchInfo();
        touch.view = view;
        touch.source = AdElementType.GRAPHIC;
        touch.name = getTypeName() + "_click";
        touch.label = AdUtils.getViewCoordinate(view);
        touch.timestamp = lastClickTime - showTime;
        listener.clickHandler.handleClick(new ClickRequest(touch));
    }
}
