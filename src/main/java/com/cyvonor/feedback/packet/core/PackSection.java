/*
 * Builds an outgoing packet. The constructor marshals the body after a reserved ten-byte header.
 * parse then fills that header: total length at offset 0, service id at 4 and result code at 8. It
 * also flips the buffer so it can be read from the start, so parse must run before getBuffer or
 * getBytes are used.
 */
package com.cyvonor.feedback.packet.core;

import tv.athena.live.streambase.services.core.Uint32;

import java.nio.ByteBuffer;

/**
 * 数据包
 */
public class PackSection extends ProtoHeader {
    private static final int HEADER_SIZE = 10;
    private BufferPacker writer = new BufferPacker();
    private int bodyLength;

    public PackSection(long nSeqId, Marshallable marshallable) {
        this(new Uint32(nSeqId), marshallable);
    }

    public PackSection(int nSeqId, Marshallable marshallable) {
        this(new Uint32(nSeqId), marshallable);
    }

    public PackSection(Uint32 nSeqId, Marshallable marshallable) {
        // The numeric argument is stored as the service id, not as the sequence.
        setServiceId(nSeqId);
        // 先跳过包头，写入包体
        this.writer.buffer().position(getHeaderSize());
        marshallable.marshal(this.writer);
        this.bodyLength = this.writer.size() - getHeaderSize();
    }

    /**
     * 写入包头并准备读取
     */
    @Override
    public void parse() {
        this.writer.putUint32(4, this.serviceId);
        this.writer.putUint16(8, this.resultCode);
        // Example: a 6-byte body gives a length field of 10 + 6 = 16.
        this.writer.putUint32(0, new Uint32(getHeaderSize() + getBodyLength()));

        // Flipping from this position sets the limit to exactly header plus body and rewinds to 0.
        this.writer.buffer().position(getHeaderSize() + getBodyLength());
        this.writer.buffer().flip();
    }

    public int getBodyLength() {
        return this.bodyLength;
    }

    public ByteBuffer getBuffer() {
        return this.getWriter().buffer();
    }

    public byte[] getBytes() {
        return this.getWriter().toBytes();
    }

    public BufferPacker getWriter() {
        return this.writer;
    }

    public int getHeaderSize() {
        return HEADER_SIZE;
    }
}
