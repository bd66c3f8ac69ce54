/*
 * Suspends the caller and passes the block a ContinuationHolder2 wrapping the cancellable
 * continuation, which the block keeps and resumes later.
 */
package share

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> suspendCancellable(block: (ContinuationHolder2<T>) -> Unit): T {
    return suspendCancellableInline(block)
}

private suspend inline fun <T> suspendCancellableInline(crossinline block: (ContinuationHolder2<T>) -> Unit): T =
    suspendCancellableCoroutine { block(ContinuationHolder2(it)) }
