package com.norvabex.sspsdk.internal;

/**
 * Something with work to run later (DelayedInvokeRunnable runs it).
 */
public abstract class ScheduledTaskOwner {
    public Runnable pending;

    /** Runs target's pending work once; caller is whoever scheduled it. */
    public static void runPending(ScheduledTaskOwner target, ScheduledTaskOwner caller) {
        Runnable work = target.pending;
        target.pending = null;
        if (work != null) {
            work.run();
        }
    }
}
