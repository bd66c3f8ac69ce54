package com.norvabex.sspsdk.internal;

/**
 * How a player retries: the delay before a retry, in ms.
 */
public final class RetryConfig {
    public int delay = 1000;
}
