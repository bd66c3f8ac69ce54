package com.bratevik.api.base;

import java.lang.reflect.Constructor;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * The little-endian codec under every protocol packet: push* appends a field to the buffer and
 * pop* reads the next one. Byte blocks and strings carry a length before them (16 bits, or 32 for
 * the *32 forms); arrays and collections an int count. marshall() hands out the bytes written so
 * far; unmarshall() starts reading a message from its first byte.
 */
public class ProtoCodecBase implements Marshallable2 {

    private static final int INITIAL_CAPACITY = 256;

    /** The buffer an encode or decode works in; null while the codec uses its own. */
    protected GrowableBuffer growableBuffer;

    protected ByteBuffer mBuffer;

    public ProtoCodecBase() {
        mBuffer = ByteBuffer.allocate(INITIAL_CAPACITY).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Encodes into the given buffer: the fields this packet pushes, then its bytes. */
    public byte[] encode(GrowableBuffer buffer) {
        growableBuffer = buffer;
        mBuffer = buffer.getBuffer().order(ByteOrder.LITTLE_ENDIAN);
        return marshall();
    }

    /** Decodes from the given buffer, from its current position. */
    public void decode(GrowableBuffer buffer) {
        growableBuffer = buffer;
        mBuffer = buffer.getBuffer().order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public byte[] marshall() {
        byte[] out = new byte[mBuffer.position()];
        ByteBuffer copy = mBuffer.duplicate();
        copy.flip();
        copy.get(out);
        return out;
    }

    @Override
    public void unmarshall(byte[] bytes) {
        mBuffer = ByteBuffer.wrap(bytes == null ? new byte[0] : bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Writes what was pushed so far into the given buffer. */
    @Override
    public void marshall(ByteBuffer buffer) {
        if (buffer != null) {
            buffer.put(marshall());
        }
    }

    /** Reads on from the given buffer's position; it is shared, so nested messages read in turn. */
    @Override
    public void unmarshall(ByteBuffer buffer) {
        mBuffer = buffer == null ? ByteBuffer.allocate(0) : buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    private void ensure(int bytes) {
        if (mBuffer.remaining() >= bytes) {
            return;
        }
        if (growableBuffer != null) {
            growableBuffer.ensureCapacity(bytes);
            ByteBuffer grown = growableBuffer.getBuffer();
            if (grown != null && grown.remaining() >= bytes) {
                mBuffer = grown.order(ByteOrder.LITTLE_ENDIAN);
                return;
            }
        }
        ByteBuffer bigger = ByteBuffer.allocate(Math.max(mBuffer.capacity() * 2, mBuffer.position() + bytes))
                .order(ByteOrder.LITTLE_ENDIAN);
        mBuffer.flip();
        bigger.put(mBuffer);
        mBuffer = bigger;
    }

    public void pushBool(boolean value) {
        pushByte((byte) (value ? 1 : 0));
    }

    public void pushByte(byte value) {
        ensure(1);
        mBuffer.put(value);
    }

    public void pushShort(short value) {
        ensure(2);
        mBuffer.putShort(value);
    }

    public void pushInt(int value) {
        ensure(4);
        mBuffer.putInt(value);
    }

    /** A long that the wire carries in 32 bits (uint32 ids and times): its low 32 bits. */
    public void pushInt(long value) {
        pushInt((int) value);
    }

    public void pushInt64(long value) {
        ensure(8);
        mBuffer.putLong(value);
    }

    /** A 16-bit length, then the bytes; null is written as empty. */
    public void pushBytes(byte[] bytes) {
        byte[] b = bytes == null ? new byte[0] : bytes;
        pushShort((short) b.length);
        ensure(b.length);
        mBuffer.put(b);
    }

    /** A 32-bit length, then the bytes; null is written as empty. */
    public void pushBytes32(byte[] bytes) {
        byte[] b = bytes == null ? new byte[0] : bytes;
        pushInt(b.length);
        ensure(b.length);
        mBuffer.put(b);
    }

    /** The string's UTF-8 bytes with a 16-bit length. */
    public void pushString16(String value) {
        pushBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    /** The string's UTF-8 bytes with a 32-bit length. */
    public void pushString32(String value) {
        pushBytes32(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public void pushIntArray(int[] values) {
        int n = values == null ? 0 : values.length;
        pushInt(n);
        for (int i = 0; i < n; i++) {
            pushInt(values[i]);
        }
    }

    /** Each value as a 32-bit int. */
    public void pushIntArray(long[] values) {
        int n = values == null ? 0 : values.length;
        pushInt(n);
        for (int i = 0; i < n; i++) {
            pushInt((int) values[i]);
        }
    }

    public void pushInt64Array(long[] values) {
        int n = values == null ? 0 : values.length;
        pushInt(n);
        for (int i = 0; i < n; i++) {
            pushInt64(values[i]);
        }
    }

    public void pushShortArray(short[] values) {
        int n = values == null ? 0 : values.length;
        pushInt(n);
        for (int i = 0; i < n; i++) {
            pushShort(values[i]);
        }
    }

    public boolean popBool() {
        return popByte() != 0;
    }

    public byte popByte() {
        return mBuffer.get();
    }

    public short popShort() {
        return mBuffer.getShort();
    }

    public int popInt() {
        return mBuffer.getInt();
    }

    /** An unsigned 32-bit value. */
    public long popInt2Long() {
        return mBuffer.getInt() & 0xFFFFFFFFL;
    }

    public long popInt64() {
        return mBuffer.getLong();
    }

    private byte[] popBytes(int length) {
        if (length < 0 || length > mBuffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] out = new byte[length];
        mBuffer.get(out);
        return out;
    }

    /** Bytes with a 16-bit length. */
    public byte[] popBytes() {
        return popBytes(popShort() & 0xFFFF);
    }

    /** Bytes with a 32-bit length. */
    public byte[] popBytes32() {
        return popBytes(popInt());
    }

    public String popString16() {
        return new String(popBytes());
    }

    public String popString16UTF8() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    public int[] popIntArray() {
        int n = popInt();
        int[] out = new int[Math.max(0, n)];
        for (int i = 0; i < out.length; i++) {
            out[i] = popInt();
        }
        return out;
    }

    /** Unsigned 32-bit values. */
    public long[] popIntArray2Long() {
        int n = popInt();
        long[] out = new long[Math.max(0, n)];
        for (int i = 0; i < out.length; i++) {
            out[i] = popInt2Long();
        }
        return out;
    }

    public long[] popInt64Array() {
        int n = popInt();
        long[] out = new long[Math.max(0, n)];
        for (int i = 0; i < out.length; i++) {
            out[i] = popInt64();
        }
        return out;
    }

    /**
     * A count, then that many elements, each read on from this buffer by a new element of the given
     * class; the elements go into a new collection of the given class.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Collection popCollection(Class<? extends Collection> collectionClass, Class<? extends Marshallable2> elementClass) {
        int n = popInt();
        try {
            Collection out = collectionClass.getDeclaredConstructor().newInstance();
            Constructor<? extends Marshallable2> make = elementClass.getDeclaredConstructor();
            make.setAccessible(true);
            for (int i = 0; i < n; i++) {
                Marshallable2 element = make.newInstance();
                element.unmarshall(mBuffer);
                out.add(element);
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("popCollection: " + e, e);
        }
    }
}
