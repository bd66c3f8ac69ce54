/*
 * Represents an outcome as Success holding a value or Failure holding an optional code, message
 * and throwable.
 */
package kmp.athena.api

sealed interface ApiResult<out T> {
    val isFailure: Boolean
        get() = this is Failure
    val isSuccess: Boolean
        get() = this !is Failure

    fun getOrNull(): T? = if (this is Success) value else null

    fun error(): Failure? = this as? Failure

    data class Success<out T> (val value: T) : ApiResult<T>

     /**
      * Failure is an ApiResult<Nothing>, so it fits any ApiResult<T>.
      */
     data class Failure(
         val errorCode: Int = -1,
         val errorMsg: String? = null,
         val throwable: Throwable? = null
     ) : ApiResult<Nothing>
}
