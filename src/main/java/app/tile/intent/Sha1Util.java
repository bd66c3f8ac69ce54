/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes as lowercase hex. It returns null for input
 * StringUtil2.isEmpty accepts, or on any exception.
 */
package app.tile.intent;

import java.security.MessageDigest;

import util.StringUtil2;

public final class Sha1Util {

    public static String sha1Hex(final String str) {
        try {
            if (StringUtil2.isEmpty(str)) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(str.getBytes("UTF-8"));
            byte[] shaBytes = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < shaBytes.length; i++) {
                // %02x prints each byte as two lowercase digits, with negative bytes shown
                // unsigned, so the result is always 40 characters; for example, byte 0x0a becomes
                // "0a".
                builder.append(String.format("%02x", shaBytes[i]));
            }
            return builder.toString();
        } catch (Exception ex) {
            return null;
        }
    }

}
