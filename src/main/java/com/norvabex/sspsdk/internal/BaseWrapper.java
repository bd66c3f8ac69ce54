package com.norvabex.sspsdk.internal;

/**
 * Something that carries an ad between load steps, with when it was made.
 */
public class BaseWrapper {
    public final long createdAt = System.currentTimeMillis();
}
