/*
 * Supplies empty bodies for the publisher callbacks, so a subclass overrides only the events it
 * cares about and ignores the rest. The class is not abstract, so it must cover every abstract
 * callback in PublisherEventHandlerEx and its parent PublisherEventHandler. Each body returns Unit
 * and keeps no state, so callbacks may arrive in any order or not at all without effect.
 */
package tv.athena.live.api.stream

import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats

open class AbsPublisherEventHandlerEx : PublisherEventHandlerEx {
    /**
     * Only onStartPublish and onStopPublish are declared by PublisherEventHandlerEx itself; the
     * other overrides come from PublisherEventHandler.
     */
    override fun onStartPublish(code: Int) = Unit

    override fun onStopPublish(code: Int) = Unit

    override fun onSeiSendFail(code: Int) = Unit

    override fun onPublishLagNotify(lag: OnPublisherLag?) = Unit

    override fun onPublishSdkAuthResult(errorCode: Int) = Unit

    override fun onPublishAudioParams(sampleRate: Int, params: String?) = Unit

    /**
     * Declared here with no override, so it is not part of PublisherEventHandlerEx and can be
     * called only through a reference typed as this class.
     */
    open fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) = Unit

    override fun onVideoUploadRateEvent(streamId: Int, rate: Int) = Unit

    override fun onVideoUploadPackageLossRate(streamId: Int, lossRate: Int) = Unit

    override fun onVideoDownloadPackageLossRate(streamId: Int, lossRate: Int) = Unit

    override fun onConnectionStatus(status: Int) = Unit

    override fun onFirstLocalAudioFrameSent(elapsed: Int) = Unit

    override fun onFirstLocalVideoFrameSent(elapsed: Int) = Unit

    override fun onLocalVideoStats(videoStats: YLKLocalVideoStats?) = Unit

    override fun onPublishSuccess(channelId: Int) = Unit

    override fun onPublishFailed(channelId: Int, errorCode: Int, msg: String?) = Unit

    override fun onAudioCaptureErrorEvent(errorType: Long, type: Int) = Unit

    override fun onPublishAuthFailed(isPublish: Boolean, streamType: Int, result: Int) = Unit

    override fun onVideoEncodeResolution(width: Int, height: Int) = Unit

    override fun onVideoEncodeType(type: VideoEncoderType?) = Unit
}
