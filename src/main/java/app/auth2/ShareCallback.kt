/*
 * Callback that receives a share outcome as an integer code.
 */
package app.auth2

interface ShareCallback {
    fun handle(result: Int)
}
