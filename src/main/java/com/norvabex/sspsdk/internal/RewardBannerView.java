package com.norvabex.sspsdk.internal;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A strip across the top of the player with the ad's title; tapping it opens the ad.
 */
public final class RewardBannerView implements ViewController, View.OnClickListener {
    public final RewardAdView container;
    public final AdItem adItem;
    public final int reached;
    public final String title;
    public final AdViewState state;
    public final AdEventListener2 listener;
    public TextView bannerView;
    public boolean shown;
    public boolean destroyed;
    public long showTime;

    public RewardBannerView(RewardAdView container, AdItem adItem, int reached, String title, AdViewState state,
            AdEventListener2 listener) {
        this.container = container;
        this.adItem = adItem;
        this.reached = reached;
        this.title = title;
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void start() {
        if (shown || destroyed) {
            return;
        }
        bannerView = new TextView(container.getContext());
        bannerView.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        bannerView.setTextColor(Color.WHITE);
        bannerView.setGravity(Gravity.CENTER);
        int pad = ViewUtils.dpToPx(container.getContext(), 8);
        bannerView.setPadding(pad, pad, pad, pad);
        String text = state != null && !TextUtils.isEmpty(state.titleText) ? state.titleText
                : !TextUtils.isEmpty(title) ? title : adItem.getButtonText();
        bannerView.setText(text);
        bannerView.setOnClickListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, Gravity.TOP);
        container.addView(bannerView, params);
        shown = true;
        showTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.clickHandler.onPlayerEvent(this);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (bannerView != null) {
            container.removeView(bannerView);
        }
        shown = false;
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
        return "rwbn" + (state != null ? state.tag : 0);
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
        if (listener == null) {
            return;
        }
        TouchInfo touch = new TouchInfo();
        touch.view = view;
        touch.source = AdElementType.PUSH_CARD;
        touch.name = getTypeName() + "_click";
        touch.label = AdUtils.getViewCoordinate(view);
        touch.timestamp = SystemClock.elapsedRealtime() - showTime;
        listener.clickHandler.handleClick(new ClickRequest(touch));
    }
}
