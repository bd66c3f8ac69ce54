package com.norvabex.sspsdk.internal;

/**
 * Ends a waterfall run: the cached union ad (if any) is the run's result for the full-screen load.
 */
public final class CompletionWatcher {
    public final FullscreenLoadTask task;

    public CompletionWatcher(FullscreenLoadTask task) {
        this.task = task;
    }

    public void finish() {
        AdResultReporter reporter = task.loader.reporter;
        AdWrapper wrapper = task.owner.cache.getWrapper();
        if (wrapper != null) {
            reporter.wrapper = wrapper;
            reporter.bidding = true;
        }
        reporter.report();
    }
}
