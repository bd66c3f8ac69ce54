/*
 * Appends a float, then a suffix, to the caller's builder and returns the builder's whole
 * contents.
 */
package obberex;

public final class TextJoiner {
    public static String appendAndBuild(StringBuilder builder, float value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
