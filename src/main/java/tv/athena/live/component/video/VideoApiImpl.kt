package tv.athena.live.component.video

import android.graphics.Bitmap

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.concurrent.thread

import dispatch.TaskDispatcher

import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ViewerVideoQuality
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.api.video.IVideoApi
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.audio.AudioLogUtil
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.streamaudience.audience.AudiencePlayer
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streambase.model.Channel
import tv.athena.live.utils.AthLiveLog

/**
 * Implementation of the video part of the viewer component
 * @see IVideoApi
 */
internal class VideoApiImpl(private val componentApi: YYViewerComponentApiImpl) : IVideoApi, JoinChannelListener {

    /**
     * the default video lane id
     */
    private var defaultVideoLine = -1

    /**
     * the default video quality
     * @see VideoGearInfo
     */
    private var defaultVideoQuality = ViewerVideoQuality.DEFAULT_HD

    /**
     * the last video lane id
     */
    private var lastVideoLine = -1

    /**
     * the current video quality
     */
    private var currentVideoQuality = ViewerVideoQuality.DEFAULT_HD

    /**
     * the viewer player list
     */
    private val viewerPlayers = CopyOnWriteArrayList<IViewerPlayerApi>()

    /**
     * the join state, reset to 0 before joining a channel
     */
    private var joinState = 0

    /**
     * Pushes the initial line -1 and DEFAULT_HD to the audience, then registers for join events so
     * willJoin can reset per-channel state. unregisterJoinListener undoes the registration.
     */
    init {
        setDefaultVideoLine(-1)
        setDefaultVideoQuality(ViewerVideoQuality.DEFAULT_HD)
        componentApi.getLiveKitChannelApi()?.addJoinChannelListener(this)
    }

    /**
     * add the viewer player
     */
    fun addViewerPlayer(playerApi: IViewerPlayerApi) {
        // Duplicates are ignored, so each player gets exactly one switchQuality call per switch.
        if (viewerPlayers.contains(playerApi)) {
            return
        }
        viewerPlayers.add(playerApi)
        AthLiveLog.info("VideoApiImpl", "addViewerPlayer called with: playerApi = $playerApi, list: $viewerPlayers")
    }

    /**
     * remove the viewer player
     */
    fun removeViewerPlayer(playerApi: IViewerPlayerApi) {
        viewerPlayers.remove(playerApi)
        AthLiveLog.debug("VideoApiImpl", "removeViewerPlayer called with: playerApi = $playerApi, list: $viewerPlayers")
    }

    /**
     * Whether to use Cdn intelligent DNS resolution
     * @param enable true-enable
     */
    override fun enableCdnLocalDns(enable: Boolean) {
        AudioLogUtil.logValue("enableCdnLocalDns() :", enable, "VideoApiImpl")
        componentApi.getAudience()?.enableCdnLocalDns(enable)
    }

    /**
     * Whether to enable fast opening
     * @param enable true-enable
     */
    override fun enableVideo(enable: Boolean) {
        AudioLogUtil.logValue("enableVideo called with: enable = ", enable, "VideoApiImpl")
        componentApi.mPlayerListHolder.getPlayers().forEach {
            it.setVideoEnabled(enable)
        }
    }

    /**
     * Whether to enable fast opening
     * @param enable true-enable
     */
    override fun enableFastAccess(enable: Boolean) {
        AudioLogUtil.logValue("enableFastAccess called with: enable = ", enable, "VideoApiImpl")
        componentApi.getAudience()?.setFastAccess(enable)
    }

    /**
     * Get the instantaneous screen-data of online video streaming
     * @param seatIndex Specify video mic number, a negative value matches any video
     */
    override fun getVideoScreenShot(seatIndex: Int): Bitmap? {
        // When the multi-player holder has a player, it alone answers and the player list is never
        // consulted.
        if (componentApi.mMultiPlayerHolder.getMultiLivePlayer() != null) {
            return componentApi.mMultiPlayerHolder.getMultiLivePlayer()?.getSeatBitmap(seatIndex)
        } else {
            componentApi.mPlayerListHolder.getPlayers().forEach {
                // The first match wins. A negative seatIndex or a mixed stream matches the first
                // player in the list. An empty list ends at the null below.
                if (it.getLiveInfo().micNo == seatIndex || seatIndex < 0 || it.isMix()) {
                    // A fresh collector per request, because a collector's done flag never resets.
                    // This blocks the calling thread for up to about a second.
                    return ScreenShotCollector().requestScreenShot(it)
                }
            }
        }

        return null
    }

    /**
     * set decode type
     *
     * @param decodeType 1- hardware decode, 2- software decode, others- ignored
     */
    override fun setDecodeType(decodeType: Int) {
        AthLiveLog.info("VideoApiImpl", "setDecodeType() called with: decodeType = $decodeType")
        // Only 1 and 2 change anything, and each sets H.264 and H.265 together. Other values only
        // log.
        when (decodeType) {
            2 -> {
                componentApi.getAudience()?.enableH264HwDecode(false)
                componentApi.getAudience()?.enableH265HwDecode(false)
            }
            1 -> {
                componentApi.getAudience()?.enableH264HwDecode(true)
                componentApi.getAudience()?.enableH265HwDecode(true)
            }
            else -> {
                AthLiveLog.errorFormat("VideoApiImpl", "setDecodeType: $decodeType failed")
            }
        }

    }

    /**
     * Set the default lane id
     * @param videoLine The default switchable lane
     */
    override fun setDefaultVideoLine(videoLine: Int) {
        AthLiveLog.info("VideoApiImpl", "setDefaultVideoLine called with: videoLine = $videoLine")
        defaultVideoLine = videoLine
        // The stored default and the audience preference are updated together, so they always
        // match.
        componentApi.getAudience()?.setPreferLineNum(videoLine)
    }

    /**
     * Set the default video quality
     * @param quality The quality of the video
     */
    override fun setDefaultVideoQuality(quality: VideoGearInfo) {
        AthLiveLog.info("VideoApiImpl", "setDefaultVideoQuality called with: quality = $quality")
        defaultVideoQuality = quality
        componentApi.getAudience()?.setPreferGear(quality)
    }

    /**
     * Set the lane switch strategy
     * @param strategy video switch strategy
     */
    override fun setQualitySwitchStrategy(strategy: Int) {
        AthLiveLog.info("VideoApiImpl", "setQualitySwitchStrategy called with: strategy = $strategy")
        componentApi.getAudience()?.setPreferredLineIndex(strategy)
    }

    /**
     * Dynamically switch definitions
     */
    override fun switchQuality(quality: VideoGearInfo, videoLine: Int, source: Int) {
        // Same switch with useHttps false.
        switchQuality(quality, videoLine, source, false)
    }

    override fun willJoin(channel: Channel?) {
        AthLiveLog.info("VideoApiImpl", "willJoin, reset data")
        // Only the per-channel line and quality are reset. The default line and quality carry over
        // to the next channel.
        joinState = 0
        lastVideoLine = -1
        currentVideoQuality = ViewerVideoQuality.DEFAULT_HD
    }

    override fun switchQuality(quality: VideoGearInfo, videoLine: Int, source: Int, useHttps: Boolean) {
        AthLiveLog.info("VideoApiImpl", "sq==switchQuality called with: quality = $quality, videoLine = $videoLine, source: $source,useHttps: $useHttps, playerList: $viewerPlayers")
        // Iterating a CopyOnWriteArrayList walks a snapshot. Players added or removed during the
        // loop do not affect this pass.
        for (player in viewerPlayers) {
            player.switchQuality(quality, videoLine, source, useHttps)
        }
    }

    /**
     * Single use: once done is set, a later request on the same instance returns the earlier
     * result without waiting.
     */
    class ScreenShotCollector : VideoScreenShotCallback {

        private var result: Bitmap? = null
        private var done = false

        override fun onVideoScreenShot(screenShot: Bitmap?) {
            AthLiveLog.info("VideoApiImpl", "onVideoScreenShot: $screenShot")
            result = screenShot
            done = true
        }

        /**
         * Requests a screenshot and blocks for up to about one second waiting for the callback
         */
        fun requestScreenShot(player: AudiencePlayer?): Bitmap? {
            // With a null player nothing is requested, so the loop runs to its timeout and null is
            // returned.
            player?.getVideoScreenShot(this, null)
            var blockTime = 0
            // Polls every 20 ms. The check passes at 1000, so at most 51 sleeps run, about 1020
            // ms. An interrupt ends the wait early and returns whatever has arrived.
            while (!done && blockTime <= 1000) {
                try {
                    Thread.sleep(20)
                    blockTime += 20
                } catch (e: Exception) {
                    break
                }
            }

            AthLiveLog.info("VideoApiImpl", "getVideoScreenShot: blockTimeout=$blockTime result=$result")
            return result
        }
    }

    /**
     * Get the screen screenshot of the video, asynchronous callback
     * @param seatIndex Specify video mic number, a negative value matches any video
     * @param screenShotCallback Get the screenshot callback
     */
    override fun getVideoScreenShot(seatIndex: Int, screenShotCallback: ScreenShotCallback) {
        // Runs the blocking lookup on a new thread and hands the result, possibly null, to the
        // callback via TaskDispatcher. Exceptions thrown by the callback are logged, not rethrown.
        thread {
            val bitmap = getVideoScreenShot(seatIndex)
            TaskDispatcher.post {
                try {
                    screenShotCallback.onScreenShot(bitmap)
                } catch (e: Exception) {
                    AthLiveLog.errorFormat("VideoApiImpl", "getVideoScreenShot callback error:${e.stackTraceToString()}")
                }
            }
        }
    }

    fun getDefaultVideoQuality(): VideoGearInfo = defaultVideoQuality

    fun unregisterJoinListener() {
        componentApi.getLiveKitChannelApi()?.removeJoinChannelListener(this)
    }
}
