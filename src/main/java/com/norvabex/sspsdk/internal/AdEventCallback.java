package com.norvabex.sspsdk.internal;

/**
 * Told what happens to a rendered ad view: clicks (onEvent) and render results (onAction: 1 the
 * creative is ready, 0 it failed).
 */
public interface AdEventCallback {
    void onEvent(ClickRequest request);

    void onAction(int interactionType);
}
