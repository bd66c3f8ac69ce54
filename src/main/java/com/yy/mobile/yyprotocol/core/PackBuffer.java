package com.yy.mobile.yyprotocol.core;

import java.nio.charset.StandardCharsets;

import tv.athena.live.streambase.services.core.Int64;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Uint32;
import tv.athena.live.streambase.services.core.Uint64;

/**
 * The yyprotocol write buffer: the streambase Pack (little-endian, growing) with the typed writes
 * PackReader reads back. A null value is written as zero or as an empty string.
 */
public class PackBuffer extends Pack {

    public PackBuffer writeUint32(Uint32 value) {
        push(value == null ? new Uint32(0) : value);
        return this;
    }

    public PackBuffer writeUint64(Uint64 value) {
        return writeLong(value == null ? 0L : value.longValue());
    }

    public PackBuffer writeInt64(Int64 value) {
        return writeLong(value == null ? 0L : value.longValue());
    }

    /** UTF-8 bytes with a 16-bit length, as PackReader.readString reads them. */
    public PackBuffer writeString(String value) {
        push(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    private PackBuffer writeLong(long v) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (v >>> (8 * i));
        }
        pushNoTag(b);
        return this;
    }
}
