/*
 * Minimal queue contract: offer, poll, clear, emptiness check, and value equivalence.
 */
package reactive;

public interface Queue2<T> {

    void clear();

    boolean isEmpty();

    boolean equivalent(T oldValue, T newValue);

    boolean offer(T value);

    T poll() throws Exception;

}
