package com.norvabex.sspsdk.internal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;

import java.util.Locale;

/**
 * An interactive reward dialog over the player: the ad's reward offer with a button; tapping it
 * opens the ad, and when its countdown ends the reward is granted.
 */
public final class InteractiveRewardView extends RewardDialogBase {
    public InteractiveRewardView(RewardAdView container, AdItem adItem, long durationMs, AdViewState state,
            AdEventListener2 listener) {
        super(container, adItem, durationMs, state, listener);
    }

    @Override
    public void buildView(AdItem adItem) {
        dialogView = (ConstraintLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.qy_layout_reward_interactive_dialog_gold, null);
        TextView desc = dialogView.findViewById(R.id.qy_reward_interactive_desc);
        desc.setText(config.descTemplate.replace("%erc", "" + adItem.rewardCount));
        TextView button = dialogView.findViewById(R.id.qy_reward_interactive_button);
        button.setText(config.buttonTemplate.replace("%erc", "" + adItem.rewardCount));
        titleView = dialogView.findViewById(R.id.qy_reward_interactive_title);
        String title = state != null && !TextUtils.isEmpty(state.titleText) ? state.titleText : config.titleTemplate;
        titleView.setText(title.replace("%nrt", durationMs / 1000 + "秒"));
        countdownView = dialogView.findViewById(R.id.qy_reward_interactive_countdown);
        bindContent(adItem);
        if (clickable) {
            button.setOnClickListener(this);
        }
    }

    @Override
    public boolean isRewardClick(View view, int viewId) {
        return viewId == R.id.qy_reward_interactive_button;
    }

    @Override
    public void resumeCountdown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void pauseCountdown() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    @Override
    public void cleanUp() {
    }

    @Override
    public void showContent() {
        if (durationMs <= 0) {
            countdownView.setVisibility(View.GONE);
            return;
        }
        countDownTimer = new CountDownTimer2(durationMs) {
            @Override
            public void onTick(long millisLeft) {
                countdownView.setText(String.format(Locale.CHINA, "%ds", (millisLeft + 999L) / 1000L));
            }

            @Override
            public void onFinish() {
                onCountdownFinish();
            }
        };
        countDownTimer.start();
    }
}
