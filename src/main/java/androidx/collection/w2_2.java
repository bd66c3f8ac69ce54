/*
 * Joins prefix, first, separator, second and the suffix char: "(", 1, ", ", 2, ')' gives "(1, 2)".
 */
package androidx.collection;

public final class w2_2 {
    public static final String a(String prefix, int first, String separator, int second, char suffix) {
        return new StringBuilder(prefix).append(first)
                .append(separator).append(second).append(suffix).toString();
    }
}
