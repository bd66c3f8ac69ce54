package com.norvabex.sspsdk.internal;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Settings of one of the SDK's thread pools: a subclass fills the fields in configure(), and
 * build() makes the pool from them.
 */
public abstract class ExecutorBase {
    public int corePoolSize;
    public int maximumPoolSize = 1;
    /** Seconds an idle thread above the core size is kept. */
    public long keepAliveTime;
    public ThreadFactory threadFactory;
    public boolean allowCoreThreadTimeOut;
    public BlockingQueue<Runnable> workQueue;
    public RejectedExecutionHandler handler;

    public abstract void configure();

    public final ThreadPoolExecutor build() {
        configure();
        BlockingQueue<Runnable> queue = workQueue != null ? workQueue : new LinkedBlockingQueue<>();
        ThreadFactory factory = threadFactory != null ? threadFactory : new NamedThreadFactory2("pool", 5);
        RejectedExecutionHandler rejected = handler != null ? handler : new ThreadPoolExecutor.AbortPolicy();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, Math.max(1, maximumPoolSize),
                keepAliveTime, TimeUnit.SECONDS, queue, factory, rejected);
        if (allowCoreThreadTimeOut && keepAliveTime > 0) {
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }
}
