/*
 * Adds fold and map over ApiResult, and wraps blocks so that thrown exceptions become a Failure
 * instead of propagating.
 */
package kmp.athena.api

inline fun <R: Any?, reified T : Any> ApiResult<T>.fold(
    onSuccess: (T) -> R,
    onFailure: (ApiResult.Failure) -> R
): R {
    val err = error()
    if (err == null) {
        // error() returned null, so this is a Success.
        return onSuccess((this as ApiResult.Success).value)
    } else {
        return onFailure(err)
    }
}

inline fun <R: Any, reified T : Any> ApiResult<T>.map(transform: (T) -> R): ApiResult<R> {
    return if (this.isSuccess) {
        ApiResult.Success(transform((this as ApiResult.Success).value))
    } else {
        // A Failure is returned unchanged, since as an ApiResult<Nothing> it already fits
        // ApiResult<R>.
        this as ApiResult.Failure
    }
}

internal inline fun <T, R> runCatchingWith(t: T, block: (T) -> R): ApiResult<R> {
    return try {
        ApiResult.Success(block(t))
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }
}

internal inline fun <R> runCatching(block: () -> R): ApiResult<R> {
    return try {
        ApiResult.Success(block())
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }
}

val unitSuccess = ApiResult.Success(Unit)
