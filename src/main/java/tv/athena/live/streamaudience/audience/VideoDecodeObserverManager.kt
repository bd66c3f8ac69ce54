/*
 * Fans each decoded video frame out to registered listeners through one proxy observer, which
 * getObserver returns. Listeners are added and removed under the object's lock. Each frame the
 * proxy receives is passed unchanged to every listener, in the order they were added.
 */
package tv.athena.live.streamaudience.audience

import app.live.log.Logger2
import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver

internal object VideoDecodeObserverManager {

    private val TAG = "IAthIVideoDecodeObserverFactory"

    private val observers = ArrayList<IAthIVideoDecodeObserver>()

    fun addObserver(iVideoDecodeObserver: IAthIVideoDecodeObserver) {
        synchronized(this) {
            observers.add(iVideoDecodeObserver)
        }
    }

    fun removeObserver(iVideoDecodeObserver: IAthIVideoDecodeObserver) {
        synchronized(this) {
            observers.remove(iVideoDecodeObserver)
        }
    }

    private val proxyObserver: IAthIVideoDecodeObserver =
        object : IAthIVideoDecodeObserver {
            override fun onVideoDecodeFrame(
                streamId: String?,
                w: Int,
                h: Int,
                bytes: ByteArray?,
                length: Int,
                timestamp: Long
            ) {
                // Copying under the lock and calling outside it lets a listener add or remove
                // observers during a frame. This avoids a concurrent-modification error and means
                // the lock is not held while listeners run.
                val snapshot = synchronized(this@VideoDecodeObserverManager) { ArrayList(observers) }
                for (observer: IAthIVideoDecodeObserver in snapshot) {
                    observer.onVideoDecodeFrame(
                        streamId,
                        w,
                        h,
                        bytes,
                        length,
                        timestamp
                    )
                }
            }
        }

    fun getObserver(): IAthIVideoDecodeObserver {
        Logger2.info(
            TAG, "getObserver ${this.toString()} and $proxyObserver"
        )
        return proxyObserver
    }
}
