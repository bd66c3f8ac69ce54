package com.norvabex.sspsdk.internal;

/**
 * Receives one result value (a status code, a flag or a data object, by caller).
 */
public interface ResultCallback2 {
    void onResult(Object result);
}
