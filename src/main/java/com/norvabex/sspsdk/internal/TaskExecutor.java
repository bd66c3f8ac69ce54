package com.norvabex.sspsdk.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * One of the SDK's thread pools. The default is the "task" pool (TaskExecutorConfig); the pool is
 * made on first use.
 */
public final class TaskExecutor implements Executor {
    private final ExecutorBase config;
    private volatile ThreadPoolExecutor pool;

    public TaskExecutor() {
        this(new TaskExecutorConfig());
    }

    public TaskExecutor(ExecutorBase config) {
        this.config = config;
    }

    private ThreadPoolExecutor pool() {
        ThreadPoolExecutor p = pool;
        if (p == null) {
            synchronized (this) {
                p = pool;
                if (p == null) {
                    p = config.build();
                    pool = p;
                }
            }
        }
        return p;
    }

    @Override
    public void execute(Runnable command) {
        if (command != null) {
            pool().execute(command);
        }
    }
}
