package com.norvabex.sspsdk.internal;

/**
 * How one network request ended: its status code, time and request.
 */
public final class RequestReport implements Runnable {
    public final int statusCode;
    public final long cost;
    public final NetRequest request;

    public RequestReport(int statusCode, long cost, NetRequest request) {
        this.statusCode = statusCode;
        this.cost = cost;
        this.request = request;
    }

    @Override
    public void run() {
        Logger2.log("ssp_req", toString());
    }

    @Override
    public String toString() {
        return "status: " + statusCode + ", cost: " + cost + ", " + request;
    }
}
