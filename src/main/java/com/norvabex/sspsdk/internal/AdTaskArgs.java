package com.norvabex.sspsdk.internal;

/**
 * What a waterfall run reports to: the full-screen load that started it.
 */
public final class AdTaskArgs {
    public final AdResultReporter reporter;

    public AdTaskArgs(AdResultReporter reporter) {
        this.reporter = reporter;
    }
}
