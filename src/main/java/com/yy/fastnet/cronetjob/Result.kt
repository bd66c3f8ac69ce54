/*
 * Request outcome, either a value or an error code, message and throwable; getOrNull gives null on
 * failure.
 */
package com.yy.fastnet.cronetjob

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure(val errorCode: Int = -1, val errorMessage: String? = "", val throwable: Throwable? = null) : Result<Nothing>()

    fun getOrNull(): T? {
        return (this as? Success)?.value
    }
}
