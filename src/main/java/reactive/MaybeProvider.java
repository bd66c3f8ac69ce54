package reactive;

import io.reactivex.x_2;

public interface MaybeProvider<T> {

    /**
     * Returns an x_2 of T each time it is called.
     */
    x_2<T> provide();

}
