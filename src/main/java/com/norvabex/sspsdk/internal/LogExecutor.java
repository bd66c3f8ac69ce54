package com.norvabex.sspsdk.internal;

/**
 * Single-thread pool (ExecutorConfig) for log and response-saving work, so entries keep their order.
 */
public abstract class LogExecutor {
    public static final TaskExecutor instance = new TaskExecutor(new ExecutorConfig());
}
