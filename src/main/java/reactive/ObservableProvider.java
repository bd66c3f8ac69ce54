package reactive;

import io.reactivex.k_2;

public interface ObservableProvider<T> {

    /**
     * Returns a k_2 of T each time it is called.
     */
    k_2<T> provide();

}
