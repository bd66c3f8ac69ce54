package com.norvabex.sspsdk.internal;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Union ads loaded ahead for the full-screen slot, by key.
 */
public final class AdWrapperCache {
    private final ConcurrentHashMap<String, AdWrapper> map = new ConcurrentHashMap<>();

    public void put(String key, AdWrapper wrapper) {
        if (key != null && wrapper != null) {
            map.put(key, wrapper);
        }
    }

    /** The full-screen ad waiting, if any. */
    public AdWrapper getWrapper() {
        return map.get("fullscreen");
    }

    public AdWrapper take(String key) {
        return map.remove(key);
    }
}
