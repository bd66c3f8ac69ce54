package com.norvabex.sspsdk.internal;

import java.util.HashMap;

/**
 * Settings of a NetRequest before it is built.
 */
public final class HttpRequestBuilder2 {
    public String url;
    public String method = "GET";
    public ResultCallback callback;
    public byte[] data;
    /** Per-try timeouts in ms. */
    public int[] timeouts;
    /** The response is XOR-encrypted with the tag as key. */
    public boolean isAsync;
    public String tag;
    public HashMap headers;
    /** Request parameters are sent encrypted. */
    public boolean encrypted;
    public String sessionId;
}
