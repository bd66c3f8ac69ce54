/*
 * Parses the little-endian packet header (length, appId, uri) from a byte range, and exposes the
 * PackReader that then continues into the body. processHeader must run before the body is read
 * through getReader, because both use the same reader position. peekLength lets framing code read
 * a pending packet's length without consuming it.
 */
package com.yy.mobile.yyprotocol.core;

import tv.athena.live.streambase.services.core.Uint16;
import tv.athena.live.streambase.services.core.Uint32;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

//
// Header (little endian):
//   length: Uint32       length of body + header
//   appId:  Uint32
//   uri:    Uint16
//
// HeaderLength: 10
//
public class PackHeaderReader extends PackHeader {
    private static final int HEADER_SIZE = 4;

    private ByteBuffer buffer;
    private PackReader reader;

    public PackHeaderReader(byte[] bytes)
    {
        this(bytes, 0, bytes.length);
    }

    public PackHeaderReader(byte[] bytes, int offset, int length)
    {
        buffer = ByteBuffer.wrap(bytes, offset, length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        reader = new PackReader(bytes, offset, length);
    }

    public PackReader getReader()
    {
        return reader;
    }

    // Peek length from byte stream
    public static int peekLength(ByteBuffer buff)
    {
        // Needs more than 4 bytes remaining, otherwise it returns 0. The caller's buffer is
        // switched to little-endian, and its position is restored after the read.
        if(buff.remaining() > HEADER_SIZE)
        {
            buff.order(ByteOrder.LITTLE_ENDIAN);
            int pos = buff.position();
            int length = buff.getInt();
            ((Buffer) buff).position(pos);
            return length;
        }

        return 0;
    }

    // Read packet header
    @Override
    public void processHeader()
    {
        // The reads run in wire order, 4 + 4 + 2 bytes, leaving the reader at the first body byte.
        length = reader.readUint32();  // length
        appId = reader.readUint32();  // appId
        uri = reader.readUint16();    // uri
    };
}
