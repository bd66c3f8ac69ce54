/*
 * Wraps one request so that RequestExecutor.executeRequest(owner, task) runs on whichever thread
 * later calls run().
 */
package com.norvabex.sspsdk.internal;

public final class ForwardRunnable implements Runnable {

    public final RequestExecutor owner;
    public final NetRequest task;

    public ForwardRunnable(RequestExecutor owner, NetRequest task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        RequestExecutor.executeRequest(owner, task);
    }
}
