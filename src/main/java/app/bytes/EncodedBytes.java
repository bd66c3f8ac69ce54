/*
 * Holds a byte array by reference, without copying it, and renders it as Base64 or uppercase hex
 * through BytesUtil.
 */
package app.bytes;

public class EncodedBytes {
   public static final String EXCEPTION_TAG = "EX";
   public static final byte DEFAULT_FLAG = 1;
   public final byte[] data;

   public EncodedBytes(byte[] data) {
      this.data = data;
   }

   public final String toBase64() {
      return BytesUtil.toBase64(this.data);
   }

   public final String toHex() {
      return BytesUtil.toHex(this.data);
   }
}
