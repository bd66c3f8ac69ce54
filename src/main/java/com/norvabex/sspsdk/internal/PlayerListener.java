package com.norvabex.sspsdk.internal;

/**
 * Lifecycle and end events of a video player; every callback is optional.
 */
public interface PlayerListener {
    default void onResume() {
    }

    default void onPause() {
    }

    default void onComplete() {
    }

    default void onFail() {
    }
}
