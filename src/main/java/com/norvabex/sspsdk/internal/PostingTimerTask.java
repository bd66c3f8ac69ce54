/*
 * Timer task that, each time it fires, passes a PostRunnable wrapping itself to the view's post
 * method.
 */
package com.norvabex.sspsdk.internal;

import java.util.TimerTask;

public final class PostingTimerTask extends TimerTask {

    public final ScheduledView view;

    public PostingTimerTask(ScheduledView scheduledView) {
        this.view = scheduledView;
    }

    @Override
    public final void run() {
        this.view.post(new PostRunnable(this));
    }
}
