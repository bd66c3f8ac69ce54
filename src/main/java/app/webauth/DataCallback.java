/*
 * Callback taking an int and two byte arrays and returning a boolean.
 */
package app.webauth;

public interface DataCallback {
    boolean verify(int i, byte[] bArr, byte[] bArr2);
}
