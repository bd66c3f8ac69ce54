package tv.athena.live.streambase.utils;

/**
 * A tuple of 2 heterogeneous objects
 */
public class Tuple<A, B> {
    /**
     * Fields are final, but the referenced objects may still change. Without equals or hashCode,
     * tuples compare by identity.
     */
    public final A a;
    public final B b;

    public Tuple(final A a, final B b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "Tuple{" +
                "a=" + a +
                ", b=" + b +
                '}';
    }
}
