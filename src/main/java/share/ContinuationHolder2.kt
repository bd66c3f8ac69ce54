/*
 * Keeps a cancellable continuation and clears it on cancellation, so a null value tells holders
 * the coroutine was cancelled.
 */
package share

import kotlinx.coroutines.CancellableContinuation

class ContinuationHolder2<T>(
    continuation: CancellableContinuation<T>
) {
    var continuation: CancellableContinuation<T>? = continuation
        private set

    init {
        continuation.invokeOnCancellation {
            this.continuation = null
        }
    }
}
