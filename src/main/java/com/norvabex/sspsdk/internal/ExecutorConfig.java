/*
 * Configures a single-thread pool with no keep-alive, a queue of 2^7 = 128 tasks, and eviction of
 * the oldest queued task when full.
 */
package com.norvabex.sspsdk.internal;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorConfig extends ExecutorBase {
    @Override
    public final void configure() {
        corePoolSize = 1;
        maximumPoolSize = 1;
        keepAliveTime = 0L;
        threadFactory = new NamedThreadFactory2("single", 5);
        allowCoreThreadTimeOut = false;
        workQueue = new LinkedBlockingQueue<Runnable>((int) Math.pow(2D, 7D));
        handler = new ThreadPoolExecutor.DiscardOldestPolicy();
        // Replaces the earlier factory, so threads are named from ssp_player.
        threadFactory = new NamedThreadFactory2("ssp_player", 5);
    }
}
