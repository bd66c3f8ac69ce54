package com.norvabex.sspsdk.internal;

/**
 * The choice made in a reward ad's "leave now?" dialog: keep watching, or leave (close the ad).
 */
public final class RewardDialogListener {
    public final RewardAdView view;

    public RewardDialogListener(RewardAdView view) {
        this.view = view;
    }

    /** Keep watching: the timers run again. */
    public void onContinue() {
        view.reportPlayEvent("continue");
        view.onViewResume();
    }

    /** Leave: the ad closes without the rest of its reward. */
    public void onExit(String exitTag) {
        view.reportPlayEvent(exitTag);
        view.reportClose();
    }
}
