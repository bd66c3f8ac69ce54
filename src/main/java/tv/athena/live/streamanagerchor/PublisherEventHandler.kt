package tv.athena.live.streamanagerchor

import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats

/**
 * 推流事件回调（Publisher 与 AudioMicrophone 发出）。
 */
interface PublisherEventHandler {
    fun onFirstLocalAudioFrameSent(elapsed: Int)

    fun onFirstLocalVideoFrameSent(elapsed: Int)

    fun onVideoEncodeType(type: VideoEncoderType?)

    fun onVideoEncodeResolution(width: Int, height: Int)

    fun onVideoUploadPackageLossRate(lossRate: Int, delay: Int)

    fun onVideoDownloadPackageLossRate(lossRate: Int, delay: Int)

    fun onVideoUploadRateEvent(bitrate: Int, frameRate: Int)

    fun onConnectionStatus(status: Int)

    fun onPublishAuthFailed(isPublish: Boolean, streamType: Int, result: Int)

    fun onPublishSdkAuthResult(result: Int)

    fun onPublishAudioParams(audioProfile: Int, params: String?)

    fun onAudioCaptureErrorEvent(uid: Long, status: Int)

    fun onSeiSendFail(reason: Int)

    fun onPublishFailed(streamCode: Int, errorCode: Int, msg: String?)

    fun onPublishSuccess(type: Int)

    fun onLocalVideoStats(stats: YLKLocalVideoStats?)

    fun onPublishLagNotify(event: OnPublisherLag?)
}
