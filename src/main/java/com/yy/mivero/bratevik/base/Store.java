package com.yy.mivero.bratevik.base;

/** The auth client's state store. */
public interface Store {
    /** Drops everything the store holds. */
    void clear();
}
