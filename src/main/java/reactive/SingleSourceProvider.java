package reactive;

import io.reactivex.b0_2;

public interface SingleSourceProvider<T> {

    /**
     * Returns a b0_2 of T each time it is called.
     */
    b0_2<T> source();

}
