/*
 * Shows a gold-themed interactive reward dialog. buildView inflates the layout and fills the
 * description, button and title from config templates. showContent either hides the dialog behind
 * a full-screen RedPacketRainView when rainMode is 1, or goes straight to showCountdown, which
 * reveals the dialog and starts a countdown timer. pauseCountdown and resumeCountdown share the
 * active flag with showCountdown, so a timer built while paused waits for resume. cleanUp stops
 * the rain view and detaches it from the container.
 */
package com.norvabex.sspsdk.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GoldRewardDialog extends RewardDialogBase {
    public final AtomicBoolean active = new AtomicBoolean(false);
    public RedPacketRainView goldRainView;

    public GoldRewardDialog(RewardAdView rewardAdView, AdItem adItem, long remainingMillis, AdViewState callback, AdEventListener2 listener) {
        super(rewardAdView, adItem, remainingMillis, callback, listener);
    }

    @Override
    public final void buildView(AdItem adItem) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        dialogView = (ConstraintLayout) inflater.inflate(R.layout.qy_layout_reward_interactive_dialog_gold, null);
        dialogView.setOnClickListener(this);
        dialogView.findViewById(R.id.qy_reward_interactive_container);
        TextView descTv = dialogView.findViewById(R.id.qy_reward_interactive_desc);
        DownloadUtils.setTextAsync(container.getContext(), descTv, config.descStyle);
        // String.replace swaps every %erc for the reward count before styling; e.g. "get %erc
        // coins" with rewardCount 50 becomes "get 50 coins".
        descTv.setText(SpannableUtils.applyStyle(container.getContext(), config.descTemplate.replace("%erc", "" + adItem.rewardCount)));
        TextView buttonTv = dialogView.findViewById(R.id.qy_reward_interactive_button);
        // The button gets the same substitution, but as plain text without SpannableUtils styling.
        buttonTv.setText(config.buttonTemplate.replace("%erc", "" + adItem.rewardCount));

        titleView = dialogView.findViewById(R.id.qy_reward_interactive_title);
        // %nrt becomes the duration in seconds followed by 秒; e.g. 15000 ms gives "15秒".
        titleView.setText(TextFormatUtils.replaceTemplate(config.titleTemplate, "%nrt", durationMs / 1000 + "秒"));
        DownloadUtils.setTextAsync(container.getContext(), titleView, config.descStyle);
        countdownView = dialogView.findViewById(R.id.qy_reward_interactive_countdown);
        bindContent(adItem);

        // Apart from the root view's listener set above, the button, close button and background
        // listeners are attached only when the ad item allows clicks.
        if (!adItem.hasNoClick()) {
            buttonTv.setOnClickListener(this);
            if (closeButton != null) {
                closeButton.setOnClickListener(this);
            }
            // Only style type 0 makes the background itself tappable.
            if (config.styleType == 0) {
                View bg = dialogView.findViewById(R.id.qy_reward_interactive_background);
                bg.setOnClickListener(this);
            }
        }
    }

    @Override
    public final boolean isRewardClick(View view, int viewId) {
        // Only the rain view's id under style type 2 counts as a reward click; every other view or
        // style returns false.
        return viewId == R.id.qy_reward_gold_rain_view && config.styleType == 2;
    }

    @Override
    public final void resumeCountdown() {
        CountDownTimer2 timer = countDownTimer;
        if (timer != null) {
            timer.start();
        }
        // active stays true while the dialog is paused. resumeCountdown() restarts the timer and clears it.
        active.set(false);
    }

    @Override
    public final void pauseCountdown() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
        // Pausing sets active, so showCountdown will not start a new timer until resumeCountdown() runs.
        active.set(true);
    }

    @Override
    public final void cleanUp() {
        if (goldRainView != null) {
            RedPacketRainView v = this.goldRainView;
            v.stop();
            // The view is removed only if it is still attached. The field is cleared either way so
            // that cleanUp() can be called again.
            if (v.getParent() != null) {
                container.removeView(goldRainView);
            }
            goldRainView = null;
        }
    }

    @Override
    public final void showContent() {
        // Any rainMode other than 1 skips the rain and shows the countdown dialog at once.
        if (config.rainMode == 1) {
            dialogView.setVisibility(View.GONE);
            try {
                goldRainView = new RedPacketRainView(container.getContext());
                int i = R.id.qy_reward_gold_rain_view;
                goldRainView.setId(i);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                goldRainView.setLayoutParams(lp);
                goldRainView.setBackgroundResource(R.color.qy_dialog_bg);
                int resId = R.drawable.qy_ic_gold_3;
                if (resId != 0) {
                    goldRainView.resId = resId;
                } else {
                    RedPacketRainView v = goldRainView;
                    v.getClass();
                }
                RedPacketRainView v = goldRainView;
                v.getClass();
                v.minSizeDp = 70;
                v.maxSizeDp = 100;
                // The rain view takes this dialog as click listener when clickable is false or the
                // style is 2, the case isRewardClick reports as a reward click.
                if (!clickable || config.styleType == 2) {
                    goldRainView.setOnClickListener(this);
                }
                goldRainView.shakeTask = new ShakeTask(this);
                // The rain view is added to the container, not to the dialog, which is why cleanUp
                // removes it from the container.
                container.addView(this.goldRainView);
                this.goldRainView.start();
            } catch (Exception e) {
                e.getMessage();
                showCountdown();
            }
        } else {
            showCountdown();
        }
    }

    public final void showCountdown() {
        this.dialogView.setVisibility(View.VISIBLE);
        resetState();
        prepareLayout();
        int seconds = config.countdownSeconds;
        // A countdownSeconds of zero or less creates no timer and hides the countdown view
        // instead.
        if (seconds > 0) {
            // Multiplying by 1000L keeps the product in long; e.g. 5 gives 5000 ms. The timer is
            // stored even when it is not started, so resumeCountdown can start it later.
            this.countDownTimer = new GoldCountdownTimer(this, seconds * 1000L);
            if (!this.active.get()) {
                CountDownTimer2 timer = this.countDownTimer;
                synchronized (timer) {
                    timer.start();
                }
                return;
            }
            return;
        }
        this.countdownView.setVisibility(View.GONE);
    }
}
