package androidx.collection;

public final class v2_2 {
    public static final long a(long value, long multiplier) {
        // The long product wraps on overflow before it goes to l.
        return kotlin.y0_2.l(kotlin.y0_2.l(value) * multiplier);
    }
}
