/*
 * Immutable description of one push HTTP request: protocol, host, path, body and query parameters,
 * plus a trace id made at construction. Only the params map changes, through addParams, which
 * returns the same object so calls can be chained.
 */
package com.yy.pushsvc.http;

import java.util.HashMap;
import java.util.UUID;

public class PushHttpReq {
    public enum HttpProtocol {
        HTTP, HTTPS;
    }

    public enum ReqParams {
        MEHTOD, CONTENT;
    }

    public final HttpProtocol protocol;
    public final String host;
    public final String path;
    public final String traceId;
    public final String content;
    public final HashMap<String, String> params;

    public PushHttpReq(HttpProtocol protocol, String host, String path) {
        // A request made without content gets an empty body.
        this(protocol, host, path, "");
    }

    public PushHttpReq(HttpProtocol protocol, String host, String path, String content) {
        this.protocol = protocol;
        this.host = host;
        this.path = path;
        this.content = content;
        // The trace id is a random UUID followed by the current time in milliseconds, so two
        // requests built in the same millisecond still differ.
        this.traceId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        // A HashMap does not keep insertion order, so the query parameters may appear in any
        // order.
        params = new HashMap<String, String>(5);
    }

    /**
     * A repeated key replaces its earlier value.
     */
    public PushHttpReq addParams(final String key, final String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        // The body is printed in full, but the params only as a count.
        return "PushHttpReq{" +
                ", protocol='" + protocol + '\'' +
                ", host='" + host + '\'' +
                ", path='" + path + '\'' +
                ", traceId='" + traceId + '\'' +
                ", content='" + content + '\'' +
                ", params.size='" + params.size() + '\'' +
                '}';
    }

}
