/*
 * Extends ResultCallback with a result report and a separate finish signal.
 */
package ads.reward

interface LoadCallback<T> : ResultCallback<T> {
    fun onResult(error: ErrorInfo?, info: PayCallbackBean?)
    fun onFinish()
}
