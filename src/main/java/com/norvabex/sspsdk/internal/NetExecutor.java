package com.norvabex.sspsdk.internal;

/**
 * Pool for ad, tracking and report requests.
 */
public abstract class NetExecutor {
    public static final TaskExecutor instance = new TaskExecutor(new TaskExecutorConfig());
}
