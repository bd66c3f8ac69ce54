/*
 * Job result callback: a response on success, or an error code and description on failure.
 */
package tv.athena.easysignal

interface JobCallback<T> {
    fun onSuccess(resp: T)
    fun onFailure(code: Int, desc: String?)
}
