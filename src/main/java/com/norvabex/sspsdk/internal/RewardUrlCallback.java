package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * The reward URL's response: code 0 (or a body without one) is a delivered reward; anything else,
 * or no answer, is reported and shown as not delivered.
 */
public final class RewardUrlCallback implements ResultCallback {
    public final TrackingReporter reporter;
    public final AdItem ad;
    public final String url;
    public final RewardFetchListener listener;

    public RewardUrlCallback(TrackingReporter reporter, AdItem ad, String url, RewardFetchListener listener) {
        this.reporter = reporter;
        this.ad = ad;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onKeyedResult(String body, RequestOutcome result) {
        int code = 0;
        try {
            code = new JSONObject(body).optInt("code", 0);
        } catch (Exception ignored) {
            // a body that is not JSON counts as delivered
        }
        if (code != 0) {
            TrackingReporter.reportTrackingError(68, ad, url, null, null, "reward code " + code);
        }
        listener.onFetched(code == 0);
    }

    @Override
    public void onResult(RequestOutcome result) {
        TrackingReporter.reportTrackingError(68, ad, url, null, null, "reward url error " + (result != null ? result.statusCode : -1));
        listener.onFetched(false);
    }
}
