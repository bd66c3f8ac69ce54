/*
 * Wraps a TaskTarget as a Runnable whose run() just calls the target's execute().
 */
package com.norvabex.sspsdk.internal;

public final class DelegatingTask implements Runnable {
    public final TaskTarget target;

    public DelegatingTask(TaskTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.execute();
    }
}
