package reactive;

import io.reactivex.Observable;

public interface ObservableProvider<T> {

    /**
     * Returns a Observable of T each time it is called.
     */
    Observable<T> provide();

}
