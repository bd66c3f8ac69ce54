/*
 * Reads little-endian values one after another from a wrapped byte range: fixed-width numbers and
 * length-prefixed byte arrays and strings. Each read advances the shared position, so reads must
 * mirror the order of writing. Reading past the end raises java.nio's BufferUnderflowException
 * unless a size check throws UnpackException first.
 */
package com.yy.mobile.yyprotocol.core;

import tv.athena.live.streambase.services.core.Int64;
import tv.athena.live.streambase.services.core.Uint16;
import tv.athena.live.streambase.services.core.Uint32;
import tv.athena.live.streambase.services.core.Uint64;
import tv.athena.live.streambase.services.core.Uint8;
import tv.athena.live.streambase.services.core.UnpackException;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PackReader {
    protected ByteBuffer buffer;

    public PackReader(byte[] data)
    {
        this(data, 0, data.length);
    }

    public PackReader(byte[] data, int offset, int count)
    {
        // Wrapping sets the position to offset and the limit to offset + count, so remaining()
        // starts at count.
        buffer = ByteBuffer.wrap(data, offset, count);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public int remaining()
    {
        return buffer.remaining();
    }

    //===============
    // Basic types read
    //===============
    public boolean readBoolean() { return buffer.get() == 1; }

    public Uint8 readUint8()
    {
        return new Uint8(buffer.get());
    }

    public Uint16 readUint16()
    {
        return new Uint16(buffer.getShort());
    }

    public Uint32 readUint32()
    {
        return new Uint32(buffer.getInt());
    }

    public Uint64 readUint64()
    {
        return new Uint64(buffer.getLong());
    }

    public int readInt() {
        return buffer.getInt();
    }

    public long readLong() {
        return buffer.getLong();
    }

    public Int64 readInt64() {
        return new Int64(buffer.getLong());
    }

    //----------------
    // Complex types read
    //----------------
    public byte[] readShortBytes()
    {
        // The 16-bit prefix is treated as unsigned, so 0xFFFF means 65535 bytes, not -1. If fewer
        // bytes remain, get throws underflow.
        byte[] bytes = new byte[unsignedShort(buffer.getShort())];
        buffer.get(bytes);
        return bytes;
    }

    public byte[] readIntBytes()
    {
        int size = buffer.getInt();
        int remaining = buffer.remaining();

        // The 4-byte size has already been consumed when this check runs. For example, a size of
        // 100 with 20 bytes remaining throws "size=100,but remaining=20" before any array is
        // allocated.
        if(size < 0 || size > remaining)
            throw new UnpackException("size="+size+",but remaining="+remaining);

        byte[] bytes = new byte[size];
        buffer.get(bytes);
        return bytes;
    }

    public byte[] readSizedBytes()
    {
        // Uses the same layout as readIntBytes: a 4-byte signed size followed by that many bytes.
        int size = buffer.getInt();
        int remaining = buffer.remaining();

        if(size > remaining)
            throw new UnpackException("size="+size+",but remaining="+remaining);

        byte[] bytes = new byte[size];
        buffer.get(bytes);
        return bytes;
    }

    public String readString()
    {
        try {
            byte[] bytes = readShortBytes();
            // The UTF-8 decoding applies to the bytes, so the 65535 limit counts encoded bytes,
            // not characters.
            return new String(bytes, "utf-8");
        }
        catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    public String readStringWithCharset(String charset) {
        try {
            byte[] bytes = readShortBytes();
            // An unknown charset name becomes an UnpackException with no cause, and the string's
            // bytes are already consumed by then.
            return new String(bytes, charset);
        }
        catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    public String readIntString()
    {
        try {
            byte[] bytes = readIntBytes();
            return new String(bytes, "utf-8");
        }
        catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    @SuppressLint("DefaultLocale")
    private String dumpHex()
    {
        int remaining = buffer.remaining();
        byte[] bytes = new byte[remaining];
        int pos = buffer.position();
        buffer.get(bytes);
        ((Buffer) buffer).position(pos);
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<remaining; i++) {
            // Masking gives values 0 to 255 without leading zeros, so byte 0x0A prints as "A" and
            // 0xFF as "FF". The position was restored above, so toString does not consume data.
            String s = Integer.toHexString(bytes[i] & 0xFF).toUpperCase();
            sb.append(s);
            sb.append(" ");
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "Pack [buffer=" + dumpHex() + "]";
    }

    /**
     * For example, (short) -1 becomes 65535.
     */
    public int unsignedShort(short s) {
        return (int) s & 0xFFFF;
    }
}
