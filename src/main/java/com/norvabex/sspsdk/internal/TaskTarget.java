package com.norvabex.sspsdk.internal;

/**
 * Work a DelegatingTask runs.
 */
public interface TaskTarget {
    void execute();
}
