package com.norvabex.sspsdk.internal;

/**
 * Where a presenter's clicks go.
 */
public final class ClickDispatcher {
    public interface Listener {
        void dispatchClick(ClickRequest request);
    }

    public final Listener listener;

    public ClickDispatcher(Listener listener) {
        this.listener = listener;
    }
}
