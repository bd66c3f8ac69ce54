package reactive;

import io.reactivex.MaybeSource;

public interface MaybeSourceProvider<T> {

    /**
     * Returns a MaybeSource of T each time it is called.
     */
    MaybeSource<T> source();

}
