/*
 * Callback that receives a broadcast result as a possibly null event.
 */
package tv.athena.easysignal

// 广播结果回调
interface BroadcastCallback<T> {
    fun onEvent(event: T?)
}
