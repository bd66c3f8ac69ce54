package androidx.collection;

public final class v2_2 {
    public static final long a(long value, long multiplier) {
        // The long product wraps on overflow; kotlin.ULong's constructor keeps the bits as they are.
        return value * multiplier;
    }
}
