/*
 * Treats the whole data as one string: popString reads every remaining byte from the shared buffer
 * and decodes it as UTF-8, leaving nothing for later pops.
 */
package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

import java.io.UnsupportedEncodingException;

@Keep
public class JsonUnpack extends Unpack {

    public JsonUnpack(byte[] aData) {
        super(aData, 0, aData.length);
    }

    @Override
    public String popString() {
        try {
            final byte[] res = new byte[this.buffer.remaining()];
            this.buffer.get(res);
            return new String(res, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            throw new UnpackException();
        }
    }
}
