/*
 * Joins the five parts in order: "[", 0, "..", 9, "]" gives "[0..9]".
 */
package androidx.collection;

public final class y2_2 {
    public static final String a(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first)
                .append(separator).append(second).append(suffix).toString();
    }
}
