package kmp.athena.api

import kotlinx.coroutines.CancellableContinuation

class ContinuationHolder<T : Any?>(continuation: CancellableContinuation<T>) {
    /**
     * Becomes null once cancelled, so callers resume it through a null-safe call.
     */
    var continuation: CancellableContinuation<T>? = continuation
        private set

    init {
        // Drop the reference once the coroutine is cancelled so late results are ignored
        continuation.invokeOnCancellation {
            this.continuation = null
        }
    }
}
