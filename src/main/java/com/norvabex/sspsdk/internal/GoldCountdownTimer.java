package com.norvabex.sspsdk.internal;

import java.util.Locale;

/**
 * The countdown of a gold reward dialog: shows the seconds left; at the end the reward is granted.
 */
public final class GoldCountdownTimer extends CountDownTimer2 {
    public final GoldRewardDialog dialog;

    public GoldCountdownTimer(GoldRewardDialog dialog, long millis) {
        super(millis);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisLeft) {
        if (dialog.countdownView != null) {
            dialog.countdownView.setText(String.format(Locale.CHINA, "%ds", Math.max(0L, (millisLeft + 999L) / 1000L)));
        }
    }

    @Override
    public void onFinish() {
        dialog.onCountdownFinish();
    }
}
