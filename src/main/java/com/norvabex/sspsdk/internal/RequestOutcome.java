package com.norvabex.sspsdk.internal;

/**
 * The outcome of one network request as ResultCallback receives it.
 */
public final class RequestOutcome {
    // HTTP status code of a failed request (-1 when it threw, -4 on a timeout); 0 on success
    public int statusCode;
    // number of attempts made
    public final int attempts;
    // time the last attempt took, in ms
    public final int durationMs;

    public RequestOutcome(int statusCode, int durationMs, int attempts) {
        this.statusCode = statusCode;
        this.durationMs = durationMs;
        this.attempts = attempts;
    }

    public RequestOutcome(int durationMs, int attempts) {
        this.attempts = attempts;
        this.durationMs = durationMs;
    }
}
