package com.yy.mivero.bratevik.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The in-memory store the auth client starts with. */
public class DefaultStore implements Store {

    protected final Map<String, Object> values = new ConcurrentHashMap<>();

    @Override
    public void clear() {
        values.clear();
    }
}
