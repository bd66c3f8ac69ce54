package com.cyvonor.feedback.packet.core;

/** The body bytes of one packet, as a message encodes into it or decodes from it. */
public class PacketBuffer {
    private byte[] data;

    public PacketBuffer() {
        this(new byte[0]);
    }

    public PacketBuffer(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
