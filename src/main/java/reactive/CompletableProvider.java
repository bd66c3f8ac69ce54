package reactive;

import io.reactivex.h_2;

public interface CompletableProvider {

    /**
     * Returns an h_2; it carries no element type.
     */
    h_2 source();

}
