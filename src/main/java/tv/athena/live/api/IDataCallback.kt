/*
 * Reports an async result: onDataLoaded with the value, or onDataNotAvailable with an error code
 * and message.
 */
package tv.athena.live.api

interface IDataCallback<T> {
    fun onDataLoaded(result: T)
    fun onDataNotAvailable(code: Int, message: String)
}
