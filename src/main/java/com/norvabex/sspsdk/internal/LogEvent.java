package com.norvabex.sspsdk.internal;

/**
 * One log line, written when run (on the log thread).
 */
public final class LogEvent implements Runnable {
    public final String tag;
    public final String message;
    public final Throwable error;

    public LogEvent(String tag, String message, Throwable error) {
        this.tag = tag;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        Logger2.log(tag, message, error);
    }

    @Override
    public String toString() {
        return tag + ": " + message;
    }
}
