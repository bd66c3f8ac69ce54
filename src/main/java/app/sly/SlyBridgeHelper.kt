/*
 * Static pass-throughs to SlyBridge. sendMessage posts a message, and the two observer methods add
 * or remove an observer, returning SlyBridge's Boolean result unchanged.
 */
package app.sly

import tv.athena.core.sly.SlyBridge
import tv.athena.core.sly.SlyMessage

@Deprecated("consider upgrade kotlin and use kotlin StateFlow or SharedFlow")
class SlyBridgeHelper {

    companion object {
        fun sendMessage(message: SlyMessage) {
            SlyBridge.post(message)
        }

        fun registerObserver(observer: Any): Boolean {
            return SlyBridge.register(observer)
        }

        /**
         * Pass the same instance that was given to registerObserver.
         */
        fun unregisterObserver(observer: Any): Boolean {
            return SlyBridge.unregister(observer)
        }
    }
}
