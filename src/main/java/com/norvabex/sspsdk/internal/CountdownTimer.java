/*
 * Drives an ad view's auto-give-up countdown. Each tick writes the remaining whole seconds into
 * the owner's countdown text while its countdown state is 0, and finishing destroys the owner.
 */
package com.norvabex.sspsdk.internal;

import android.widget.TextView;

import java.util.Locale;

public final class CountdownTimer extends CountDownTimer2 {

    public final AbstractAdView owner;

    public CountdownTimer(AbstractAdView owner, long countDownInterval) {
        super(countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (owner.countdownState == 0) {
            TextView countdownText = owner.countdownText;
            if (countdownText != null) {
                // Integer division truncates, so 2999 ms left shows as 2.
                countdownText.setText(String.format(Locale.CHINA, "%d秒后自动放弃", millisUntilFinished / 1000));
            }
        }
    }

    @Override
    public void onFinish() {
        owner.destroy();
    }
}
