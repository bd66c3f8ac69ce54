/*
 * Reads little-endian primitives, length-prefixed byte arrays and strings one after another from a
 * slice of a byte array. Every read advances one shared ByteBuffer position, so fields must be
 * read in exactly the order they were written. Running past the end raises
 * BufferUnderflowException from ByteBuffer, while readSizedBytes reports a short buffer as
 * UnpackException instead.
 */
package com.cyvonor.feedback.packet.core;

import tv.athena.live.streambase.services.core.Uint8;
import tv.athena.live.streambase.services.core.Uint16;
import tv.athena.live.streambase.services.core.Uint32;
import tv.athena.live.streambase.services.core.Uint64;
import tv.athena.live.streambase.services.core.Int64;
import tv.athena.live.streambase.services.core.UnpackException;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Unpacker {
    protected ByteBuffer buffer;

    public Unpacker(byte[] buffer) {
        this(buffer, 0, buffer.length);
    }

    public Unpacker(byte[] buffer, int offset, int length) {
        this.buffer = ByteBuffer.wrap(buffer, offset, length);
        // Every multi-byte read below depends on this order.
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public boolean readBoolean() {
        // Any byte other than 1, such as 2 or 0xFF, reads as false.
        return this.buffer.get() == 1;
    }

    public byte[] readShortBytes() {
        // Example: prefix bytes FF FF make getShort() return -1, which toUnsigned turns into
        // 65535, so up to 65535 bytes are read next.
        int len = this.toUnsigned(this.buffer.getShort());
        byte[] bytes = new byte[len];
        this.buffer.get(bytes);
        return bytes;
    }

    public byte[] readIntBytes() {
        byte[] bytes = new byte[this.readIntLength()];
        this.buffer.get(bytes);
        return bytes;
    }

    public byte[] readSizedBytes() {
        final int size = this.buffer.getInt();
        final int remaining = this.buffer.remaining();
        // The length is checked against what remains before allocating, and a mismatch names both
        // numbers in the exception.
        if (size <= remaining) {
            byte[] bytes = new byte[size];
            this.buffer.get(bytes);
            return bytes;
        } else {
            throw new UnpackException("size=" + size + ",but remaining=" + remaining);
        }
    }

    public int readInt() {
        return this.buffer.getInt();
    }

    public String readString() {
        try {
            byte[] bytes = this.readShortBytes();
            // Strings here use the same two-byte unsigned length prefix as readShortBytes.
            return new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    public String readStringWithCharset(String charset) {
        try {
            byte[] bytes = this.readShortBytes();
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    public Int64 readInt64() {
        return new Int64(this.buffer.getLong());
    }

    public long readLong() {
        return this.buffer.getLong();
    }


    public Uint16 readUint16() {
        return new Uint16(this.buffer.getShort());
    }

    public Uint32 readUint32() {
        return new Uint32(this.buffer.getInt());
    }

    public Uint64 readUint64() {
        return new Uint64(this.buffer.getLong());
    }

    public Uint8 readUint8() {
        return new Uint8(this.buffer.get());
    }

    public String readIntPrefixedString() {
        try {
            // Unlike readString, this variant uses a four-byte length that is checked by
            // readIntLength.
            byte[] bytes = new byte[this.readIntLength()];
            this.buffer.get(bytes);
            return new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    public int remaining() {
        return this.buffer.remaining();
    }

    private int readIntLength() {
        final int size = this.buffer.getInt();
        // Rejecting a length larger than what remains stops a large array from being allocated for
        // a truncated buffer.
        if (size > this.buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        return size;
    }

    @SuppressLint("DefaultLocale")
    private String hexDump() {
        int remaining = this.buffer.remaining();
        byte[] dump = new byte[remaining];
        final int position = this.buffer.position();
        this.buffer.get(dump);
        // Restoring the position means toString never consumes unread input.
        this.buffer.position(position);

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < remaining; i++) {
            // Bytes are not zero-padded: 0x0A prints as "A " and 0xFF as "FF ".
            buffer.append(Integer.toHexString(dump[i] & 0xFF).toUpperCase());
            buffer.append(" ");
        }

        return buffer.toString();
    }

    @Override
    public String toString() {
        return "Pack [buffer=" + this.hexDump() + "]";
    }

    public int toUnsigned(short value) {
        // Example: the short -2 becomes 65534, so two-byte lengths are never negative.
        return value & 0xFFFF;
    }
}
