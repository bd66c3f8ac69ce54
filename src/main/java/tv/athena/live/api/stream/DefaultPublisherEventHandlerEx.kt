/*
 * Gives the same empty callback bodies as AbsPublisherEventHandlerEx, but is declared abstract, so
 * it cannot be created directly and a subclass is still needed. It is not a subtype of
 * AbsPublisherEventHandlerEx and has no onNetworkQuality. It can therefore be registered only
 * through the deprecated addPublisherEventHandler overload that takes PublisherEventHandlerEx.
 */
package tv.athena.live.api.stream

import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats

/**
 * 推流Event Handler
 * 默认的实现，为了兼容调用直接implements PublisherEventHandlerEx扩展新的方法，目前推荐使用的AbsPublisherEventHandlerEx
 *
 * Deprecated("业务请使用 AbsPublisherEventHandlerEx")
 *
 */
@Deprecated("业务请使用 AbsPublisherEventHandlerEx")
abstract class DefaultPublisherEventHandlerEx : PublisherEventHandlerEx {

    /**
     * The empty block bodies here and the `= Unit` bodies further down behave the same: each does
     * nothing and returns Unit.
     */
    override fun onStartPublish(code: Int) {
    }

    override fun onStopPublish(code: Int) {
    }

    override fun onSeiSendFail(code: Int) {
    }

    override fun onPublishLagNotify(lag: OnPublisherLag?) {
    }

    override fun onPublishSdkAuthResult(errorCode: Int) {
    }

    override fun onPublishAudioParams(sampleRate: Int, params: String?) {
    }

    override fun onVideoUploadRateEvent(streamId: Int, rate: Int) {
    }

    override fun onVideoUploadPackageLossRate(streamId: Int, lossRate: Int) {
    }

    override fun onVideoDownloadPackageLossRate(streamId: Int, lossRate: Int) {
    }

    override fun onConnectionStatus(status: Int) {
    }

    override fun onVideoEncodeResolution(width: Int, height: Int) {
    }

    override fun onVideoEncodeType(type: VideoEncoderType?) {
    }

    override fun onFirstLocalAudioFrameSent(elapsed: Int) {
    }

    override fun onFirstLocalVideoFrameSent(elapsed: Int) {
    }

    override fun onLocalVideoStats(videoStats: YLKLocalVideoStats?) {
    }

    /**
     * From here on the bodies use the expression form, but the result is still a no-op.
     */
    override fun onPublishSuccess(channelId: Int) = Unit

    override fun onPublishFailed(channelId: Int, errorCode: Int, msg: String?) = Unit

    override fun onAudioCaptureErrorEvent(errorType: Long, type: Int) = Unit

    override fun onPublishAuthFailed(isPublish: Boolean, streamType: Int, result: Int) = Unit
}
