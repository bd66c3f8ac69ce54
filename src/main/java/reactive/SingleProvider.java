package reactive;

import io.reactivex.Single;

public interface SingleProvider<T> {

    /**
     * Returns a Single of T each time it is called.
     */
    Single<T> provide();

}
