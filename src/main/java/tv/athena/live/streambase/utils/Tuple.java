/*
 * Holds two values of possibly different types in final fields set once by the constructor. equals
 * and hashCode are inherited from Object, so tuples compare by identity.
 */
package tv.athena.live.streambase.utils;

/**
 * A tuple of 2 heterogeneous objects
 */
public class Tuple<A, B> {
    public final A first;
    public final B second;

    public Tuple(final A a, final B b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public String toString() {
        return "Tuple{" +
                "a=" + first +
                ", b=" + second +
                '}';
    }
}
