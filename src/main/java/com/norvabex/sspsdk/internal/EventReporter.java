package com.norvabex.sspsdk.internal;

/**
 * Writes the SDK's log events (request reports, task page logs) on the log thread and keeps them
 * in TrackingLog.
 */
public final class EventReporter {
    public static final EventReporter instance = new EventReporter();

    private EventReporter() {
    }

    public void report(Object event) {
        if (event == null) {
            return;
        }
        TrackingLog.instance.add(event.toString());
        if (event instanceof Runnable) {
            LogExecutor.instance.execute((Runnable) event);
        }
    }
}
