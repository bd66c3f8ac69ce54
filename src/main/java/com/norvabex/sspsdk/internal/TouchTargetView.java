package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The countdown and skip/close button of a reward ad: the countdown text (upView) and the button
 * (downView, textView). state 0 counts down, 1 the reward is granted (skip shown), 2 the video is
 * over (close shown). Text placeholders: %cd seconds left, %wd seconds to the reward.
 */
public final class TouchTargetView extends LinearLayout {
    public final TextView countdownView;
    public final TextView textView;
    public final TextView upView;
    public final TextView downView;
    public int state;
    public int maxSkipSeconds;
    public int totalSeconds;
    public int durationMs;
    public int skipStyle;
    public int closeStyle;
    public int skipTextColor = -1;
    public String skipHint = "";
    public String skipText = "";
    public String countdownText = "%cd";
    public String rewardText = "";
    public String closeButtonText = "";
    public String closeButtonHint = "";
    public boolean hasCdPlaceholder = true;
    public boolean hasWdPlaceholder;

    public TouchTargetView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = ViewUtils.dpToPx(context, 8);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(0x80, 0, 0, 0));
        bg.setCornerRadius(ViewUtils.dpToPx(context, 15));
        countdownView = new TextView(context);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setTextSize(13);
        countdownView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(countdownView);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(13);
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        textView.setBackground(bg);
        addView(textView);
        upView = countdownView;
        downView = textView;
    }

    /** Shows the countdown for elapsedMs of playback. */
    public void updateCountdown(long elapsedMs) {
        int elapsed = (int) (elapsedMs / 1000L);
        int left = Math.max(0, totalSeconds - elapsed);
        int toReward = Math.max(0, maxSkipSeconds - elapsed);
        String text = countdownText == null ? "" : countdownText;
        if (hasCdPlaceholder) {
            text = text.replace("%cd", String.valueOf(left));
        }
        if (hasWdPlaceholder) {
            text = text.replace("%wd", String.valueOf(toReward));
        }
        countdownView.setText(text);
        countdownView.setVisibility(state == 2 ? GONE : VISIBLE);
    }

    /** Playback reached positionMs. */
    public void updateProgress(int positionMs) {
        updateCountdown(positionMs);
    }

    /** Switches the button to a style with text (style 1 also tints it with skipTextColor). */
    public void setStyle(int style, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else if (state == 2 && !TextUtils.isEmpty(closeButtonText)) {
            textView.setText(closeButtonText);
        }
        if (style == 1 && skipTextColor != -1) {
            textView.setTextColor(skipTextColor);
        }
        textView.setVisibility(VISIBLE);
    }
}
