package com.norvabex.sspsdk.internal;

/**
 * The callback of a request sent only for its report (the installed-app list): the answer is
 * logged and dropped.
 */
public final class AdCallbackStub implements AdLoadCallback {
    @Override
    public void onAdResponse(AdResponse response) {
        Logger2.log("ssp_sdk", "report sent", null);
    }

    @Override
    public void onAdError(AdResponse response, int code, String message) {
        Logger2.log("ssp_sdk", "report failed: " + code + " " + message, null);
    }
}
