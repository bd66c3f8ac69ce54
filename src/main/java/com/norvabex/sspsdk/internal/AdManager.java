package com.norvabex.sspsdk.internal;

/**
 * Keeps the full-screen union ads loaded through the waterfall.
 */
public final class AdManager {
    private static final AdManager instance = new AdManager();
    public final AdWrapperCache cache = new AdWrapperCache();

    public static AdManager getInstance() {
        return instance;
    }
}
