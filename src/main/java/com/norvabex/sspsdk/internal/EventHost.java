package com.norvabex.sspsdk.internal;

/**
 * Something whose events go through a dispatcher (later, through EventDispatchTask).
 */
public class EventHost {
    public interface Dispatcher {
        void dispatch(EventPayload event);
    }

    public Dispatcher dispatcher;
}
