package com.norvabex.sspsdk.internal;

/**
 * Text log of the current reward ad's requests (reset for each load).
 */
public final class LogBuffer {
    public StringBuilder builder = new StringBuilder();

    public synchronized void append(Integer id, String type, String message) {
        builder.append(id).append(' ').append(type).append(": ").append(message).append('\n');
    }

    @Override
    public synchronized String toString() {
        return builder.toString();
    }
}
