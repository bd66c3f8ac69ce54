/*
 * Creates non-daemon threads with sequential, pool-numbered names and a priority kept within the
 * valid range.
 */
package com.norvabex.sspsdk.internal;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {

	public static final AtomicInteger poolNumber = new AtomicInteger(1);
	public final AtomicInteger threadNumber = new AtomicInteger(1);
	public final int priority;
	public final String namePrefix;

	public NamedThreadFactory2(String name, int priority) {
		this.priority = priority;
		// Pool numbers are shared by all factories; the first factory named io gets the prefix
		// ssp_thread_io_p1t, and its threads ssp_thread_io_p1t1, ssp_thread_io_p1t2 and so on.
		namePrefix = "ssp_thread_" + name + "_p" + poolNumber.getAndIncrement() + "t";
	}

	@Override
	public Thread newThread(Runnable runnable) {
		Thread t = new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
		if (t.isDaemon()) {
			t.setDaemon(false);
		}
		// A priority outside 1 to 10 falls back to NORM_PRIORITY.
		t.setPriority(priority > 10 || priority < 1 ? Thread.NORM_PRIORITY : priority);
		return t;
	}
}
