package com.norvabex.sspsdk.internal;

/**
 * The SDK's event log: the last lines of ad and download events, kept in memory and written to
 * the log facade.
 */
public final class EventLogImpl extends EventLog {
    private static final int MAX_LINES = 200;
    private final java.util.ArrayDeque<String> lines = new java.util.ArrayDeque<>();

    @Override
    public synchronized void append(String line) {
        if (lines.size() >= MAX_LINES) {
            lines.removeFirst();
        }
        lines.addLast(line);
        Logger2.log("ssp_event", line.trim(), null);
    }

    public void log(String line) {
        append(line);
    }

    public synchronized String dump() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line);
        }
        return sb.toString();
    }
}
