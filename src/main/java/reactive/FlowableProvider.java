package reactive;

import io.reactivex.u_2;

public interface FlowableProvider<T> {

    /**
     * Returns a u_2 of T each time it is called.
     */
    u_2<T> source();

}
