/*
 * Reads an entire response body into a byte array, using the length reported by the body info to
 * size the buffer up front. copyStream drains and closes the response stream.
 */
package app.decode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.core.BodyInfo;
import app.error.ParseException;
import app.http.Response;

public final class ByteArrayBodyReader
        extends ResponseBodyReader<byte[]> {

    @Override
    public final byte[] parse(Class<?> targetClass,
                              Response response)
            throws IOException,ParseException{

        BodyInfo bodyInfo = response.getBodyInfo();
        byte[] bytes;
        final long length = bodyInfo.getLength();

        // A known length, even 0, sizes the buffer exactly. A negative value means the length is
        // unknown, so the buffer starts at 4 KiB and grows as needed.
        if (length >= 0) {
            ByteArrayOutputStream bao = new ByteArrayOutputStream((int) length);

            copyStream(response.getStream(), bao);

            bytes = bao.toByteArray();
        } else {
            ByteArrayOutputStream bao = new ByteArrayOutputStream(0x1000);

            copyStream(response.getStream(), bao);

            bytes = bao.toByteArray();
        }

        return bytes;
    }

}
