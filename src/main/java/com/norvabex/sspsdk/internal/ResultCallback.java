package com.norvabex.sspsdk.internal;

/**
 * params or result callback
 */
public interface ResultCallback {

    void onResult(RequestOutcome result);

    /**
     * A keyed form of onResult.
     */
    void onKeyedResult(String key, RequestOutcome result);
}
