/*
 * Defers handing one EventPayload to the EventHost's dispatcher; the payload captured at
 * construction is dispatched each time run() is called.
 */
package com.norvabex.sspsdk.internal;

public final class EventDispatchTask implements Runnable {
    public final EventHost owner;
    public final EventPayload event;

    public EventDispatchTask(EventHost owner, EventPayload event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        this.owner.dispatcher.dispatch(this.event);
    }
}
