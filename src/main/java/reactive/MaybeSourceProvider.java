package reactive;

import io.reactivex.k0_2;

public interface MaybeSourceProvider<T> {

    /**
     * Returns a k0_2 of T each time it is called.
     */
    k0_2<T> source();

}
