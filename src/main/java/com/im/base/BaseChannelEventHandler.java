package com.im.base;

import com.im.protocol.channel.ChannelProtocol.ChannelMessage;

import core.HandlerRegistry;

/**
 * Decodes a channel's raw events: the subclass turns each payload into its protocol class and
 * hands it to sendEvnt, which delivers it to the registered IM handlers under the event type.
 */
public abstract class BaseChannelEventHandler {
    protected final BaseChannelImpl mChannel;

    private int mEventType;

    public BaseChannelEventHandler(BaseChannelImpl channel) {
        mChannel = channel;
    }

    public abstract void onEvent(int eType, byte[] bytes);

    synchronized void handle(int eType, byte[] bytes) {
        mEventType = eType;
        onEvent(eType, bytes);
    }

    protected void sendEvnt(ChannelMessage message) {
        HandlerRegistry.notify(mEventType, message);
    }
}
