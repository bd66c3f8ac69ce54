/*
 * Pairs a test on a value with an action on that same value.
 */
package tv.athena.live.streamaudience.audience.handle;

public interface Option<T> {
    boolean test(T t);

    void accept(T t);
}
