package reactive;

import io.reactivex.Flowable;

public interface FlowableProvider<T> {

    /**
     * Returns a Flowable of T each time it is called.
     */
    Flowable<T> source();

}
