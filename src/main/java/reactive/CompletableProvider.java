package reactive;

import io.reactivex.CompletableSource;

public interface CompletableProvider {

    /**
     * Returns an CompletableSource; it carries no element type.
     */
    CompletableSource source();

}
