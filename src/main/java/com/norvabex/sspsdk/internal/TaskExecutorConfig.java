/*
 * Sets up the task pool: no core threads, at most 100 threads, idle threads kept for 30 units, and
 * a SynchronousQueue that stores no tasks.
 */
package com.norvabex.sspsdk.internal;

import java.util.concurrent.SynchronousQueue;

public final class TaskExecutorConfig extends ExecutorBase {
    @Override
    public final void configure() {
        /**
         * Executor配置：task
         */
        corePoolSize = 0;
        maximumPoolSize = 100;
        keepAliveTime = 30L;
        threadFactory = new NamedThreadFactory2("task", 5);
        workQueue = new SynchronousQueue<>();
    }
}
