package com.norvabex.sspsdk.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A panel over the player that counts down ("N秒后自动放弃"); tapping it opens the ad, and when
 * the countdown ends the panel goes.
 */
public final class CountdownAdView extends AbstractAdView {
    public final long durationMs;

    public CountdownAdView(RewardAdView container, AdItem adItem, long durationMs, AdViewState state,
            AdEventListener2 listener) {
        super(container, adItem, state, listener);
        this.durationMs = durationMs;
    }

    @Override
    public void buildView() {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        TextView title = new TextView(container.getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setText(state != null && !TextUtils.isEmpty(state.titleText) ? state.titleText : adItem.getButtonText());
        title.setOnClickListener(this);
        root.addView(title);
        TextView countdown = new TextView(container.getContext());
        countdown.setTextColor(Color.WHITE);
        root.addView(countdown);
        countdownText = countdown;
        countdownView = countdown;
        rootView = root;
        countdownTimer = new CountdownTimer(this, durationMs);
    }
}
