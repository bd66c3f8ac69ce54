/*
 * Wraps one player created from the engine service and exposes it as a simple main-video player.
 * Callers configure audio, video, z-order, volume, loops, scale, corner rounding and the
 * container, and these settings are cached in fields so startPlay can push them to the player
 * again. The three startPlay overloads all funnel into the MainPlayerParams one. That one resolves
 * the URL, stops any running playback and hands the player either a P2P data source or plain extra
 * params. It then starts event dispatch and statistics reporting through the event handler. The
 * LivePlayerStreamParams overload also starts a periodic heartbeat request, which stopPlay
 * cancels, and releasePlayer stops playback, destroys the player and empties the container.
 */
package tv.athena.live.component.player

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import com.yy.hiidostatis.api.WellatoSDK

import app.host.ServiceLocator
import app.live.log.Logger2
import decoding.ConnectionState
import app.stream.report.CdnPlayerReportUtil
import app.support.DeviceCpuMemory
import app.support.UuidUtil
import app.garretra.VodPlayerPreference

import tv.athena.live.api.entity.HomePageItemPlayerParams
import tv.athena.live.api.entity.LivePlayerStreamParams
import tv.athena.live.api.entity.MainPlayerParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.ISimpleMainPlayerApi
import tv.athena.live.api.playstatus.AbsPlayStatusListener
import tv.athena.live.api.playstatus.VideoPlayStatusListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.audio.AudioLogUtil
import tv.athena.live.component.player.eventhandler.SimpleMainPlayerEventHandlerImpl
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.bean.PlayerStatisticsInfo
import tv.athena.live.streamaudience.CdnSdkInit
import tv.athena.live.streamaudience.audience.services.OpCdnPlayInfoHeartBeatV2
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.utils.PlayerUrlHelper
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.abtest.YLKAbTest
import tv.athena.live.streambase.config.ipv6.IPv6Manager
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.hiidoreport.CdnPlayerFunction
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.services.LaunchCompletionWrapper
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.retrystrategies.RetryPolicy
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.PeriodicTrigger
import tv.athena.live.utils.AthLiveLog

/**
 * renderViewType is passed to createPlayer when the instance is built and is returned again by
 * getRenderViewType.
 */
class SimpleMainPlayerApiImpl(
    private val componentApi: YYViewerComponentApiImpl,
    private val renderViewType :Int): ISimpleMainPlayerApi {

    companion object {
        /**
         * Base log tag; getTag appends this instance's hashCode, so log lines from several players
         * can be told apart.
         */
        const val TAG: String = "smp==SimpleMainPlayerApiImpl"
    }

    /**
     * INIT at construction and after release, PLAY once startPlay has handed a source to the
     * player, STOP after stopPlay; this class never assigns PLAYING or ERROR itself, they arrive
     * through setPlayState or the internal property.
     */
    enum class PlayState {
        INIT, PLAY, PLAYING, STOP, ERROR
    }

    /**
     * Identifies this player to the engine in both createPlayer and destroyPlayer, so it must stay
     * fixed for the life of the instance.
     */
    private val uuid = UuidUtil.randomUuid()
    private var playerEngine: IAthLivePlayerEngine? = null
    private var mediaPlayer: IAthLiveMediaPlayer? = null
    private var videoView: View? = null
    /**
     * Receives this instance and its tag; it is registered as the player listener in init and also
     * holds the task id and cdps used by the reports.
     */
    private var eventHandler = SimpleMainPlayerEventHandlerImpl(this, getTag())
    private var videoEnabled: Boolean = true
    /**
     * Starts false, so a new player stays silent until enableAudio(true) is called.
     */
    private var audioEnabled: Boolean = false
    /**
     * -1 marks "never set": startPlay pushes the volume only when it is zero or more, and
     * releasePlayer resets it to -1.
     */
    private var audioVolume: Int = -1
    private var container: ViewGroup? = null
    private var scaleMode: VideoScaleMode? = null
    private var zOrderTop: Boolean = false
    private var zOrderMediaOverlay: Boolean = false
    /**
     * Pushed to the player again in startPlay only when the params type equals 2.
     */
    private var loopCount: Int = 0
    /**
     * Corner values are read only by applyCornerOutline, which runs when a render view is created,
     * so changing them has no effect until setVideoContainer runs again.
     */
    private var cornerRadius: Float = 0.0f // 圆角值
    private var cornerType: Int = 0 // 圆角位置
    /**
     * Last URL handed to playback, after the uid was appended; startPlay compares a new URL
     * against it to decide whether to skip.
     */
    private var cdnPlayUrl: String? = ""
    internal var playState: PlayState = PlayState.INIT
    /**
     * Filled by setPlayerStatisticInfo; uid goes into PlayerStatisticsInfo and cdps into every
     * report call.
     */
    private var playerStatUid = ""
    private var playerStatCdps = ""

    /**
     * heartBeatStarted prevents a second heartbeat from starting; the job is built once per start
     * and dropped on stop.
     */
    private var heartBeatStarted = false
    private val heartBeatTrigger = PeriodicTrigger()
    private var heartBeatJob: PeriodicJob? = null
    /**
     * Read each time a heartbeat request is built, so a change through setRotation shows up in the
     * next beat.
     */
    internal var rotation: Int = 0

    init {
        // If the engine service or createPlayer yields null, mediaPlayer stays null and every
        // later call made through ?. silently does nothing.
        if (null == mediaPlayer) {
            playerEngine = ServiceLocator.getService(IAthLivePlayerEngine::class.java)
            mediaPlayer = playerEngine?.createPlayer(uuid, renderViewType, "SMP")
            AthLiveLog.info(getTag(), "createPlayer: mPlayerId=$uuid, mPlayer=$mediaPlayer")
        }
        // Routes the engine's player callbacks to eventHandler; releasePlayer detaches it again
        // before destroying the player.
        mediaPlayer?.setPlayerListener(eventHandler)

        AthLiveLog.info(getTag(), "init:mPlayer=$mediaPlayer")
    }

    /**
     * Falls back to the bare TAG if building the suffixed tag throws.
     */
    private fun getTag(): String =
        try {
            TAG + "@${this.hashCode()}"
        } catch (e: Throwable) {
            Logger2.errorWithThrowable(TAG, "getTag: exception:", e)
            TAG
        }

    override fun setVideoContainer(container: ViewGroup) {
        // Compared through FP.isEqual; the first call, with no previous container, counts as not
        // different.
        val diffContainer = this.container != null && !FP.isEqual(container, this.container!!)
        AthLiveLog.info(getTag(), "setVideoContainer, diffContainer: $diffContainer, container: $container")
        if (diffContainer) {
            // Runs while this.container still points at the old container, so the old view is
            // taken out of the right parent before the swap.
            removeOldVideoView()
        }
        this.container = container
        // Runs even when the same container is passed again; the view returned by the player is
        // detached from any current parent before being added.
        addVideoToContainerIfNeed()
    }

    override fun setScaleMode(mode: VideoScaleMode?) {
        // A null mode is ignored and the previous mode stays in place.
        if (mode == null) {
            AthLiveLog.errorFormat(getTag(), "setScaleMode with null, do nothing")
            return
        }
        AthLiveLog.info(getTag(), "setScaleMode from $scaleMode to $mode")
        scaleMode = mode
        // Unlike audio and z-order, the stored scale mode is not pushed again by startPlay.
        applyVideoScale(mode)
    }

    override fun setAudioStreamsVolume(volume: Int) {
        // Cached so startPlay can apply it again; a negative value is stored but then skipped by
        // startPlay.
        this.audioVolume = volume
        mediaPlayer?.setAudioStreamsVolume(volume)
    }

    override fun enableAudio(enabled: Boolean) {
        AudioLogUtil.logValue("enableAudio ", enabled, getTag())
        this.audioEnabled = enabled
        mediaPlayer?.enableAudio(enabled)
    }

    override fun enableVideo(enabled: Boolean) {
        AudioLogUtil.logValue("enableVideo ", enabled, getTag())
        this.videoEnabled = enabled
        mediaPlayer?.enableVideo(enabled)

        // The video-enable report is sent only once startPlay has stored a task id on the handler.
        val taskId = eventHandler?.getPlayerTaskId()
        if (taskId != null) {
            CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CallSetVideoEnable(enabled, taskId, playerStatCdps))
        }
    }

    override fun setZOrderTop(enabled: Boolean) {
        this.zOrderTop = enabled
        mediaPlayer?.setZOrderTop(enabled)
    }

    override fun setZOrderMediaOverlay(enabled: Boolean) {
        this.zOrderMediaOverlay = enabled
        mediaPlayer?.setZOrderMediaOverlay(enabled)
    }

    /**
     * Pause and resume go straight to the player and leave playState unchanged.
     */
    override fun pausePlay() {
        mediaPlayer?.pause()
    }

    override fun resumePlay() {
        mediaPlayer?.resume()
    }

    override fun releasePlayer() {
        AthLiveLog.info(getTag(), "releasePlayer ,mPlayer=$mediaPlayer")
        // Stopping first halts playback, stops dispatch and the heartbeat, and sends the stop
        // report while the player still exists.
        stopPlay()
        // Read before eventHandler.clear() at the end, so the destroy report still carries the
        // task id.
        val taskId = eventHandler?.getPlayerTaskId()
        if (taskId != null) {
            CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CallDestroyCdnPlayer(taskId, playerStatCdps))
        }
        playState = PlayState.INIT
        if (mediaPlayer != null) {
            // The listener is detached before destroyPlayer, so no callbacks reach the handler
            // during teardown.
            mediaPlayer!!.setPlayerListener(null)
            if (playerEngine != null) {
                playerEngine!!.destroyPlayer(mediaPlayer!!, uuid, true)
            }
            // Removes every child of the container, not only the video view, and only when a
            // player exists.
            container?.removeAllViews()
            container = null
        }
        audioVolume = -1
        eventHandler?.clear()
    }

    override fun addPlayEventHandler(listener: VideoPlayStatusListener?) {
        AthLiveLog.info(getTag(), "addPlayEventHandler $listener")
        eventHandler?.addListener(listener)
    }

    override fun addPlayEventHandler(listener: AbsPlayStatusListener?) {
        AthLiveLog.info(getTag(), "addPlayEventHandler $listener")
        eventHandler?.addListener(listener)
    }

    override fun removePlayEventHandler(listener: VideoPlayStatusListener?) {
        AthLiveLog.info(getTag(), "removePlayEventHandler $listener")
        eventHandler?.removeListener(listener)
    }

    override fun removePlayEventHandler(listener: AbsPlayStatusListener?) {
        AthLiveLog.info(getTag(), "removePlayEventHandler $listener")
        eventHandler?.removeListener(listener)
    }

    override fun setNumberOfLoops(loops: Int) {
        // Stored as well as applied so startPlay can push it again for type 2 playback.
        this.loopCount = loops
        mediaPlayer?.setNumberOfLoops(loops)
    }

    /**
     * Call this before startPlay, because startPlay reads playerStatUid and playerStatCdps when it
     * builds the statistics and the start report.
     */
    override fun setPlayerStatisticInfo(uid: String, cdps: String) {
        playerStatUid = uid
        playerStatCdps = cdps
        eventHandler?.setCdps(cdps)
        AthLiveLog.info(getTag(), "setPlayerStatisticInfo uid:$playerStatUid cdps:$playerStatCdps")
    }

    /**
     * Only stored; takes effect the next time a render view is created.
     */
    override fun setVideoViewCorner(radius: Float, cornerType: Int) {
        this.cornerRadius = radius
        this.cornerType = cornerType
    }

    /**
     * Parses the stream JSON into LiveInfo entries, keeps the first, picks one stream, takes its
     * line with a URL and hands everything to the MainPlayerParams overload. A null or empty
     * input, or any missing step along the way, ends with a log entry and no playback.
     */
    override fun startPlay(playerParams: HomePageItemPlayerParams?) {
        if (playerParams == null || playerParams.streamInfoJsonStr.isNullOrEmpty()){
            Logger2.error(getTag(), "startPlay invalid params: $playerParams")
            return
        }
        Logger2.error(getTag(), "startPlay with json playerParams, " +
        "isP2p:${playerParams.isP2p}, myUid:${playerParams.myUid}, ssid:${playerParams.ssid}")

        val parseRes = LiveInfo.generateByJson(playerParams.streamInfoJsonStr,1)
        if (parseRes.isNullOrEmpty()) {
            Logger2.error(getTag(), "startPlay ignore, json parse result is empty")
            return
        }
        val liveInfo = parseRes.first()
        if (liveInfo == null) {
            Logger2.error(getTag(), "startPlay ignore, liveInfoSet has null liveInfo")
            return
        }
        // Only entries with gear 1 are kept, split by encode value 101 into list265 and 100 into
        // list264.
        val list265 = liveInfo.streamInfoList?.filter {
            it.video?.videoGearInfo?.gear == 1 && it.video?.encode == 101
        }
        val list264 = liveInfo.streamInfoList?.filter {
            it.video?.videoGearInfo?.gear == 1 && it.video?.encode == 100
        }
        val isSupport265 = ConnectionState.isSupport265()
        Logger2.info(getTag(), "startPlay isSupport265:$isSupport265, 265 list size:${list265?.size ?: -1}, 264 list size:${list264?.size ?: -1}")
        // list265 is used only when ConnectionState.isSupport265() is true and that list is
        // non-empty; otherwise list264 is used, which may itself be empty.
        val standardGearStreamInfoList = if (isSupport265 && !list265.isNullOrEmpty()) list265 else list264
        if (standardGearStreamInfoList.isNullOrEmpty()) {
            Logger2.info(getTag(), "startPlay ignore, no standard gears")
            return
        }

        var targetStreamInfo: StreamInfo? = null
        var targetRate: Int = 0
        // Keeps the entry with the highest codeRate, and ties keep the earlier entry. For example,
        // rates 800, 1200, 1200 pick the first 1200. A missing rate counts as 0 and never beats
        // the starting 0, so if every rate is 0 targetStreamInfo stays null.
        standardGearStreamInfoList.forEach {
            val rate = it.video?.codeRate ?: 0
            if (rate > targetRate) {
                targetRate = rate
                targetStreamInfo = it
            }
        }
        if (targetStreamInfo == null) {
            Logger2.info(getTag(), "startPlay ignore, null targetStreamInfo")
            return
        }
        Logger2.info(getTag(), "startPlay encode:${targetStreamInfo?.video?.encode ?: -1}, targetStreamInfo:$targetStreamInfo")

        val line = targetStreamInfo?.lineHasUrl
        if (line == null) {
            Logger2.info(getTag(), "startPlay ignore, null line")
            return
        }

        // Type 1 and the line number are passed, and anchorUid defaults to 0. myUid becomes the
        // uid string, so the next overload appends it to the URL; a null line URL becomes "",
        // which that overload rejects.
        startPlay(
            MainPlayerParams(playerParams.isP2p,
                line.url ?: "",
                playerParams.ssid,
                playerParams.myUid.toString(),
                1,
                line.no,
                targetStreamInfo?.anchorUid ?:0
            )
        )
    }

    /**
     * Main entry point. It validates the URL, builds the final URL, skips or restarts existing
     * playback, applies the cached settings, chooses a source path by type and P2P eligibility,
     * and then starts dispatch, statistics and the start report.
     */
    override fun startPlay(playerParams: MainPlayerParams?) {
        if (playerParams == null) {
            Logger2.error(getTag(), "playerParams == null")
            return
        }
        AthLiveLog.info(getTag(), "playerParams=$playerParams")
        val oriPlayUrl = playerParams.cdnPlayUrl
        if (oriPlayUrl.isEmpty()) {
            Logger2.error(getTag(), "cdnPlayUrl == null")
            return
        }
        // A non-empty uid is appended through PlayerUrlHelper; toLong throws NumberFormatException
        // if the uid is not numeric.
        val finalPlayUrl = if (playerParams.uid.isNotEmpty()) {
            resolveP2pUrl(oriPlayUrl, playerParams.uid.toLong())
        } else {
            oriPlayUrl
        }
        // Only an identical URL in the PLAYING state is skipped. The same URL in the PLAY state
        // falls through, is stopped and is started again.
        if (finalPlayUrl == cdnPlayUrl && playState == PlayState.PLAYING) {
            Logger2.error(getTag(), "startPlay fail $finalPlayUrl is $playState")
            return
        }
        if (PlayState.PLAY == playState || PlayState.PLAYING == playState) {
            AthLiveLog.info(getTag(), "startPlay: try to stop last")
            // Stopping here also ends the heartbeat and sends the stop report for the previous
            // task id.
            stopPlay()
        }
        AthLiveLog.info(getTag(), "startPlay cdnPlayUrl=$finalPlayUrl ,mPlayer=$mediaPlayer")
        // State and URL are recorded before the player is configured, so a repeated call sees the
        // new values.
        playState = PlayState.PLAY
        cdnPlayUrl = finalPlayUrl

        // 状态同步
        mediaPlayer?.setZOrderTop(zOrderTop)
        // Applies the values last cached by the setters, so each new playback starts with them.
        mediaPlayer?.setZOrderMediaOverlay(zOrderMediaOverlay)
        mediaPlayer?.enableAudio(audioEnabled)
        mediaPlayer?.enableVideo(videoEnabled)
        if (audioVolume >= 0) {
            mediaPlayer?.setAudioStreamsVolume(audioVolume)
        }

        // Type 2 sets loops and calls enableLog(false, url). Any other type is given the URL
        // either inside a P2P param or through setExtraParams.
        if (playerParams.type == 2) {
            mediaPlayer?.setNumberOfLoops(loopCount)
            mediaPlayer?.enableLog(false, finalPlayUrl)
        } else {
            if (isP2pEnabled(playerParams.isUseP2p(), finalPlayUrl)) {
                // rid is everything before the first '?'. For example, "a/b?x=1" gives "a/b", and
                // a URL without '?' gives the whole URL.
                val dataParams = finalPlayUrl.split("?")
                val rid = dataParams.getOrNull(0)
                val p2pParam = P2pLiveDataSourceParam(finalPlayUrl, rid, playerParams.roomId, playerParams.uid)
                VodPlayerPreference.setDuration(playerParams.uid.toLong())
                mediaPlayer?.setP2pParam(p2pParam)
            } else {
                mediaPlayer?.setExtraParams(finalPlayUrl)
            }
        }
        // The value returned by getPlayerState serves as the task id, and it is 0 when there is no
        // player; later reports and enableVideo read it back from the handler.
        val taskId = mediaPlayer?.getPlayerState() ?: 0
        eventHandler?.setPlayerTaskId(taskId)
        eventHandler?.startDispatch()
        // Uses the cdps cached at this moment; a later setPlayerStatisticInfo does not resend the
        // statistics.
        setPlayerStatisticInfoInternal(taskId, playerStatCdps, playerParams)
        CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CallStartPlay(taskId, playerStatCdps, true, true))
    }

    /**
     * Maps the stream params into MainPlayerParams with type 1, plays it, and then starts the
     * heartbeat. The heartbeat starts even if startPlay returned early, and if a heartbeat is
     * already running its new values are ignored.
     */
    override fun startPlay(livePlayerStream: LivePlayerStreamParams?) {
        if (livePlayerStream == null) {
            Logger2.error(getTag(), "livePlayerPkParams == null")
            return
        }
        AthLiveLog.info(getTag(), "startPlay livePlayerStream=$livePlayerStream")
        val playerParams = MainPlayerParams(
            livePlayerStream.isP2P,
            livePlayerStream.cdnPlayUrl,
            livePlayerStream.subStr, livePlayerStream.uid.toString(),
            1,
            livePlayerStream.lineNo,
            livePlayerStream.anchorUid,
        )
        startPlay(playerParams)
        sendHeartBeat(livePlayerStream.uid, livePlayerStream.topStr, livePlayerStream.subStr,
            livePlayerStream.isP2P, livePlayerStream.staticRate, livePlayerStream.curLine,
            livePlayerStream.lineId, livePlayerStream.streamKey, livePlayerStream.reportJson)
    }

    /**
     * Can be called when nothing is playing. The heartbeat stop returns early, and the report is
     * sent only if a task id exists.
     */
    override fun stopPlay() {
        AthLiveLog.info(getTag(), "stopPlay ,mPlayer=$mediaPlayer")
        playState = PlayState.STOP
        mediaPlayer?.halt()
        eventHandler?.stopDispatch()
        stopSendHeartBeat()
        val taskId = eventHandler?.getPlayerTaskId()
        if (taskId != null) {
            CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CdnPlayerStopPlay(taskId, playerStatCdps))
        }
    }


    /**
     * Detaches the view but keeps the videoView reference, unlike removeOldVideoView, which also
     * clears it.
     */
    override fun removeVideoView() {
        if (videoView != null) {
            AthLiveLog.info(getTag(), "removeVideoView, mVideoView: $videoView")
            container?.removeView(videoView)
        }
    }

    /**
     * Asks the player for a render view, argument 2, on every call, applies the corner outline and
     * adds the view to the container. Nothing happens if the container or the player is null.
     */
    private fun addVideoToContainerIfNeed() {
        if (container == null) {
            AthLiveLog.warn(getTag(), "addVideoToContainerIfNeed: ignore, video container is null")
        } else {
            val target = mediaPlayer
            if (target == null) {
                AthLiveLog.warn(getTag(), "addVideoToContainerIfNeed: ignore, player is null")
            } else {
                videoView = target.createRenderView(2)
                applyCornerOutline(videoView)
                val surface = videoView
                if (surface == null) {
                    AthLiveLog.warn(getTag(), "addVideoToContainerIfNeed: ignore, mVideoView is null")
                } else {
                    // Android's addView throws IllegalStateException for a child that already has
                    // a parent, so the view is detached first.
                    if (surface.getParent() != null) {
                        AthLiveLog.info(getTag(), "addVideoToContainerIfNeed: VodPlayerView has already added, try to remove")
                        (surface.getParent() as? ViewGroup)?.removeView(surface)
                    }
                    AthLiveLog.info(getTag(), "addVideoToContainerIfNeed: videoView: $surface, container=$container")
                    container?.addView(surface)
                }
            }
        }
    }

    private fun applyVideoScale(videoScale: VideoScaleMode?) {
        if (videoScale == null) {
            Logger2.error(getTag(), "videoScale == null")
            return
        }

        // Converts the mode with toScaleModeValue, for example ASPECT_FIT to 1, before passing it
        // to the player.
        val value = toScaleModeValue(videoScale)

        Logger2.info(getTag(), "videoScale=$videoScale")
        mediaPlayer?.setScaleMode(value)
    }

    /**
     * True only when all of these hold: the caller's flag, SystemConfigManager.isP2pEnabled,
     * CdnSdkInit.isUseP2p, a URL not starting with "https", and an ipStack of 1, or of 3 while the
     * AB value is not 2. For example, ipStack 3 with AB value 2 gives false, while ipStack 1
     * ignores the AB value.
     */
    private fun isP2pEnabled(isP2p: Boolean, finalPlayUrl: String): Boolean {
        val isP2p1 = isP2p && SystemConfigManager.isP2pEnabled()
        val ab = YLKAbTest.getAbValue(YLKAbTest.IPV6)
        val isAbHit = ab == 2
        val ipStack = IPv6Manager.getInstance().getIpStack()
        val isHttps = finalPlayUrl.startsWith("https")

        val isP2True = CdnSdkInit.isUseP2p() && !isHttps && isP2p1 && (ipStack == 1L || (ipStack == 3L && !isAbHit))
        AthLiveLog.info(getTag(), "isEnableP2p:$isP2True, hitIpV6=$isAbHit, ipStack=$ipStack, https=$isHttps")
        return isP2True
    }

    private fun applyCornerOutline(view: View?) {
        // With a radius of 0 or less no outline provider is set here, and the view keeps whatever
        // outline it had.
        if (cornerRadius > 0.0f) {
            view?.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(v: View?, outline: Outline?) {
                    // cornerType 2 moves the rectangle's top up by the radius, pushing the top
                    // corners outside the view. cornerType 1 extends the bottom by the radius
                    // instead. For example, radius 20, height 300 and type 1 gives a rect from 0
                    // to 320, so only the top corners clip rounded.
                    val offsetHeight = if (cornerType == 2) {
                        -cornerRadius
                    } else {
                        0.0f
                    }
                    val expandHeight = if (cornerType == 1) {
                        cornerRadius
                    } else {
                        0.0f
                    }
                    if (v != null && outline != null) {
                        outline.setRoundRect(0, offsetHeight.toInt(), v.width, v.height + expandHeight.toInt(), cornerRadius)
                    }
                }
            })
            view?.setClipToOutline(true)
        } else {
            AthLiveLog.warn(getTag(), "setOutlineProvider方法要求版本5.0及以上")
        }
    }

    /**
     * Clears the reference so a later removeVideoView does not target a view that belonged to the
     * previous container.
     */
    private fun removeOldVideoView() {
        if (videoView != null) {
            AthLiveLog.info(getTag(), "removeOldVideoView, oldContainer: $container, oldVideoView: $videoView")
            container?.removeView(videoView)
            videoView = null
        }
    }

    private fun stopSendHeartBeat() {
        Logger2.info(getTag(),"stopSendHeartBeat: startedTime = $heartBeatStarted")
        if (!heartBeatStarted) {
            return
        }

        // The trigger is stopped and the job removed and cleared, so the next sendHeartBeat builds
        // a fresh job with new arguments.
        heartBeatStarted = false
        heartBeatJob?.let {
            heartBeatTrigger.stop()
            heartBeatTrigger.removeJob(it)
            heartBeatJob = null
        }
    }

    /**
     * The arguments are captured once by the job's lambda, so every beat repeats them; only
     * rotation is read fresh in each request.
     */
    private fun sendHeartBeat(uid : Long, topStr: String,
                      subStr: String,
                      isP2P: Int,
                      staticRate: Int,
                      curLine: Int,
                      lineId: Int, streamKey: String, reportJson: String) {
        Logger2.info(getTag(),"sendHeartBeat: startedTime = $heartBeatStarted")
        if (heartBeatStarted) {
            return
        }
        heartBeatStarted = true
        // playReportTime is treated as seconds; a value of 30 gives an interval of 30000
        // milliseconds.
        val interval = SystemConfigManager.getSystemConfig().playReportTime * 1000L
        Logger2.info(getTag(), "sendHeartBeat interval[$interval]")
        if (heartBeatJob == null) {
            heartBeatJob = PeriodicJob(interval, true, { true }) { job, completion ->
                    sendHeartbeatOnce(uid, topStr, subStr, isP2P, staticRate, curLine, lineId, streamKey, reportJson)
                    completion.complete(job, true)
                }
            // Fires the first beat at once, then registers the job and starts the trigger for the
            // periodic beats.
            heartBeatJob?.fireImmediately()
            heartBeatTrigger.addJob(heartBeatJob!!)
            heartBeatTrigger.start()
        }
    }

    /**
     * Builds a Channel from topStr and subStr and an OpCdnPlayInfoHeartBeatV2 carrying the current
     * rotation, then runs it through ServiceManager with a default RetryPolicy. The result
     * callback only logs, and a failure is logged at debug level after the superclass handling.
     */
    private fun sendHeartbeatOnce(uid : Long, topStr: String, subStr: String,
                          isP2P: Int,
                          staticRate: Int,
                          curLine: Int,
                          lineId: Int,
                          streamKey: String,
                          reportJson: String
                          ) {
        val channel = Channel(topStr, subStr)
        Logger2.info("csh==", "${getTag()} sendHeartbeatOnce: uid:$uid, channel:$channel")
        val request =
            OpCdnPlayInfoHeartBeatV2(
                uid,
                channel, isP2P, rotation,
                staticRate,
                curLine,
                lineId,
                false,
                0,
                streamKey,
                reportJson,
                0, 0, 0, 0, 0, "", {
                    result, seq->
                    Logger2.info("csh==", "${getTag()} sendHeartbeatOnce: result:$result, seq:$seq")
                })
        ServiceManager.getInstance().executeOperation(request, object :
            LaunchCompletionWrapper<StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse>() {
            // Tells the wrapper which response type to decode for this operation.
            override fun getMessageClass(): Class<StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse> {
                return StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse::class.java
            }

            override fun onFailure(
                failure: LaunchFailure?,
                serviceName: String?,
            ) {
                super.onFailure(failure, serviceName)
                Logger2.debug("csh==", "${getTag()} sendHeartbeatOnce heart send failed.")
            }
        }, RetryPolicy())
    }

    /**
     * Appends the player uid to the URL through PlayerUrlHelper.appendPlayerUid.
     */
    private fun resolveP2pUrl(url: String, bid: Long) : String {
        return PlayerUrlHelper.appendPlayerUid(url, bid)
    }

    private fun toScaleModeValue(scaleMode: VideoScaleMode) : Int {
        // These integers are what the player's setScaleMode receives; any mode other than the two
        // listed maps to 0.
        return when(scaleMode) {
            VideoScaleMode.CLIP_TO_BOUNDS -> {
                2
            }
            VideoScaleMode.ASPECT_FIT -> {
                1
            }
            else -> 0
        }
    }

    /**
     * startPlay reads this state to decide whether to skip or to stop before restarting, so
     * setting it from outside changes that decision.
     */
    fun setPlayState(playState: PlayState) {
        this.playState = playState
    }

    /**
     * Returns "" before the first startPlay, since that is the initial value.
     */
    fun getCdnPlayUrl(): String? = cdnPlayUrl

    fun getRenderViewType(): Int = renderViewType

    fun setRotation(rotation: Int) {
        this.rotation = rotation
    }

    override fun getVideoScreenShot(callback: ScreenShotCallback) {
        // With no player, the callback is invoked at once with null.
        mediaPlayer?.takeScreenShot(callback, null)?: callback.onScreenShot(null)
    }

    override fun toString(): String {
        // Printing the instance, as the log calls do, shows the hashCode-suffixed tag.
        return getTag()
    }

    /**
     * Returns without sending if Env has no appInfo or versions. An anchorUid of 0 and a lineNo of
     * -1 are sent as empty strings; for example, lineNo 3 becomes "3". The uid field comes from
     * playerStatUid rather than params.uid.
     */
    private fun setPlayerStatisticInfoInternal(taskId: Int, cDps: String, params: MainPlayerParams) {
        val appInfo = Env.getInstance().appInfo
        val metaData = Env.getInstance().versions
        if (appInfo == null || metaData == null) {
            Logger2.error(getTag(), "setPlayerStatisticInfo null return")
            return
        }
        // The screen resolution and the getHdid value both come from the Env context.
        val screen = DeviceCpuMemory.getScreenResolution(Env.getInstance().context)
        val anchorUidStr = if (params.anchorUid != 0L) {
            params.anchorUid.toString()
        } else {
            ""
        }
        val lineNoStr = if (params.lineNo != -1) {
            params.lineNo.toString()
        } else {
            ""
        }

        val playerStatisticsInfo = PlayerStatisticsInfo(
            appInfo.sceneId,
            anchorUidStr,
            playerStatUid,
            params.roomId,
            metaData.clientVersion, WellatoSDK.getInstance().getHdid(Env.getInstance().context),
            lineNoStr,
            metaData.systemVersion,
            screen,
            cDps
        )
        AthLiveLog.info(getTag(), "setPlayerStatisticInfo playerStatisticsInfo:$playerStatisticsInfo")
        mediaPlayer?.onStatisticsUpdate(taskId, playerStatisticsInfo)
    }

}
