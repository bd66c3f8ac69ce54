package reactive;

import io.reactivex.SingleSource;

public interface SingleSourceProvider<T> {

    /**
     * Returns a SingleSource of T each time it is called.
     */
    SingleSource<T> source();

}
