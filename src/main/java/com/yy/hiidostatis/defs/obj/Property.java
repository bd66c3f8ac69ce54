package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named values attached to one statistics event.
 */
public class Property {
    private final Map<String, String> values = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        values.put(key, value == null ? "" : value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized Map<String, String> getValues() {
        return new LinkedHashMap<>(values);
    }

    @Override
    public synchronized String toString() {
        return values.toString();
    }
}
