package com.im.protocol.channel;

/**
 * The channel's own events and the base class of every channel event.
 */
public class ChannelProtocol {

    /** A decoded channel event; it keeps the payload it was read from. */
    public abstract static class ChannelMessage {
        public byte[] data;

        public void unmarshall(byte[] bytes) {
            data = bytes;
        }
    }

    public static class ChannelEvent0 extends ChannelMessage { }
    public static class ChannelEvent1 extends ChannelMessage { }
}
