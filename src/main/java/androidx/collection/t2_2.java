/*
 * Returns prefix followed by value in decimal, such as "n=" and 5 giving "n=5".
 */
package androidx.collection;

public final class t2_2 {
    public static final String a(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }
}
