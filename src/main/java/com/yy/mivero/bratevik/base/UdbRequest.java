package com.yy.mivero.bratevik.base;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A request to the auth core: fields pushed little-endian (ints, 16-bit and 32-bit
 * length-prefixed bytes, strings) in the order the subclass writes them, tagged by a command pair.
 */
public abstract class UdbRequest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] marshall() {
        byte[] body = out.toByteArray();
        out.reset();
        return body;
    }

    public abstract int getCmd();

    public int getSubCmd() {
        return 0;
    }

    protected void pushInt(int v) {
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    protected void pushBytes(byte[] b) {
        int len = b == null ? 0 : b.length;
        out.write(len);
        out.write(len >>> 8);
        if (len > 0) out.write(b, 0, len);
    }

    protected void pushBytes32(byte[] b) {
        int len = b == null ? 0 : b.length;
        pushInt(len);
        if (len > 0) out.write(b, 0, len);
    }

    protected void pushString(String s) {
        pushBytes(s == null ? null : s.getBytes(StandardCharsets.UTF_8));
    }
}
