package com.norvabex.sspsdk.internal;

/**
 * params or result callback
 */
public interface ResultCallback {

    void onResult(Size2 result);

    /**
     * A keyed form of onResult.
     */
    void onKeyedResult(String key, Size2 result);
}
