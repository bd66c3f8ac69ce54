/*
 * Decodes a received packet header from a byte slice. parse reads a uint32 sequence, a uint32
 * service id and a uint16 result code in that order through the Unpacker, and getReader then hands
 * back that same reader positioned at the body.
 */
package com.cyvonor.feedback.packet.core;


import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 包头
 */
public class PackHeader extends ProtoHeader {

    /**
     * Both buffer and reader wrap the same bytes but keep separate positions, so reading through
     * one never moves the other.
     */
    private ByteBuffer buffer;
    private Unpacker reader;

    public PackHeader(byte[] buffer) {
        this(buffer, 0, buffer.length);
    }

    public PackHeader(final byte[] buffer, int offset, int length) {
        this.buffer = ByteBuffer.wrap(buffer, offset, length);
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.reader = new Unpacker(buffer, offset, length);
    }

    /**
     * 读取一个小端 int，不移动 position；剩余不足时返回 0
     */
    public static int peekInt(final ByteBuffer buffer) {
        if (buffer.remaining() > 4) {
            // This also leaves the caller's buffer set to little-endian order after return.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            final int p = buffer.position();
            final int n = buffer.getInt();
            buffer.position(p);
            return n;
        } else {
            return 0;
        }
    }


    /**
     * 解析包头部
     */
    @Override
    public void parse() {
        this.sequence = reader.readUint32();
        this.serviceId = reader.readUint32();
        this.resultCode = reader.readUint16();
    }

    public Unpacker getReader() {
        return reader;
    }

}
