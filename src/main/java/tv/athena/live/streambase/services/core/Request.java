/*
 * Parses one received little-endian packet. The constructors wrap the bytes in an Unpack. head()
 * must run before body fields are read from getPackData(), because it consumes the 10-byte header
 * of length, uri and resCode.
 */
package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Keep
public class Request extends Header {

    private ByteBuffer buffer;

    private Unpack up;

    /**
     * Reads the little-endian length prefix at the current position without advancing, and leaves
     * src set to little-endian. It returns 0 unless more than 4 bytes remain, so exactly 4 bytes
     * also gives 0.
     */
    public static int peeklen(ByteBuffer src) {
        int len = 0;

        if (src.remaining() > 4) {
            int origin = src.position();//存起来，peek完了恢复回去

            src.order(ByteOrder.LITTLE_ENDIAN);
            len = src.getInt();

            ((Buffer) src).position(origin);
        }

        return len;
    }

    /**
     * Consumes 4 + 4 + 2 = 10 bytes from the Unpack, in wire order.
     */
    public void head() {
        super.length = up.popUint32();
        super.uri = up.popUint32();
        super.resCode = up.popUint16();
    }

    public Request(byte[] data) {
        this(data, 0, data.length);
    }

    public Request(byte[] data, int offset, int length) {
        buffer = ByteBuffer.wrap(data, offset, length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        up = new Unpack(data, offset, length);
    }

    public Unpack getPackData() {
        return up;
    }


}
