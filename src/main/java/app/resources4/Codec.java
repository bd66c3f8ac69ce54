/*
 * Turns a Letter's envelope and body text into one Envelope byte array of five-digit
 * length-prefixed frames, and reads such arrays back. seal may compress the body; when the
 * encrypted field is set it writes the envelope, a key derived from the key field with
 * Constants.KEY_SALT, and the body encrypted with the key field and the caller's IV, otherwise
 * just envelope and body. open reads the first two frames, decrypting and then decompressing the
 * second as the encrypted field and the Envelope's flag direct.
 */
package app.resources4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

import config.Constants;
import logging.LogRegistry;
import util.CipherUtil;
import util.CompressUtil;
import util.KeyUtil;

public final class Codec {

    /**
     * Fixed per instance and read by both seal and open; the key field is likewise set once in the
     * constructor and used by both.
     */
    public boolean encrypted;

    public String key;

    public Codec(boolean encrypted) {
        this.encrypted = encrypted;
        this.key = com.alipay.sdk.m.u.a_2.j(24);
    }

    /**
     * A null letter gives null; the envelope frame always comes first and is never compressed or
     * encrypted.
     */
    public Envelope seal(Letter letter, boolean compressed, String randomIv) {
        if (letter == null) return null;

        byte[] envelopeData = letter.getEnvelope().getBytes();
        byte[] data = letter.getBody().getBytes();

        if (compressed) {
            try {
                data = CompressUtil.compress(data);
            } catch (Exception e) {
                // On failure data keeps the raw body and the flag is cleared, so the returned
                // Envelope tells open not to decompress.
                compressed = false;
            }
        }

        // Example without encryption: envelope "ab" and body "xyz" give the 15 bytes
        // 00002ab00003xyz, text converted with the platform default charset.
        byte[] encryptData = encrypted
                ? writeFrames(envelopeData, deriveKey(key, Constants.KEY_SALT), encrypt(key, data, randomIv))
                : writeFrames(envelopeData, data);
        return new Envelope(compressed, encryptData);
    }

    public Letter open(Envelope envelope, String randomIv) {
        ByteArrayInputStream input = null;
        String bodyText = null;
        String envelopeText = null;
        try {
            input = new ByteArrayInputStream(envelope.getData());
            byte[] lenBytes = new byte[5];
            input.read(lenBytes);
            String len = new String(lenBytes);
            int envelopeLen = parseLength(len);
            byte[] envelopeBytes = new byte[envelopeLen];
            input.read(envelopeBytes);
            envelopeText = new String(envelopeBytes);

            byte[] lenBytes1 = new byte[5];
            input.read(lenBytes1);
            String bodyLenText = new String(lenBytes1);
            int bodyLen = parseLength(bodyLenText);
            // A zero-length second frame leaves bodyText null, giving a Letter with envelope text
            // only.
            if (bodyLen > 0) {
                byte[] bodyBytes = new byte[bodyLen];
                input.read(bodyBytes);
                if (encrypted) {
                    bodyBytes = decrypt(key, bodyBytes, randomIv);
                }

                if (envelope.isCompressed()) {
                    bodyBytes = CompressUtil.decompress(bodyBytes);
                }

                bodyText = new String(bodyBytes);
            }
        } catch (Exception ex) {
            // Failures such as a non-digit prefix are logged, and any text read before the failure
            // is still returned.
            LogRegistry.printException(ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ex) {
                }
            }
        }

        // Null only when neither frame was read; an exception after the first frame still yields a
        // Letter with a null body.
        return (envelopeText == null && bodyText == null) ? null : new Letter(envelopeText, bodyText);
    }

    // Always ASCII digits, so the prefix stays exactly five bytes long.
    public static String formatLength(int len) {
        return String.format(Locale.US, "%05d", len);
    }

    /**
     * Example: "00042" gives 42; anything that is not a signed integer throws
     * NumberFormatException.
     */
    public static int parseLength(String text) {
        return Integer.parseInt(text);
    }

    // Each frame is written as a five-digit length prefix followed by its bytes.
    public static byte[] writeFrames(byte[]... frames) {
        // Null or empty input gives null; a null frame throws inside the try, is logged, and also
        // leaves the result null.
        if (frames == null || frames.length == 0) return null;

        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        byte[] result = null;
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for (byte[] frame : frames) {
                // The prefix stays five bytes only while a frame is at most 99999 bytes, since
                // %05d widens longer lengths.
                dos.write(formatLength(frame.length).getBytes());
                dos.write(frame);
            }

            dos.flush();
            result = baos.toByteArray();
        } catch (Exception ex) {
            LogRegistry.printException(ex);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception ignored) {
                }
            }

            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception ignored) {
                }
            }
        }

        return result;
    }

    public static byte[] encrypt(String text, byte[] content, String randomIv) {
        return CipherUtil.encrypt(text, content, randomIv);
    }

    public static byte[] decrypt(String text, byte[] content, String randomIv) {
        return CipherUtil.decrypt(text, content, randomIv);
    }

    public static byte[] deriveKey(String password, String salt) {
        return KeyUtil.deriveKey(password, salt);
    }
}
