/*
 * Reads fields one after another from a little-endian byte range, and each pop call advances a
 * shared position. Callers must pop in the exact order the fields were written. Length-prefixed
 * reads (bytes and strings) first take a 16-bit or 32-bit size, then that many bytes. The 32-bit
 * forms and popString16 check the size against the remaining bytes and throw UnpackException.
 */
package tv.athena.live.streambase.services.core;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Keep
public class Unpack {

    protected ByteBuffer buffer;

    public Unpack(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    public Unpack(byte[] data, int offset, int length) {
        this.buffer = ByteBuffer.wrap(data, offset, length);
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    @SuppressLint("DefaultLocale")
    private String bufferString() {
        // Copies the unread bytes and then restores the position, so toString() does not consume
        // anything.
        byte[] b = new byte[buffer.remaining()];

        int pos = buffer.position();
        buffer.get(b);
        ((Buffer) buffer).position(pos);

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Hex digits are not zero-padded, so 0x0A prints as "A" and 0xFF as "FF".
            sb.append(Integer.toHexString(b[i] & 0xff).toUpperCase());
            sb.append(" ");
        }
        return sb.toString();
    }

    public boolean popBoolean() {
        // Only the byte value 1 counts as true; 2 or -1 give false.
        int value = buffer.get();
        return value == 1;
    }

    public byte[] popBytes() {
        // The 16-bit size is read unsigned through toUnsigned, so 0xFFFF means 65535. There is no
        // checkSize here, so a short buffer makes get() throw BufferUnderflowException.
        short size = buffer.getShort();
        byte[] dst = new byte[this.toUnsigned(size)];
        buffer.get(dst);
        return dst;
    }

    public byte[] popBytes32() {
        int size = buffer.getInt();
        checkSize(size);
        byte[] dst = new byte[size];
        buffer.get(dst);
        return dst;
    }

    public byte[] popBytesUint32() {
        int size = buffer.getInt();
        checkSize(size);
        byte[] dst = new byte[size];
        buffer.get(dst);
        return dst;
    }

    /**
     * A 32-bit size of 2^31 or more reads as negative and is rejected here, as is any size larger
     * than what is left.
     */
    private void checkSize(int size) {
        int remain = buffer.remaining();
        if (size < 0 || size > remain) {
            throw new UnpackException("size=" + size + ",but remaining=" + remain);
        }
    }

    public int popInt() {
        return buffer.getInt();
    }

    public Int64 popInt64() {
        long value = buffer.getLong();
        return new Int64(value);
    }

    public long popLong() {
        return buffer.getLong();
    }

    public String popString() {
        try {
            byte[] x = this.popBytes();
            // The UTF-8 charset name is always supported, so the catch only applies to the
            // overload that takes a caller-supplied charset.
            return new String(x, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    public String popByteString() {
        try {
            byte[] x = this.popBytes();
            // ISO-8859-1 maps each byte to exactly one char, so the bytes survive round-trips
            // unchanged.
            return new String(x, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    public String popString(String charset) {
        try {
            byte[] x = this.popBytes();
            return new String(x, charset);
        } catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    public String popString16() {
        try {
            // The size is read as a signed short, so a prefix above 32767 becomes negative and
            // checkSize throws, unlike popBytes.
            int size = buffer.getShort();
            checkSize(size);
            byte[] xx = new byte[size];
            buffer.get(xx);
            return new String(xx, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    public String popString32() {
        try {
            int size = buffer.getInt();
            checkSize(size);
            byte[] xx = new byte[size];
            buffer.get(xx);
            return new String(xx, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    public Uint16 popUint16() {
        return new Uint16(buffer.getShort());
    }

    public Uint32 popUint32() {
        return new Uint32(buffer.getInt());
    }

    public Uint64 popUint64() {
        return new Uint64(buffer.getLong());
    }

    public Uint8 popUint8() {
        return new Uint8(buffer.get());
    }

    @Override
    public String toString() {
        return "Pack [buffer=" + bufferString() + "]";
    }

    /**
     * Counts unread bytes only, not the total wrapped length.
     */
    public int size() {
        return buffer.remaining();
    }

    public byte[] toArray() {
        // Returns the whole backing array, ignoring the offset given at construction and the
        // current position.
        return buffer.array();
    }

    public int toUnsigned(short number) {
        // Widens with a mask, so -1 becomes 65535.
        return number & 0xFFFF;
    }

}
