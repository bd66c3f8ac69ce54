/*
 * Adds the two ints, with the sum wrapping on overflow, and passes it to function.invoke.
 */
package androidx.collection;

import functions.UnaryFunction;

public final class r2_2 {
    public static final void a(int first, int second, UnaryFunction function) {
        function.invoke(first + second);
    }
}
