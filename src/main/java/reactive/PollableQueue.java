/*
 * Narrows Queue2's poll so that it declares no checked exception.
 */
package reactive;

public interface PollableQueue<T> extends Queue2<T> {

    @Override
    T poll();

}
