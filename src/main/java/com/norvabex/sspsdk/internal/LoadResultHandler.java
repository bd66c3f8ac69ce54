package com.norvabex.sspsdk.internal;

/**
 * The ad server's half of a full-screen load with bidding: its ad (or error) goes to the reporter,
 * which decides once the waterfall's half is in too.
 */
public final class LoadResultHandler implements AdLoadCallback {
    public final AdResultReporter reporter;

    public LoadResultHandler(AdResultReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onAdResponse(AdResponse response) {
        reporter.response = response;
        if (response != null && response.ads != null && !response.ads.isEmpty()) {
            reporter.adInfo = response.ads.get(0);
            reporter.requestId = response.request != null ? response.request.requestId : null;
        } else {
            reporter.errorCode = 3;
            reporter.errorMessage = "no ads！";
        }
        reporter.report();
    }

    @Override
    public void onAdError(AdResponse response, int code, String message) {
        reporter.response = response;
        reporter.errorCode = code;
        reporter.errorMessage = message;
        reporter.report();
    }
}
