package com.norvabex.sspsdk.internal;

/**
 * Runs one NetRequest on the executor's thread.
 */
public final class RequestDispatchTask implements Runnable {
    public final RequestExecutor executor;
    public final NetRequest request;

    public RequestDispatchTask(RequestExecutor executor, NetRequest request) {
        this.executor = executor;
        this.request = request;
    }

    @Override
    public void run() {
        RequestExecutor.executeRequest(executor, request);
    }
}
