/*
 * Sends a NetRequest with retries, one attempt per entry in its timeout array, and reports the
 * outcome. executeRequest runs HttpClient2 attempts until a 200 or 206 arrives or the timeouts run
 * out, then hands over to notifyResult. notifyResult calls the request's callback and files a
 * RequestReport with the event reporter. The singleton holds no state, and both request methods
 * are static.
 */
package com.norvabex.sspsdk.internal;

import java.net.HttpURLConnection;

/** Network request executor. */
public final class RequestExecutor {
    /**
     * Two attempts of 10000 each when a request supplies no timeouts.
     */
    public static final int[] defaultTimeouts = {10000, 10000};
    public static volatile RequestExecutor instance;

    /** Execute network request and callback. */
    public static void executeRequest(RequestExecutor e, NetRequest request) {
        e.getClass();
        try {
            // Resets the attempt count and start time so that counts and timings cover only this
            // run.
            request.requestCount = 0;
            request.netStartTime = System.currentTimeMillis();

            int[] timeouts = request.timeouts;
            if (timeouts == null || timeouts.length == 0) {
                timeouts = defaultTimeouts;
            }

            HttpClient2 client = new HttpClient2();
            while (true) {
                if (request.requestCount >= timeouts.length) {
                    return;
                }

                long t0 = System.currentTimeMillis();
                // Each attempt uses the timeout at the current attempt index. Example: with
                // timeouts {3000, 5000}, a failed first attempt and a 200 on the second call
                // notifyResult with requestCount 1.
                String body = client.request(request, timeouts[request.requestCount]);
                int resCode = client.statusCode;
                // The cost covers only this attempt, not earlier retries.
                long cost = System.currentTimeMillis() - t0;

                if (resCode == HttpURLConnection.HTTP_OK || resCode == HttpURLConnection.HTTP_PARTIAL) {
                    boolean isAsync = request.isAsync;
                    String finalBody;
                    if (isAsync) {
                        String tag = request.tag;
                        // Async bodies pass through AdUtils.xorDecrypt with the request tag before
                        // delivery.
                        finalBody = AdUtils.xorDecrypt(20, body, tag);
                    } else {
                        finalBody = body;
                    }
                    notifyResult(1, request, finalBody, resCode, cost);
                    break;
                }

                request.requestCount++;
                // Once the last timeout has been used, failure is reported with the last status
                // code and that attempt's time.
                if (request.requestCount == timeouts.length) {
                    notifyResult(2, request, null, resCode, cost);
                    break;
                }
            }
        } catch (Throwable t) {
            Logger2.error("ssp_req", "executeRequestInExecutor: ", t);
            // Any throwable reports failure with status -1 and cost 0.
            notifyResult(2, request, null, -1, 0L);
        }
    }

    public static RequestExecutor getInstance() {
        if (instance == null) {
            synchronized (RequestExecutor.class) {
                if (instance == null) {
                    instance = new RequestExecutor();
                }
            }
        }
        return instance;
    }

    /** Notify result and report tracking event. */
    public static void notifyResult(int type, NetRequest request, String response, int statusCode, long cost) {
        // The callback is skipped when it is null, but the tracking report below is sent either
        // way.
        if (request.callback != null) {
            request.endTime = System.currentTimeMillis();
            try {
                int count = request.requestCount;
                // Type 1 hands the body and outcome to onKeyedResult; any other type passes only
                // the outcome, including the status code, to onResult.
                if (type == 1) {
                    RequestOutcome info = new RequestOutcome((int) cost, count);
                    String resp = response;
                    request.callback.onKeyedResult(resp, info);
                } else {
                    RequestOutcome info = new RequestOutcome(statusCode, (int) cost, count);
                    request.callback.onResult(info);
                }
            } catch (Throwable t) {
                // Callback exceptions are logged and do not stop the tracking report.
                Logger2.error("ssp_req", "callback: ", t);
            }
        }

        TrackingLog log = TrackingLog.instance;
        log.getClass();
        // The report carries the status code, the last attempt's cost and the request itself.
        RequestReport report = new RequestReport(statusCode, cost, request);
        EventReporter.instance.report(report);
    }
}
