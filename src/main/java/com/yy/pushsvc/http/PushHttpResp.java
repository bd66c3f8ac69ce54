/*
 * Immutable result of one push HTTP call: the status code, whether it succeeded, and the body or
 * error text.
 */
package com.yy.pushsvc.http;

public class PushHttpResp {
    public final int statusCode;
    public final String result;
    /**
     * The Boolean is boxed from the constructor's primitive, so it is never null when built here.
     */
    public final Boolean isSuccess;

    public PushHttpResp(final int statusCode, final boolean isSuccess, final String result) {
        this.statusCode = statusCode;
        this.isSuccess = isSuccess;
        this.result = result;
    }

    @Override
    public String toString() {
        // The success flag is not printed.
        return "PushHttpResp{" +
                ", statusCode=" + statusCode +
                ", result='" + result + '\'' +
                '}';
    }
}
