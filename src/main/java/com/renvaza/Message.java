/*
 * Wraps a `Data` body with an optional context string and header map. The getters return an empty
 * string or a new empty map when those are absent, so a map returned that way does not keep later
 * writes.
 */
package com.renvaza;

import java.util.HashMap;
import java.util.Map;

public class Message {
    private Data body;

    private String context;

    private Map<String, String> headers;

    public Message(Data body) {
        this.body = body;
    }

    public Message(Map<String, String> headers, Data body) {
        this.headers = headers;
        this.body = body;
    }

    public Message(String context, Map<String, String> headers, Data body) {
        this.context = context;
        this.headers = headers;
        this.body = body;
    }

    public Data getBody() {
        return body;
    }

    public String getContext() {
        return context == null ? "" : context;
    }

    public Map<String, String> getHeaders() {
        // The fallback map is created on each call and is not stored, so entries put into it are
        // lost.
        return headers == null ? new HashMap<String, String>(4) : headers;
    }
}
