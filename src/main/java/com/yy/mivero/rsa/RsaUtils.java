/*
 * Hex conversion plus block-wise RSA. Input is cut into chunks no larger than one RSA operation
 * accepts, each chunk goes through its own Cipher.doFinal, and the outputs are concatenated. Chunk
 * sizes follow a fixed key size, so the key in the Cipher must have that size.
 */
package com.yy.mivero.rsa;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import javax.crypto.Cipher;

public class RsaUtils {
    /**
     * No code here changes it, so the 512-bit chunk sizes are always used.
     */
    private static int keySize = 512;

    public RsaUtils() {
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        byte[] source = bytes;
        int length = bytes.length;

        for(int index = 0; index < length; ++index) {
            byte number = source[index];
            String oneBinary = Integer.toHexString(number & 255);
            // toHexString drops leading zeros, so 0x0A gives "a" and is padded to "0a".
            if (oneBinary.length() == 1) {
                sb.append("0");
            }

            sb.append(oneBinary);
        }

        return sb.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * Chunks start at multiples of contentBlockSize and the last one takes the remainder: 120
     * bytes in 53-byte chunks go as 53, 53 and 14. Empty input yields an empty array.
     */
    private static byte[] processInBlocks(Cipher cipher, byte[] plainBytes, int contentBlockSize) throws RSAException {
        try {
            int size = plainBytes.length;
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            int blockKEY;
            int blockIndex = 0;
            for(int offset = 0; (blockKEY = size - offset) > 0; offset = blockIndex * contentBlockSize) {
                byte[] block = null;
                if (blockKEY > contentBlockSize) {
                    block = cipher.doFinal(plainBytes, offset, contentBlockSize);
                } else {
                    block = cipher.doFinal(plainBytes, offset, blockKEY);
                }

                output.write(block, 0, block.length);
                ++blockIndex;
            }

            byte[] result = output.toByteArray();
            output.close();
            return result;
        } catch (Exception e) {
            throw new RSAException(e);
        }
    }

    public static byte[] decryptInBlocks(Cipher cipher, byte[] cypherBytes) throws RSAException {
        int rsaKey = getKeySize();
        // Ciphertext chunks equal the modulus length: 64 bytes for 512 bits, 128 for 1024, and 64
        // for any other size.
        int contentBlockSize = rsaKey == 512 ? 64 : (rsaKey == 1024 ? 128 : 64);
        return processInBlocks(cipher, cypherBytes, contentBlockSize);
    }

    public static byte[] encryptInBlocks(Cipher cipher, byte[] plainBytes) throws RSAException {
        int rsaKey = getKeySize();
        // PKCS#1 v1.5 padding needs 11 bytes, so a block holds 64 - 11 = 53 or 128 - 11 = 117
        // plaintext bytes.
        int contentBlockSize = rsaKey == 512 ? 53 : (rsaKey == 1024 ? 117 : 53);
        return processInBlocks(cipher, plainBytes, contentBlockSize);
    }

    /**
     * Null or odd-length input gives null, and a non-hex pair makes parseInt throw; the cast wraps
     * values over 7F, so "FF" becomes -1.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        } else if (hex.length() % 2 != 0) {
            return null;
        } else {
            int size = hex.length() / 2;
            byte[] bytes = new byte[size];

            for(int i = 0; i != size; ++i) {
                bytes[i] = (byte)Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }

            return bytes;
        }
    }

    public static byte[] hexDecode(String hex) {
        return hexToBytes(hex);
    }

    public static String hexEncode(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static int getKeySize() {
        return keySize;
    }
}
