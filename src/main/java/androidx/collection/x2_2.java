/*
 * Builds the same text as y2_2.a but returns the builder itself, so the caller can keep appending.
 */
package androidx.collection;

public final class x2_2 {
    public static final StringBuilder a(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first)
                .append(separator).append(second).append(suffix);
    }
}
