/*
 * Wraps a replaceable byte array; merge swaps it for a newly allocated concatenation, so the held
 * array and the argument must both be non-null.
 */
package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

@Keep
public class ByteString {
    private byte[] bytes;

    public ByteString() {
    }

    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void merge(byte[] otherByte) {
        bytes = byteMerge(bytes, otherByte);
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }


    /**
     * 合并byte数组
     */
    public static byte[] byteMerge(byte[] byte1, byte[] byte2) {
        // Example: {1,2} and {3} give {1,2,3}, with byte2 starting at index 2.
        byte[] input = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, input, 0, byte1.length);
        System.arraycopy(byte2, 0, input, byte1.length, byte2.length);
        return input;
    }
}
