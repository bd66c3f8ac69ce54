package com.norvabex.sspsdk.internal;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The last lines the SDK logged about its requests and events, kept for feedback reports.
 */
public final class TrackingLog {
    public static final TrackingLog instance = new TrackingLog();
    private static final int MAX = 100;
    private final ArrayDeque<String> lines = new ArrayDeque<>();

    private TrackingLog() {
    }

    public synchronized void add(String line) {
        if (lines.size() == MAX) {
            lines.removeFirst();
        }
        lines.addLast(line);
    }

    public synchronized List<String> recent() {
        return new ArrayList<>(lines);
    }
}
