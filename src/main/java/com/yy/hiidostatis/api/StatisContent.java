package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key-value pairs of one statistics report, in the order they were put.
 */
public class StatisContent {
    private final Map<String, String> content = new LinkedHashMap<>();

    public synchronized void putInt(String key, int value) {
        content.put(key, String.valueOf(value));
    }

    public synchronized void putLong(String key, long value) {
        content.put(key, String.valueOf(value));
    }

    public synchronized void putString(String key, String value) {
        content.put(key, value == null ? "" : value);
    }

    /** Whether nothing was put. */
    public synchronized boolean isEmpty() {
        return content.isEmpty();
    }

    public synchronized String get(String key) {
        return content.get(key);
    }

    public synchronized Map<String, String> getContent() {
        return new LinkedHashMap<>(content);
    }

    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : content.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
