/*
 * Receives publisher events from an IPublisher and fans them out to a set of registered handlers.
 * Construction registers this adapter as the publisher's event handler, so events flow from the
 * publisher into these overrides, then through dispatch to each handler in mCallbackSet. Handlers
 * join and leave through the addPublishCallback and removePublishCallback overloads, and release
 * empties the set. Publish lifecycle, capture-error and auth-failure events are logged before
 * forwarding, some with uid, sid, ssid and service environment, while the SDK auth result is only
 * logged.
 */
package tv.athena.live.api.stream

import java.util.concurrent.CopyOnWriteArraySet
import app.screenshot.PublisherEventAdapter
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.Releasable
import tv.athena.live.api.log.LiveLog
import tv.athena.live.request.env.ServiceEnvHolder
import tv.athena.live.streamanagerchor.IPublisher
import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats

class PublisherCallbackDispatcher(publisher: IPublisher, val livekitChannelApi: ILiveKitChannelComponentApi) :
        PublisherEventAdapter(), Releasable {

    init {
        // Kotlin runs initializers in declaration order, so this init block runs before the
        // mCallbackSet initializer further down.
        publisher.setEventHandler2(this)
    }

    companion object {
        private const val TAG = "PublisherCallbackDispatcher"
    }

    /**
     * Iteration works on a snapshot, so a handler added or removed during dispatch does not change
     * the current pass and causes no ConcurrentModificationException. Adding the same handler
     * twice keeps one entry.
     */
    private val mCallbackSet = CopyOnWriteArraySet<PublisherEventHandlerEx>()

    /**
     * Runs the action once per handler currently in the set. With no handlers registered, the
     * event is dropped.
     */
    private fun dispatch(action: (PublisherEventHandlerEx) -> Unit) {
        for (callback in mCallbackSet) {
            action(callback)
        }
    }

    /**
     * 日志基本信息
     */
    private fun getBasicLogInfo(): String {
        // getChannelInfo may return null, in which case sid and ssid appear as null in the log
        // text.
        val channelId = livekitChannelApi.getChannelInfo()

        val uid = livekitChannelApi.getYLKLive().uid

        val currentServiceEnv = ServiceEnvHolder.currentServiceEnv

        return " uid = $uid, sid = ${channelId?.sid}, ssid = ${channelId?.ssid}" +
                ", currentServiceEnv = $currentServiceEnv"
    }

    /**
     * 添加主播内部回调
     */
    @Deprecated("后续要删掉")
    fun addPublishCallback(handler: PublisherEventHandlerEx) {
        LiveLog.i(TAG, "addPublishCallback， handler = $handler")
        mCallbackSet.add(handler)
    }

    override fun onAudioCaptureErrorEvent(uid: Long, errorType: Int) {
        LiveLog.e(TAG, "pcd==onAudioCaptureErrorEvent, uid = $uid, errorType = $errorType")
        dispatch { eventHandler ->
            eventHandler.onAudioCaptureErrorEvent(uid, errorType)
        }
    }

    override fun onPublishAuthFailed(isPublish: Boolean, bizAuthStreamType: Int, bizAuthResult: Int) {
        // Used only for the log: 1 gives Video and every other value gives Audio. This differs
        // from streamTypeToStr, where 1 maps to Audio. The raw int is what handlers receive.
        val bizAuthStreamTypeStr = if (bizAuthStreamType == 1) {
            "Video"
        } else {
            "Audio"
        }
        LiveLog.e(
            TAG,
            "onPublishAuthFailed, isPublish = $isPublish, bizAuthStreamType = $bizAuthStreamTypeStr, bizAuthResult = $bizAuthResult"
        )
        dispatch { eventHandler ->
            eventHandler.onPublishAuthFailed(isPublish, bizAuthStreamType, bizAuthResult)
        }
    }

    override fun onPublishFailed(streamType: Int, errCode: Int, errMessage: String?) {
        LiveLog.e(
            TAG,
            "pcd==onPublishFailed, streamType = ${streamTypeToStr(streamType)}, code = $errCode, message = $errMessage, ${getBasicLogInfo()}"
        )
        dispatch { eventHandler ->
            eventHandler.onPublishFailed(streamType, errCode, errMessage)
        }
    }

    override fun onPublishSuccess(streamType: Int) {
        LiveLog.i(
            TAG,
            "pcd==onPublishSuccess, streamType = ${streamTypeToStr(streamType)}, ${getBasicLogInfo()}"
        )
        dispatch { eventHandler ->
            eventHandler.onPublishSuccess(streamType)
        }
    }

    /**
     * Not an override of the adapter, so it runs only when something calls it on this dispatcher
     * directly.
     */
    fun onStartPublish(streamType: Int) {
        LiveLog.i(TAG, "pcd==onStartPublish, streamType = ${streamTypeToStr(streamType)}, ${getBasicLogInfo()}")
        dispatch { eventHandler ->
            eventHandler.onStartPublish(streamType)
        }
    }

    /**
     * Like onStartPublish, reached only by a direct call rather than through the publisher's event
     * handler.
     */
    fun onStopPublish(streamType: Int) {
        LiveLog.i(TAG, "pcd==onStopPublish, streamType = ${streamTypeToStr(streamType)}, ${getBasicLogInfo()}")
        dispatch { eventHandler ->
            eventHandler.onStopPublish(streamType)
        }
    }

    /**
     * 移除主播内部回调
     */
    @Deprecated("后续要删掉")
    fun removePublishCallback(handler: PublisherEventHandlerEx) {
        LiveLog.i(TAG, "removePublishCallback， handler = $handler")
        mCallbackSet.remove(handler)
    }

    /**
     * 添加主播内部回调
     */
    fun addPublishCallback(handler: AbsPublisherEventHandlerEx) {
        LiveLog.i(TAG, "addPublishCallback， handler = $handler")
        mCallbackSet.add(handler)
    }

    /**
     * 移除主播内部回调
     */
    fun removePublishCallback(handler: AbsPublisherEventHandlerEx) {
        LiveLog.i(TAG, "removePublishCallback， handler = $handler")
        mCallbackSet.remove(handler)
    }

    private fun streamTypeToStr(streamType: Int): String {
        // Maps SDK stream type codes to log labels, for example 3 gives Group; 4 or any other
        // unmapped value gives Unknown.
        return when (streamType) {
            2 -> "Video"
            3 -> "Group"
            1 -> "Audio"
            5 -> "BcAudio"
            else -> "Unknown"
        }
    }

    override fun release() {
        // Only drops the handlers. This dispatcher stays registered with the publisher, so later
        // events reach dispatch and are delivered to nobody.
        mCallbackSet.clear()
    }

    override fun onConnectionStatus(status: Int) {
        dispatch { eventHandler ->
            eventHandler.onConnectionStatus(status)
        }
    }

    override fun onFirstLocalAudioFrameSent(elapsed: Int) {
        dispatch { eventHandler ->
            eventHandler.onFirstLocalAudioFrameSent(elapsed)
        }
    }

    override fun onFirstLocalVideoFrameSent(elapsed: Int) {
        dispatch { eventHandler ->
            eventHandler.onFirstLocalVideoFrameSent(elapsed)
        }
    }

    override fun onLocalVideoStats(stats: YLKLocalVideoStats?) {
        dispatch { eventHandler ->
            eventHandler.onLocalVideoStats(stats)
        }
    }

    override fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
        dispatch { eventHandler ->
            if (eventHandler is AbsPublisherEventHandlerEx) {
                eventHandler.onNetworkQuality(uid, txQuality, rxQuality)
            }
        }
    }

    override fun onPublishAudioParams(thunderProfile: Int, params: String?) {
        dispatch { eventHandler ->
            eventHandler.onPublishAudioParams(thunderProfile, params)
        }
    }

    override fun onPublishLagNotify(onPublisherLag: OnPublisherLag?) {
        dispatch { eventHandler ->
            eventHandler.onPublishLagNotify(onPublisherLag)
        }
    }

    override fun onPublishSdkAuthResult(code: Int) {
        // 10007 不打印日志
        if (code == 10007) {
            return
        }
        // The result is only logged and is never passed to handlers.
        LiveLog.i(TAG, "onPublishSdkAuthResult result=$code")
    }

    override fun onSeiSendFail(code: Int) {
        dispatch { eventHandler ->
            eventHandler.onSeiSendFail(code)
        }
    }

    override fun onVideoDownloadPackageLossRate(lossRate: Int, rtt: Int) {
        dispatch { eventHandler ->
            eventHandler.onVideoDownloadPackageLossRate(lossRate, rtt)
        }
    }

    override fun onVideoEncodeResolution(width: Int, height: Int) {
        dispatch { eventHandler ->
            eventHandler.onVideoEncodeResolution(width, height)
        }
    }

    override fun onVideoEncodeType(videoEncoderType: VideoEncoderType?) {
        dispatch { eventHandler ->
            eventHandler.onVideoEncodeType(videoEncoderType)
        }
    }

    override fun onVideoUploadPackageLossRate(lossRate: Int, rtt: Int) {
        dispatch { eventHandler ->
            eventHandler.onVideoUploadPackageLossRate(lossRate, rtt)
        }
    }

    override fun onVideoUploadRateEvent(bitrate: Int, fps: Int) {
        dispatch { eventHandler ->
            eventHandler.onVideoUploadRateEvent(bitrate, fps)
        }
    }
}
