package com.norvabex.sspsdk.internal;

/**
 * The SDK's main-thread dispatcher, shared.
 */
public final class SharedInstanceHolder {
    public static final MainThreadDispatcher instance = new MainThreadDispatcher();
    public static final MainThreadDispatcher shared = instance;

    private SharedInstanceHolder() {
    }
}
