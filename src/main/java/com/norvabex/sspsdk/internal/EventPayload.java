package com.norvabex.sspsdk.internal;

/**
 * An event for an EventHost's dispatcher: a type and its data.
 */
public final class EventPayload {
    public final int type;
    public final Object data;

    public EventPayload(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
