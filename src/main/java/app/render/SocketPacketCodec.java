package app.render;

import app.render2.RenderLogger;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Static helpers that send and receive packets made of a channelId, a data type and
 * a string or byte[] payload over socket streams.
 * <p>
 * sendSocketData / readSocketData use this order:
 * package_length(4 bytes) + dataType(1 byte) + channelId_length(4 bytes) + channelId + data.
 * <p>
 * sendSocketDataSplit / readSocketDataTyped use this order:
 * dataType(1 byte) + channelId_length(4 bytes) + data_length(4 bytes) + channelId + data.
 * <p>
 * All lengths are big-endian. Strings or byte arrays longer than maxDataSize are not sent.
 */
public class SocketPacketCodec {

    /**
     * Packet bodies up to 4096 bytes are read straight into a per-call buffer. Longer bodies are
     * read in chunks of at most this size.
     */
    private static final int bufferSize = 0x1000;

    /**
     * This is 51200 bytes. Payloads above it are logged by length only, never by content.
     */
    public static final int bigDataLimit = 0xC800;

    /**
     * This is 4194304 (4 MiB), the cap on one payload. The readers also apply it to the channelId
     * bytes.
     */
    public static final int maxDataSize = 0x400000;

    /**
     * Log tag for every message from this class. setTag replaces it only with a non-blank value.
     */
    private static String tag = "Tools_version_1";

    /**
     * Closes the resource, logging any failure.
     *
     * @param closeable closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored. A close failure is logged and swallowed, never rethrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                RenderLogger.error("Failed closing : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Clear byte buffer.
     *
     * @param bs byte buffers
     */
    public static void clearBytes(byte[] bs) {
        // Null or empty arrays are left alone; otherwise every element becomes 0.
        if (bs != null && bs.length != 0) {
            for (int m = 0, bsLength = bs.length; m < bsLength; m++) bs[m] = 0;
        }
    }

    /**
     * Validate data valid or not.
     *
     * @param data socket data
     */
    private static ValidationResult validate(SocketMessage data) {
        // Checks stop at the first failure, leaving valid false and message naming that failure.
        // Types other than "string", "bitmap" and "byte[]" pass with no payload check.
        ValidationResult socketValidationResult = new ValidationResult();

        if (data == null) {
            socketValidationResult.valid   = false;
            socketValidationResult.message = "SocketData is null";

            return socketValidationResult;
        }

        if (data.name == null || data.name.trim().length() == 0) {
            socketValidationResult.valid   = false;
            socketValidationResult.message = "channelId is null or empty";

            return socketValidationResult;
        }

        if (data.type == null || data.type.trim().length() == 0) {
            socketValidationResult.valid   = false;
            socketValidationResult.message = "type is null or empty";

            return socketValidationResult;
        }

        /* Data size can't be more than maxDataSize. */
        if (data.type.equals("string")) {
            // Text made only of whitespace is rejected, the same as for the channelId.
            if (data.text == null || data.text.trim().length() == 0) {
                socketValidationResult.valid   = false;
                socketValidationResult.message = "string is null or empty";
                return socketValidationResult;
            }

            // The limit is checked against text.length(), which is a char count.
            if (data.text.length() > maxDataSize) {
                socketValidationResult.valid   = false;
                socketValidationResult.message = "string size > 2M";
                return socketValidationResult;
            }
        }
        /* Data size can't be more than maxDataSize. */
        if (data.type.equals("bitmap") || data.type.equals("byte[]")) {
            if (data.bytes == null || data.bytes.length == 0) {
                socketValidationResult.valid   = false;
                socketValidationResult.message = "byteArray is null or empty";
                return socketValidationResult;
            }

            if (data.bytes.length > maxDataSize) {
                socketValidationResult.valid   = false;
                socketValidationResult.message = "byteArray size > 2M";
                return socketValidationResult;
            }
        }

        socketValidationResult.valid = true;
        return socketValidationResult;
    }

    /**
     * Reads exactly len bytes into b starting at off.
     */
    private static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        // read may return fewer bytes than asked, so this loops until len reaches 0. A -1 before
        // that means the stream ended inside the field, and EOFException is thrown.
        while (len > 0) {
            int count = in.read(b, off, len);
            if (count < 0) throw new EOFException("Unexpected end of stream");
            off += count;
            len -= count;
        }
    }

    /**
     * Converts an int to 4 big-endian bytes.
     *
     * @param value value
     */
    public static byte[] intToBytes(int value) {
        // Highest byte first: 258 becomes {0, 0, 1, 2}, and -1 becomes {0xFF, 0xFF, 0xFF, 0xFF}.
        byte[] dst = new byte[4];
        dst[0] = (byte) ((value >> 24) & 0xFF);
        dst[1] = (byte) ((value >> 16) & 0xFF);
        dst[2] = (byte) ((value >> 8) & 0xFF);
        dst[3] = (byte) (value & 0xFF);
        return dst;
    }

    /**
     * Reads an int from the first 4 big-endian bytes.
     *
     * @param src source
     */
    public static int bytesToInt(byte[] src) {
        // Inverse of intToBytes. Only src[0..3] are read, and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            // Masking with 0xFF stops a byte such as 0x80 being sign-extended to -128 before the
            // shift. {0, 0, 1, 2} gives 258; a first byte of 0x80 or more gives a negative result.
            value += (src[i] & 0x000000FF) << shift;
        }
        return value;
    }

    /**
     * Send socket data(String or byte[]) as one packet with a leading package length.
     *
     * @param outputStream Output Stream
     * @param data         Data needs to send
     */
    public static boolean sendSocketData(OutputStream outputStream, SocketMessage data) {

        // A null stream or an invalid message returns false after an info log, and nothing is
        // written.
        if (outputStream == null) {
            RenderLogger.info(tag, "[sendSocketData] ostream, data is null");
            return false;
        }

        ValidationResult validationResult = validate(data);
        if (!validationResult.valid) {
            RenderLogger.info(tag, "[sendSocketData] " + validationResult.message);
            return false;
        }

        RenderLogger.info(tag, "------ [sendSocketData] start sending ------");

        byte[] dataType  = new byte[]{data.getTypeCode()};
        // Encoded with the platform default charset. The readers decode with new String(byte[]),
        // also the default charset, so both ends need the same one.
        byte[] channel   = data.name.getBytes();
        byte[] channelId = intToBytes(channel.length);

        RenderLogger.info(tag, "[sendSocketData] channelId len: " + channel.length + ", value: " + data.name);

        byte[] d;

        if (data.type.equals("string")) {
            d = data.text.getBytes();
            RenderLogger.info(tag, "[sendSocketData] string data len: " + d.length);
        } else {
            d = data.bytes;
            RenderLogger.info(tag, "[sendSocketData] byte array data len: " + d.length);
        }

        // The body is built in memory first so its total length can be written ahead of it.
        // Example: channelId "ab" and 3 data bytes give a body of 1 + 4 + 2 + 3 = 10 bytes, sent
        // after the 4-byte length 10.
        ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();

        dataBuffer.write(dataType, 0, dataType.length);
        dataBuffer.write(channelId, 0, channelId.length);
        dataBuffer.write(channel, 0, channel.length);
        dataBuffer.write(d, 0, d.length);

        byte[] byteData = dataBuffer.toByteArray();

        byte[] byteLen = intToBytes(byteData.length);

        try {
            // There is no flush here; with a buffered stream the caller must flush. An IOException
            // after the length was written leaves a partial packet on the stream and returns
            // false.
            outputStream.write(byteLen, 0, byteLen.length);
            outputStream.write(byteData, 0, byteData.length);

            RenderLogger.info(tag, "------ [sendSocketData] send success ------");

            return true;

        } catch (IOException e) {
            RenderLogger.error(tag, "[sendSocketData] send ex:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Send socket data(String or byte[]) with split send mode:
     * type, channelId length and data length are written before the content.
     *
     * @param outputStream Output Stream
     * @param data         Data needs to send
     */
    public static boolean sendSocketDataSplit(OutputStream outputStream, SocketMessage data) {

        if (outputStream == null) {
            RenderLogger.info(tag, "[sendSocketData] ostream, data is null");
            return false;
        }

        ValidationResult validationResult = validate(data);
        if (!validationResult.valid) {
            RenderLogger.info(tag, "[sendSocketData] " + validationResult.message);
            return false;
        }

        RenderLogger.info(tag, "------ [sendSocketData] start sending ------");

        // Unlike sendSocketData there is no leading package length; the reader takes sizes from
        // the two length fields. The field order matches readSocketDataTyped.
        byte[] type = new byte[]{data.getTypeCode()};
        RenderLogger.info(tag, "[sendSocketData] type to byte: " + type[0]);

        byte[] channelId     = data.name.getBytes();
        int channelId_length = channelId.length;
        byte[] channel_len   = intToBytes(channelId_length);

        RenderLogger.info(tag, "[sendSocketData] channelId len: " + channelId_length + ", value: " + data.name);

        byte[] byteData;

        byte[] stringLen;
        int len;
        if (data.type.equals("string")) {

            byteData = data.text.getBytes();
            len = byteData.length;
            stringLen = intToBytes(len);

            if (len <= bigDataLimit)
                RenderLogger.info(tag, "[sendSocketData] string data len: " + len + ", value: " + data.text);
            else
                RenderLogger.info(tag, "[sendSocketData] string data len: " + len + ", big data size > 50K");

        } else {
            byteData = data.bytes;
            len = byteData.length;
            stringLen = intToBytes(len);

            if (len <= bigDataLimit)
                RenderLogger.info(tag, "[sendSocketData] byte array data len: " + len);
            else
                RenderLogger.info(tag, "[sendSocketData] byte array data len: " + len + ", big data size > 50K");
        }

        // Only channelId and data are joined here; the 9 header bytes go out as separate writes.
        // Example: channelId "ab" and 3 data bytes give 1 + 4 + 4 header bytes, then 5 content
        // bytes.
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();

        bytesOut.write(channelId, 0, channelId_length);
        bytesOut.write(byteData, 0, len);

        byte[] content_data = bytesOut.toByteArray();

        try {
            outputStream.write(type, 0, type.length);
            outputStream.write(channel_len, 0, channel_len.length);
            outputStream.write(stringLen, 0, stringLen.length);
            outputStream.write(content_data, 0, content_data.length);

            RenderLogger.info(tag, "------ [sendSocketData] send success ------");

            return true;

        } catch (IOException e) {
            RenderLogger.error(tag, "[sendSocketData] send ex:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Read socket data(String or byte[]) written by sendSocketData.
     *
     * @param inputStream Input stream
     * @return the received data, or null if the stream is null or reading fails
     */
    public static SocketMessage readSocketData(InputStream inputStream) {

        if (inputStream == null) {
            RenderLogger.info(tag, "[readSocketData] istream is null");
            return null;
        }

        SocketMessage socketData = null;
        try {
            socketData = new SocketMessage();
            byte[] int_buffer = new byte[4];
            byte[] buffer = new byte[bufferSize];

            // Package length: the number of body bytes that follow these 4.
            readFully(inputStream, int_buffer, 0, int_buffer.length);
            int len = int_buffer.length;
            int data_len = bytesToInt(int_buffer);
            RenderLogger.debug(tag, "[readSocketData] receiver data size is " + len + ", value is " + data_len);

            // At least 5 bytes are needed for the type and the channelId length, and a negative
            // value fails that test too. The upper bound lets channelId and data each reach
            // maxDataSize: 5 + 2 * 4194304 = 8388613 at most.
            if (data_len < 5 || data_len - 5 > 2 * maxDataSize) {
                RenderLogger.info(tag, "[readSocketData] invalid package length: " + data_len);
                // On this or any later null return the rest of the package stays unread, so the
                // stream is no longer at a packet boundary.
                return null;
            }

            byte[] data;

            // Small packages are read in place into the buffer, which may be longer than
            // data_len. Every later index stays below data_len.
            if (data_len <= bufferSize) {
                readFully(inputStream, buffer, 0, data_len);
                data = buffer;
                RenderLogger.debug(tag, "[readSocketData] receiver package data count: " + data_len);

            } else {
                ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
                int count = 0;
                int totalReadLength = 0;

                // read until the whole package has arrived
                while (totalReadLength < data_len) {
                    // Never asks for more than the package's remaining bytes, so the next packet
                    // on the stream is left unread.
                    count = inputStream.read(buffer, 0, Math.min(buffer.length, data_len - totalReadLength));
                    if (count < 0) throw new EOFException("Unexpected end of stream");
                    totalReadLength += count;

                    bytesOut.write(buffer, 0, count);
                }

                data = bytesOut.toByteArray();

                RenderLogger.debug(tag, "[readSocketData] receiver byte len: " + data.length);
            }

            // Body layout: [0] type, [1..4] channelId length, [5..] channelId, then data.
            socketData.setTypeCode(data[0]);

            int channel_len = bytesToInt(Arrays.copyOfRange(data, 1, 5));
            // channel_len must fit inside the package, and neither the channelId nor the data
            // after it may exceed maxDataSize. Example: data_len 10 allows channel_len 0 to 5.
            if (channel_len < 0 || channel_len > data_len - 5 || channel_len > maxDataSize
                    || data_len - 5 - channel_len > maxDataSize) {
                RenderLogger.info(tag, "[readSocketData] invalid channel length: " + channel_len);
                return null;
            }
            // Example: channel_len 2 puts the data at offset 7; with data_len 10 the payload is 3
            // bytes.
            int offset = 5 + channel_len;
            socketData.name = new String(Arrays.copyOfRange(data, 5, offset));
            RenderLogger.debug(tag, "[readSocketData] receiver channelId: " + socketData.name + ", channel_length: " + channel_len);

            if (socketData.type.equals("string")) {
                socketData.text = new String(data, offset, data_len - channel_len - 5);
                RenderLogger.debug(tag, "[readSocketData] receiver string size: " + socketData.text.length());
            } else {
                // The upper bound is data_len, not data.length, because the buffer can be
                // longer than the package.
                socketData.bytes = Arrays.copyOfRange(data, offset, data_len);
            }
            RenderLogger.debug(tag, "****** [readSocketData] receiver finish ******");

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return socketData;
    }

    /**
     * Read socket data(String or byte[]) written by sendSocketDataSplit.
     *
     * @param inputStream Input stream
     * @return the received data, or null if the stream is null or reading fails
     */
    public static SocketMessage readSocketDataTyped(InputStream inputStream) {

        if (inputStream == null) {
            RenderLogger.info(tag, "[readSocketData] istream is null");
            return null;
        }

        SocketMessage socketData = null;
        try {
            socketData = new SocketMessage();
            byte[] byte_buffer = new byte[1];
            byte[] int_buffer = new byte[4];
            byte[] buffer = new byte[bufferSize];

            // read data type
            readFully(inputStream, byte_buffer, 0, byte_buffer.length);
            int len = byte_buffer.length;
            RenderLogger.debug(tag, "****** [readSocketData] receiver type size is " + len);
            socketData.setTypeCode(byte_buffer[0]);

            // After the type byte come the channelId length, then the data length, each 4 bytes
            // big-endian.
            readFully(inputStream, int_buffer, 0, int_buffer.length);
            len = int_buffer.length;
            int channel_len = bytesToInt(int_buffer);
            RenderLogger.debug(tag, "[readSocketData] receiver channel size is " + len + ", value is " + channel_len);

            readFully(inputStream, int_buffer, 0, int_buffer.length);
            len = int_buffer.length;
            int data_len = bytesToInt(int_buffer);
            RenderLogger.debug(tag, "[readSocketData] receiver data size is " + len + ", value is " + data_len);

            // Each length must lie in 0..maxDataSize, so their sum is at most 8388608 and cannot
            // overflow an int. Zero passes, giving an empty channelId or payload.
            if (channel_len < 0 || channel_len > maxDataSize || data_len < 0 || data_len > maxDataSize) {
                RenderLogger.info(tag, "[readSocketData] invalid length, channel: " + channel_len + ", data: " + data_len);
                return null;
            }

            byte[] data;
            int data_all_len = channel_len + data_len;

            // Example: channel_len 3 and data_len 10 give 13 bytes, read into the buffer by
            // one readFully.
            if (data_all_len <= bufferSize) {
                readFully(inputStream, buffer, 0, data_all_len);
                data = buffer;
                RenderLogger.debug(tag, "[readSocketData] receiver package data count: " + data_all_len);

            } else {

                ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
                int count = 0;
                int totalReadLength = 0;

                while (totalReadLength < data_all_len) {

                    count = inputStream.read(buffer, 0, Math.min(buffer.length, data_all_len - totalReadLength));

                    if (count < 0) throw new EOFException("Unexpected end of stream");

                    totalReadLength += count;

                    bytesOut.write(buffer, 0, count);
                }

                data = bytesOut.toByteArray();

                RenderLogger.debug(tag, "[readSocketData] receiver byte len: " + data.length);
                if (data_all_len > bigDataLimit)
                    RenderLogger.debug(tag, "[readSocketData] receiver count: " + data.length + ", receiver big data size > 50K");
            }

            // The channelId occupies data[0, channel_len) and the payload follows it, the content
            // order written by sendSocketDataSplit.
            socketData.name = new String(data, 0, channel_len);
            RenderLogger.debug(tag, "[readSocketData] receiver channelId: " + socketData.name);

            if (socketData.type.equals("string")) {

                socketData.text = new String(data, channel_len, data_len);

                RenderLogger.debug(tag, "[readSocketData] receiver string size: " + socketData.text.length());
                if (data_all_len <= bigDataLimit)
                    RenderLogger.debug(tag, "[readSocketData] receiver string: " + socketData.text);
            } else {
                // Ends at data_all_len, not data.length, because the buffer can be longer.
                socketData.bytes = Arrays.copyOfRange(data, channel_len, data_all_len);
            }
            RenderLogger.debug(tag, "****** [readSocketData] receiver finish ******");

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return socketData;
    }

    public static String getTag() {
        return tag;
    }

    /**
     * Set process tag.
     *
     * @param tag process tag
     */
    public static void setTag(String tag) {
        // A null or blank tag is ignored and the current one is kept.
        if (tag != null && tag.trim().length() != 0)
            SocketPacketCodec.tag = tag;
    }

    /**
     * Result of validate. It defaults to invalid with an empty message.
     */
    public static class ValidationResult {
        public boolean valid = false;

        public String message = "";
    }
}
