package com.norvabex.sspsdk.internal;

/**
 * The countdown of the extra-reward dialog: when it ends the dialog closes.
 */
public final class DialogCountdownTimer extends CountDownTimer2 {
    public final RewardExtraDialog dialog;

    public DialogCountdownTimer(RewardExtraDialog dialog, long millis) {
        super(millis);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisLeft) {
    }

    @Override
    public void onFinish() {
        dialog.destroy();
    }
}
