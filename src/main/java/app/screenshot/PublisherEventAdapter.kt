/*
 * Gives each PublisherEventHandler callback an empty body, so subclasses override only the events
 * they need. Events a subclass does not override are silently dropped.
 */
package app.screenshot

import tv.athena.live.streamanagerchor.PublisherEventHandler
import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats

abstract class PublisherEventAdapter : PublisherEventHandler {
    override fun onFirstLocalAudioFrameSent(elapsed: Int) {
    }

    override fun onFirstLocalVideoFrameSent(elapsed: Int) {
    }

    override fun onVideoEncodeType(type: VideoEncoderType?) {
    }

    /**
     * Declared open, not override, so this is a new hook on this class with an empty default.
     */
    open fun onNetworkQuality(userId: String?, txQuality: Int, rxQuality: Int) {}

    override fun onVideoEncodeResolution(width: Int, height: Int) {
    }

    override fun onVideoUploadPackageLossRate(uid: Int, lossRate: Int) {
    }

    override fun onVideoDownloadPackageLossRate(lossRate: Int, delay: Int) {
    }

    override fun onVideoUploadRateEvent(uid: Int, rate: Int) {
    }

    override fun onConnectionStatus(state: Int) {
    }

    /**
     * Auth failures are ignored unless a subclass overrides this.
     */
    override fun onPublishAuthFailed(
        isTokenExpire: Boolean,
        stage: Int,
        reason: Int,
    ) {
    }

    override fun onPublishSdkAuthResult(
        stage: Int
    ) {
    }

    override fun onPublishAudioParams(
        sampleRate: Int,
        frameSize: String?
    ) {
    }

    override fun onAudioCaptureErrorEvent(timestamp: Long, status: Int) {
    }

    override fun onSeiSendFail(reason: Int) {
    }

    /**
     * Publish failures are dropped unless a subclass handles them here.
     */
    override fun onPublishFailed(
        reason: Int,
        isReconnect: Int,
        micError: String?
    ) {
    }

    override fun onPublishSuccess(isReconnect: Int) {
    }

    override fun onLocalVideoStats(stats: YLKLocalVideoStats?) {
    }

    override fun onPublishLagNotify(event: OnPublisherLag?) {
    }
}
