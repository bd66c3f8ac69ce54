package com.cyvonor.feedback.packet.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import tv.athena.live.streambase.services.core.Uint16;
import tv.athena.live.streambase.services.core.Uint32;

/** The little-endian buffer an outgoing packet is written into. */
public class BufferPacker {
    private static final int CAPACITY = 64 * 1024;
    private final ByteBuffer buffer = ByteBuffer.allocate(CAPACITY).order(ByteOrder.LITTLE_ENDIAN);

    public ByteBuffer buffer() {
        return buffer;
    }

    public void putUint32(int offset, Uint32 value) {
        buffer.putInt(offset, value.intValue());
    }

    public void putUint16(int offset, Uint16 value) {
        buffer.putShort(offset, (short) value.intValue());
    }

    /** The bytes written so far (the position), or up to the limit once flipped. */
    public int size() {
        return buffer.position() > 0 ? buffer.position() : buffer.limit() == buffer.capacity() ? 0 : buffer.limit();
    }

    public byte[] toBytes() {
        byte[] out = new byte[size()];
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }
}
