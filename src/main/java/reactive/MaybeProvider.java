package reactive;

import io.reactivex.Maybe;

public interface MaybeProvider<T> {

    /**
     * Returns an Maybe of T each time it is called.
     */
    Maybe<T> provide();

}
