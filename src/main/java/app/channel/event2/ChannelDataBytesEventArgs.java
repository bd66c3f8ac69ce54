/*
 * Pairs a channel sid with a raw byte payload on top of the base event fields.
 */
package app.channel.event2;

import app.channel.event.EventArgs;

public class ChannelDataBytesEventArgs extends EventArgs {
    private final long sid;
    private final byte[] data;

    /**
     * The array is stored and returned without copying, so writes through getData change this
     * event's payload.
     */
    public ChannelDataBytesEventArgs(long id, long uri, String logTag, long sid, byte[] data) {
        super(id, uri, logTag);
        this.sid = sid;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public long getSid() {
        return sid;
    }
}
