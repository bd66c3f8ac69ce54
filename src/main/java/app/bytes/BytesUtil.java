/*
 * Static helpers that build, join and render byte arrays. Integer types become little-endian
 * arrays, and random bytes come from one lazily created SecureRandom. concatBytes joins arrays,
 * and results can be shown as uppercase hex or Base64.
 */
package app.bytes;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

public class BytesUtil {
   public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
   public static volatile SecureRandom secureRandom;

   /**
    * Double-checked lazy creation. The volatile field lets later calls skip the lock once it is
    * set, and the second check under the lock stops two threads from each creating an instance.
    */
   public static SecureRandom getSecureRandom() {
      if(secureRandom != null) {
         return secureRandom;
      } else {
         synchronized(BytesUtil.class) {
            if(secureRandom == null) {
               secureRandom = new SecureRandom();
            }

            return secureRandom;
         }
      }
   }

   /**
    * Returns null when no arrays are given and throws on a null element. For example, [1,2] and
    * [3] give length 3, copyOf yields [1,2,0], and then 3 lands at offset 2.
    */
   public static byte[] concatBytes(byte[]... arrays) {
      int totalLength = 0;
      for(byte[] array : arrays) {
         totalLength += array.length;
      }

      byte[] result = null;
      int offset = 0;
      for(byte[] array : arrays) {
         if(result == null) {
            result = Arrays.copyOf(array, totalLength);
            offset = array.length;
         } else {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
         }
      }

      return result;
   }

   public static String toHex(byte[] bytes) {
      char[] chars = new char[bytes.length * 2];

      for(int i = 0; i < bytes.length; ++i) {
         // Masking drops the sign, so byte -1 becomes 255 and prints as "FF".
         int value = bytes[i] & 255;
         chars[i * 2] = HEX_DIGITS[value >>> 4];
         chars[i * 2 + 1] = HEX_DIGITS[value & 15];
      }

      return new String(chars);
   }

   public static byte[] randomTwoBytes() {
      byte[] bytes = new byte[2];
      getSecureRandom().nextBytes(bytes);
      return bytes;
   }

   public static byte[] randomFourBytes() {
      byte[] bytes = new byte[4];
      getSecureRandom().nextBytes(bytes);
      return bytes;
   }

   public static String toBase64(byte[] bytes) {
      // Flag 3 is Base64.NO_PADDING | NO_WRAP, so the output has no trailing '=' and no line
      // breaks.
      return Base64.encodeToString(bytes, 3);
   }

   public static byte[] fromByte(byte value) {
      byte[] bytes = new byte[1];
      bytes[0] = value;
      return bytes;
   }

   public static byte[] fromChar(char value) {
      byte[] bytes = new byte[1];
      // Only the low 8 bits of the char are kept, so characters above 255 lose their high bits.
      bytes[0] = (byte)(value & 255);
      return bytes;
   }

   public static byte[] fromChars(char first, char second) {
      byte[] bytes = new byte[2];
      bytes[0] = (byte)(first & 255);
      bytes[1] = (byte)(second & 255);
      return bytes;
   }

   /**
    * Little-endian order: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
    */
   public static byte[] fromInt(int value) {
      byte[] bytes = new byte[4];
      bytes[0] = (byte)value;
      bytes[1] = (byte)(value >> 8);
      bytes[2] = (byte)(value >> 16);
      bytes[3] = (byte)(value >> 24);
      return bytes;
   }

   public static byte[] fromLong(long value) {
      byte[] bytes = new byte[8];
      bytes[0] = (byte)((int)value);
      bytes[1] = (byte)((int)(value >> 8));
      bytes[2] = (byte)((int)(value >> 16));
      bytes[3] = (byte)((int)(value >> 24));
      bytes[4] = (byte)((int)(value >> 32));
      bytes[5] = (byte)((int)(value >> 40));
      bytes[6] = (byte)((int)(value >> 48));
      bytes[7] = (byte)((int)(value >> 56));
      return bytes;
   }

   public static byte[] fromShort(short value) {
      byte[] bytes = new byte[2];
      bytes[0] = (byte)value;
      bytes[1] = (byte)(value >> 8);
      return bytes;
   }
}
