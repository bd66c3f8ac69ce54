/*
 * Reacts to WiFi connectivity changes for a ScheduledView. On connect it starts or resumes the
 * progress timer unless the play option keeps playback manual. On disconnect it pauses the
 * animation and hides the view.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.QyVideoPlayOption;

public final class PlayerStateListener2 implements OnValueChangedListener {

    public final ScheduledView view;

    @Override // com.norvabex.sspsdk.internal.OnValueChangedListener
    public final void onValueChanged(Object obj) {
        int state = this.view.state;
        // The value must be a Boolean, or the cast throws ClassCastException.
        this.view.wifiConnected = ((Boolean) obj).booleanValue();
        if (this.view.wifiConnected) {
            synchronized (this.view) {
                // The MANUAL play option keeps playback stopped even after WiFi returns.
                if (this.view.playOption == QyVideoPlayOption.MANUAL || (this.view.playOption == QyVideoPlayOption.WIFI && !this.view.wifiConnected)) {
                    return;
                }
                // The timer is created once with the view's duration and a 300 ms period, then
                // restarted from the current position on each reconnect.
                if (this.view.progressTimer == null) {
                    this.view.progressTimer = new ProgressTimer(this.view, this.view.duration, 300L);
                }
                this.view.progressTimer.start(this.view.position);
                return;
            }
        }
        this.view.pauseAnimation();
        this.view.hideView();
    }

    public PlayerStateListener2(ScheduledView scheduledView) {
        this.view = scheduledView;
    }
}
