/*
 * Builds one outgoing packet of a 10-byte header followed by a marshalled body. The constructor
 * writes the body first, past a gap left for the header. endPack() must then run before
 * getBuffer() or getBytes(), because it fills the header and flips the buffer for reading.
 */
package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@Keep
public class Sender extends Header {

    /**
     * 协议头长度
     */
    private static final int HEADER_SIZE = 10;

    private Pack pack;

    private int bodySize;

    public Sender(int uri, Marshallable body) {
        this(new Uint32(uri), body);
    }

    public Sender(long uri, Marshallable body) {
        this(new Uint32(uri), body);
    }

    /**
     * The position is set to 10 before marshalling, so body bytes start right after the space the
     * header will take.
     */
    public Sender(Uint32 uri, Marshallable body) {
        this.pack = new Pack();
        setUri(uri);
        ((Buffer) pack.getBuffer()).position(this.headerSize());
        body.marshall(pack);

        // pack.size() includes the skipped header gap, so 10 is subtracted; a body that brings
        // size to 16 gives bodySize 6.
        bodySize = pack.size() - this.headerSize();
    }

    /**
     * Header offsets are length at 0, uri at 4 and resCode at 8. For a 6-byte body the length
     * written is 16, then the limit becomes 16 and the position 0.
     */
    public void endPack() {
        pack.replaceUint32(4, this.uri);
        pack.replaceUint16(8, this.resCode);
        pack.replaceUint32(0, new Uint32(this.headerSize() + this.bodySize()));
        ((Buffer) pack.getBuffer()).position(this.headerSize() + this.bodySize());
        ((Buffer) pack.getBuffer()).flip();
    }

    public ByteBuffer getBuffer() {
        return this.getPack().getBuffer();
    }

    public byte[] getBytes() {
        return this.getPack().toBytes();
    }

    public int bodySize() {
        return bodySize;
    }

    public Pack getPack() {
        return pack;
    }

    public int headerSize() {
        return HEADER_SIZE;
    }
}
