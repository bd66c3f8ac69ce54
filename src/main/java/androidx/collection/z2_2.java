/*
 * Returns prefix, the decimal value and suffix joined: "size=", 3, ")" gives "size=3)".
 */
package androidx.collection;

public final class z2_2 {
    public static final String a(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }
}
