/*
 * Holds the framed bytes from Codec.seal and whether the body frame was compressed, which open
 * reads to decide on decompression.
 */
package app.resources4;

public final class Envelope {
    public final boolean compressed;
    public final byte[] data;

    public Envelope(boolean compressed, byte[] data) {
        this.compressed = compressed;
        this.data = data;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public byte[] getData() {
        return data;
    }
}
