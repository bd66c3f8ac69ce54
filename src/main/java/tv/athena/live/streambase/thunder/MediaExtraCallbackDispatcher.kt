/*
 * Fans each media extra-info event (received extra info, send failure status, mixed audio info,
 * mixed video info) out to every registered listener, passing the arguments through unchanged. The
 * listener set is guarded by this instance's monitor, so registration and dispatch from different
 * threads are serialized. Registering or unregistering null only logs and changes nothing.
 * Listeners run while the set is being iterated under the lock, so they must not register or
 * unregister themselves from inside a callback.
 */
package tv.athena.live.streambase.thunder

import app.live.log.Logger2
import java.nio.ByteBuffer
import java.util.HashSet
import tv.athena.live.thunderapi.AthThunderEventHandler
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback

/**
 *@Description: 流媒体额外信息回调代理分发
 */
class MediaExtraCallbackDispatcher : IAthThunderMediaExtraInfoCallback {
    companion object {
        private const val TAG = "AthLiveMediaExtraCallback"
    }

    /**
     * A HashSet, so registering the same listener twice still delivers each event to it once, and
     * the delivery order among listeners is not defined.
     */
    private val callbacks = HashSet<IAthThunderMediaExtraInfoCallback>()

    /**
     *注册
     */
    fun registerExtraCallback(callback: IAthThunderMediaExtraInfoCallback?) {
        if (callback == null) {
            Logger2.info(TAG, "registerExtraCallback null callback")
            return
        }
        synchronized(this) {
            callbacks.add(callback)
        }
    }

    /**
     *注销
     */
    fun unregisterExtraCallback(callback: IAthThunderMediaExtraInfoCallback?) {
        if (callback == null) {
            Logger2.info(TAG, "unRegisterExtraCallback null callback")
            return
        }
        synchronized(this) {
            callbacks.remove(callback)
        }
    }

    override fun onRecvMediaExtraInfo(key: String?, data: ByteBuffer?, size: Int) {
        // Returns before taking the lock when nobody is registered; the same fast path is repeated
        // in every dispatch method below.
        if (callbacks.isEmpty()) {
            return
        }
        synchronized(this) {
            callbacks.forEach{
                it.onRecvMediaExtraInfo(key, data, size)
            }
        }
    }

    override fun onSendMediaExtraInfoFailedStatus(status: Int) {
        if (callbacks.isEmpty()) {
            return
        }
        synchronized(this) {
            callbacks.forEach{
                it.onSendMediaExtraInfoFailedStatus(status)
            }
        }
    }

    override fun onRecvMixAudioInfo(key: String?, infos: ArrayList<AthThunderEventHandler.MixAudioInfo>?) {
        if (callbacks.isEmpty()) {
            return
        }
        synchronized(this) {
            callbacks.forEach{
                it.onRecvMixAudioInfo(key, infos)
            }
        }
    }

    override fun onRecvMixVideoInfo(key: String?, infos: ArrayList<AthThunderEventHandler.MixVideoInfo>?) {
        if (callbacks.isEmpty()) {
            return
        }
        synchronized(this) {
            callbacks.forEach{
                it.onRecvMixVideoInfo(key, infos)
            }
        }
    }

}
