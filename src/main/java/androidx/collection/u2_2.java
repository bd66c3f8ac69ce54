/*
 * Changes the caller's builder by appending value and then suffix, and returns the builder's whole
 * text.
 */
package androidx.collection;

public final class u2_2 {
    public static final String a(StringBuilder builder, long value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
