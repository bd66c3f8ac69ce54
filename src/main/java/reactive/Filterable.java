/*
 * A Subscriber that also offers a per-value test through accept.
 */
package reactive;

import org.reactivestreams.Subscriber;

public interface Filterable<T> extends Subscriber<T> {

    boolean accept(T value);

}
