package reactive;

import io.reactivex.p_2;

public interface SingleProvider<T> {

    /**
     * Returns a p_2 of T each time it is called.
     */
    p_2<T> provide();

}
