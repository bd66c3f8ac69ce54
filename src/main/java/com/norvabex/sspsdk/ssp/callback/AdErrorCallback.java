package com.norvabex.sspsdk.ssp.callback;

/**
 * Reports a failed ad load: an SDK error code and a message.
 */
public interface AdErrorCallback {
    void onError(int code, String message);
}
