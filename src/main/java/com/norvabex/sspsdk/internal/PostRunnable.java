package com.norvabex.sspsdk.internal;

/**
 * One progress tick of a video view, on the view's thread.
 */
public final class PostRunnable implements Runnable {
    public final PostingTimerTask task;

    public PostRunnable(PostingTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.onProgressTick();
    }
}
