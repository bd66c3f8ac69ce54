/*
 * Builds an outgoing packet: the constructor reserves a 10-byte header and marshals the body right
 * after it, and processHeader then fills in appId at offset 4, uri at 8 and the total length at 0,
 * and flips the buffer. The uri comes from the inherited header state, so it must be set before
 * processHeader. getBuffer and getBytes show the finished packet only after processHeader has run.
 */
package com.yy.mobile.yyprotocol.core;

import tv.athena.live.streambase.services.core.Uint16;
import tv.athena.live.streambase.services.core.Uint32;

import java.nio.Buffer;
import java.nio.ByteBuffer;

//
// Header (little endian):
//   length:  Uint32       length of body + header
//   appId:   Uint32
//   uri:     Uint16
//
// HeaderLength: 10
//
public class PackWriter extends PackHeader
{
    private static final int HEADER_SIZE = 10;

    // Header serialize buffer
    private PackBuffer encoder;

    // Body length used to serialize header length
    private int bodyLength;

    public PackWriter(int appId, Packable pack)
    {
        this(new Uint32(appId), pack);
    }

    public PackWriter(long appId, Packable pack)
    {
        this(new Uint32(appId), pack);
    }

    public PackWriter(Uint32 appId, Packable pack)
    {
        encoder = new PackBuffer();

        // Setup header
        setAppId(appId);
        ((Buffer) encoder.getBuffer()).position(getHeaderSize());

        // Serialize body
        pack.marshall(encoder);
        // For example, if the encoder reports 30 bytes, the body is 20 and the header is 10.
        bodyLength = encoder.size() - getHeaderSize();
    }

    public int getBodyLength() {
        return bodyLength;
    }

    public ByteBuffer getBuffer() {
        return getEncoder().getBuffer();
    }

    public byte[] getBytes() {
        return getEncoder().toBytes();
    }

    public PackBuffer getEncoder() {
        return encoder;
    }

    public int getHeaderSize()
    {
        return HEADER_SIZE;
    }

    @Override
    public void processHeader()
    {
        encoder.replaceUint32(4, appId); // write appId
        encoder.replaceUint16(8, uri); // write uri
        // The length field covers header plus body, e.g. 10 + 20 = 30. Setting the position
        // explicitly before flip makes the limit exactly that size and returns the position to 0
        // for sending.
        encoder.replaceUint32(0, new Uint32(getHeaderSize() + getBodyLength())); // write length
        ((Buffer) encoder.getBuffer()).position(getHeaderSize() + getBodyLength());

        ((Buffer) encoder.getBuffer()).flip();
    }
}
