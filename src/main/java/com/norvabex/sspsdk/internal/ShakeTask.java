package com.norvabex.sspsdk.internal;

/**
 * Run when a gold dialog's coin rain is over: the rain goes and the countdown shows.
 */
public final class ShakeTask implements Runnable {
    public final GoldRewardDialog dialog;

    public ShakeTask(GoldRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.cleanUp();
        dialog.showCountdown();
    }
}
