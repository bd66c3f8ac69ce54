package com.yy.mivero.bratevik.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * An event the auth core hands up: a little-endian body read field by field (ints, 16-bit and
 * 32-bit length-prefixed bytes, strings), with the command pair that tells events apart.
 */
public abstract class UdbEvent {
    private ByteBuffer buffer = ByteBuffer.allocate(0).order(ByteOrder.LITTLE_ENDIAN);

    public void unmarshall(byte[] d) {
        buffer = ByteBuffer.wrap(d == null ? new byte[0] : d).order(ByteOrder.LITTLE_ENDIAN);
    }

    public abstract int getCmd();

    public abstract int getSubCmd();

    protected int popInt() {
        return buffer.remaining() >= 4 ? buffer.getInt() : 0;
    }

    protected byte[] popBytes() {
        int len = buffer.remaining() >= 2 ? buffer.getShort() & 0xffff : 0;
        return take(len);
    }

    protected byte[] popBytes32() {
        return take(popInt());
    }

    protected String popString() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    private byte[] take(int len) {
        byte[] out = new byte[Math.max(0, Math.min(len, buffer.remaining()))];
        buffer.get(out);
        return out;
    }
}
