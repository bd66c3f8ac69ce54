package com.norvabex.sspsdk.internal;

/**
 * Receives the outcome of an ad request made by AdProvider.
 */
public interface AdLoadCallback {
    /** The server answered with ads (or a non-zero status). */
    void onAdResponse(AdResponse response);

    /** The request failed or the response held no usable ad; response is null when none was parsed. */
    void onAdError(AdResponse response, int code, String message);
}
