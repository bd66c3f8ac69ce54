/*
 * Acts as an UltronEventHandler that logs each probe and RTMP publish event and then forwards it,
 * with the same arguments, to every callback registered through addEventCallback. The list is
 * locked on itself, so registration, removal and dispatch never interleave, and callbacks run
 * while that lock is held.
 */
package tv.athena.live.api

import com.ultron.UltronEventHandler
import tv.athena.live.utils.AthLiveLog

open class UltronEventCallback : UltronEventHandler() {

    private val TAG = "UltronEventCallback"

    /**
     * Entries are checked with contains, so registering the same callback twice keeps one entry
     * and removing an unregistered one does nothing.
     */
    private val eventCallbacks = ArrayList<UltronEventCallback>()

    fun addEventCallback(ultronEventCallback: UltronEventCallback) {
        synchronized(this.eventCallbacks) {
            if (!eventCallbacks.contains(ultronEventCallback)) {
                eventCallbacks.add(ultronEventCallback)
            }
        }
    }

    fun removeEventCallback(ultronEventCallback: UltronEventCallback) {
        synchronized(this.eventCallbacks) {
            if (eventCallbacks.contains(ultronEventCallback)) {
                eventCallbacks.remove(ultronEventCallback)
            }
        }
    }

    open override fun onProbeResult(code: Int, value: Int) {
        AthLiveLog.info(TAG, "onProbeResult $code, $value")

        synchronized(this.eventCallbacks) {
            val iterator = this.eventCallbacks.iterator()

            // Dispatch iterates the list directly, so a callback must not add or remove callbacks
            // on this instance from inside a handler, because the lock is reentrant and the change
            // would break the running iterator.
            while (iterator.hasNext()) {
                val eventCallback = iterator.next()
                eventCallback.onProbeResult(code, value)
            }
        }
    }

    open override fun onRtmpPublishStatus(code: Int, value: Int) {
        AthLiveLog.info(TAG, "onRtmpPublishStatus $code, $value")

        synchronized(this.eventCallbacks) {
            val iterator = this.eventCallbacks.iterator()

            while (iterator.hasNext()) {
                val eventCallback = iterator.next()
                eventCallback.onRtmpPublishStatus(code, value)
            }
        }

    }

    open override fun onRtmpPublishWarning(code: Int, value: Int, message: String?) {
        AthLiveLog.info(TAG, "onRtmpPublishWarning $code, $value, $message")

        synchronized(this.eventCallbacks) {
            val iterator = this.eventCallbacks.iterator()

            while (iterator.hasNext()) {
                val eventCallback = iterator.next()
                eventCallback.onRtmpPublishWarning(code, value, message)
            }
        }
    }
}
