/*
 * Relays player completion and failure to the animated view by posting a task to it, so the
 * handling runs on the view's UI thread, not the player's calling thread.
 */
package com.norvabex.sspsdk.internal;

public final class PostedCallbackRelay implements PlayerListener {
    public final AnimatedView view;
    @Override
    public final void onComplete() {
        final AnimatedView view = this.view;
        int state = view.state;
        view.post(new CompleteNotifyTask(this));
    }
    @Override
    public final void onFail() {
        final AnimatedView view = this.view;
        int state = view.state;
        view.post(new FailNotifyTask(this));
    }
    public PostedCallbackRelay(AnimatedView animatedView) {
        this.view = animatedView;
    }
}
