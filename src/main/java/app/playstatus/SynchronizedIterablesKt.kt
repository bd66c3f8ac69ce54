package app.playstatus

/**
 * Runs [action] on each element while holding this iterable's monitor,
 * as required when iterating collections from [java.util.Collections.synchronizedSet].
 */
inline fun <T> Iterable<T>.forEachSynchronized(action: (T) -> Unit) {
    // Locks the set itself, the mutex synchronizedSet uses, so concurrent add/remove wait.
    synchronized(this) {
        for (item in this) action(item)
    }
}
