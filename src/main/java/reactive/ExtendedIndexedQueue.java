/*
 * Combines indexed queue operations with Reactive Streams request and cancel.
 */
package reactive;

import org.reactivestreams.Subscription;

public interface ExtendedIndexedQueue<T> extends IndexedQueue<T>, Subscription {

}
