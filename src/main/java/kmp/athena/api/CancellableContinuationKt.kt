/*
 * Helps bridge callbacks into coroutines: suspendCancellable passes the continuation to the
 * callback wrapped in a ContinuationHolder.
 */
package kmp.athena.api

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

fun <T : Any?> CancellableContinuation<T>.resume(value: T) {
    // Skips continuations that are already resumed or cancelled.
    if (this.isActive) {
        this.resumeWith(Result.success(value))
    }
}


suspend inline fun <T : Any> suspendCancellable(crossinline block: (ContinuationHolder<T>) -> Unit): T =
    suspendCancellableCoroutine { continuation ->
        block(ContinuationHolder(continuation))
    }
