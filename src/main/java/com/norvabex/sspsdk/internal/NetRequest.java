/*
 * Carries one HTTP request's settings copied from a builder, plus an attempt counter and
 * timestamps used to report its timing.
 */
package com.norvabex.sspsdk.internal;

import java.util.HashMap;

public final class NetRequest {
    public boolean isAsync = false;
    public long endTime;
    public final String url;
    public String method;
    public final ResultCallback callback;
    public byte[] data;
    public final int[] timeouts;
    public String contentType;
    public final String tag;
    public HashMap headers;
    public int requestCount;
    public final long startTime = System.currentTimeMillis();
    public long netStartTime = 0L;

    public NetRequest(HttpRequestBuilder2 builder) {
        requestCount = 0;
        url = builder.url;
        method = builder.method;
        callback = builder.callback;
        data = builder.data;
        timeouts = builder.timeouts;
        // Every request starts with the form-urlencoded UTF-8 content type.
        contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        isAsync = builder.isAsync;
        tag = builder.tag;
        headers = builder.headers;
        endTime = 0L;
    }

    @Override
    public final String toString() {
        // total runs from creation and netTotal from netStartTime, both to endTime: created at
        // 1000, network start 1200, end 1500 gives 500 and 300. Unset times stay 0.
        return "requestCount: " + requestCount + ", total: " +
                (endTime - startTime) + ", netTotal: "
                + (endTime - netStartTime) + ", url: '" + this.url + "'" + ", data: " + "'" +
                ByteStrings.toText(data) + "'";
    }
}
