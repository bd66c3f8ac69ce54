/*
 * Holds three values of any types in public final fields. toString prints them as Triple{a=...,
 * b=..., c=...}.
 */
package tv.athena.live.streambase.services.base;

public class Triple2<A, B, C> {

    public final A first;

    public final B second;

    public final C third;

    public Triple2(A a, B b, C c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }

    @Override
    public String toString() {
        return "Triple{" +
                "a=" + first +
                ", b=" + second +
                ", c=" + third +
                '}';
    }


}
