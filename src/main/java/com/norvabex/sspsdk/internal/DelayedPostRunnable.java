/*
 * Posts a scheduled task's dispatch to its handler at most once, and never when the task has no
 * callback.
 */
package com.norvabex.sspsdk.internal;

public final class DelayedPostRunnable implements Runnable {

	public final ScheduledTask task;

	public DelayedPostRunnable(ScheduledTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.callback == null) {
			return;
		}
		if (task.started.compareAndSet(false, true)) {
			task.handler.post(new PostedDispatch(this));
		}
	}
}
