package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writer side of the wire codec that Unpack reads: little-endian numbers, byte strings with a 16-bit
 * (push) or 32-bit (pushString32) unsigned length prefix, raw bytes with no prefix (pushNoTag).
 * The buffer grows as needed and always keeps a byte spare, so a flipped buffer's limit stays
 * below its capacity (see toBytes); size() is the number of bytes written.
 */
@Keep
public class Pack {
    private static final int INITIAL_CAPACITY = 256;

    private ByteBuffer buffer;

    public Pack() {
        this(INITIAL_CAPACITY);
    }

    public Pack(int capacity) {
        buffer = ByteBuffer.allocate(Math.max(capacity, 16));
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    private void reserve(int extra) {
        if (buffer.remaining() > extra) {
            return;
        }
        int need = buffer.position() + extra;
        int capacity = buffer.capacity();
        while (capacity <= need) {
            capacity *= 2;
        }
        ByteBuffer bigger = ByteBuffer.allocate(capacity);
        bigger.order(ByteOrder.LITTLE_ENDIAN);
        int pos = buffer.position();
        ((Buffer) buffer).flip();
        bigger.put(buffer);
        ((Buffer) bigger).position(pos);
        buffer = bigger;
    }

    public Pack push(Uint16 value) {
        reserve(2);
        buffer.putShort((short) value.intValue());
        return this;
    }

    public Pack push(Uint32 value) {
        reserve(4);
        buffer.putInt(value.intValue());
        return this;
    }

    /** Bytes with an unsigned 16-bit length prefix (Unpack.popBytes). */
    public Pack push(byte[] bytes) {
        if (bytes == null) {
            bytes = new byte[0];
        }
        if (bytes.length > 0xFFFF) {
            throw new IllegalArgumentException("push: " + bytes.length + " bytes exceed a 16-bit length");
        }
        reserve(2 + bytes.length);
        buffer.putShort((short) bytes.length);
        buffer.put(bytes);
        return this;
    }

    /** Bytes with a 32-bit length prefix (Unpack.popBytes32). */
    public Pack pushString32(byte[] bytes) {
        if (bytes == null) {
            bytes = new byte[0];
        }
        reserve(4 + bytes.length);
        buffer.putInt(bytes.length);
        buffer.put(bytes);
        return this;
    }

    /** Bytes as they are, with no length prefix. */
    public Pack pushNoTag(byte[] bytes) {
        if (bytes != null) {
            reserve(bytes.length);
            buffer.put(bytes);
        }
        return this;
    }

    public void replaceUint16(int offset, Uint16 value) {
        buffer.putShort(offset, (short) value.intValue());
    }

    public void replaceUint32(int offset, Uint32 value) {
        buffer.putInt(offset, value.intValue());
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int size() {
        return buffer.position();
    }

    /**
     * The bytes written so far; once the buffer has been flipped for reading (Sender.endPack), the
     * bytes up to its limit.
     */
    public byte[] toBytes() {
        int end = buffer.position();
        if (end == 0 && buffer.limit() != buffer.capacity()) {
            end = buffer.limit();
        }
        byte[] out = new byte[end];
        System.arraycopy(buffer.array(), buffer.arrayOffset(), out, 0, end);
        return out;
    }

    @Override
    public String toString() {
        return "Pack [size=" + size() + "]";
    }
}
