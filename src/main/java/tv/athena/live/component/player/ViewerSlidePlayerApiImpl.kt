/*
 * Plays one live stream inside a sliding viewer list: a live-info JSON is parsed, the stream
 * matching the preferred gear is chosen, and its line URL is tagged for slide play and the viewer
 * uid. Playback then starts on an engine-created player, either by P2P or directly. Settings such
 * as z-order, scale mode, dynamic params and extra-info callbacks are cached in fields, so they
 * can be set before a player exists and are pushed to it in startPlay. setVideoContainer and
 * startPlay may come in either order, because both try to attach the render view. release tears
 * everything down and unregisters the instance from PlayerRegistry.
 */
package tv.athena.live.component.player

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.host.ServiceLocator
import com.yy.hiidostatis.api.WellatoSDK
import app.garretra.VodPlayerPreference
import app.support.DeviceCpuMemory
import player.events.PlayerEventDispatcher
import tv.athena.live.api.entity.BasePlayerStartParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.IViewerSlidePlayerApi
import tv.athena.live.api.playstatus.AbsBasePlayerEventHandler
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.audio.AudioLogUtil
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.bean.PlayerStatisticsInfo
import tv.athena.live.player.vodplayer.AthLiveMediaPlayerFactory
import tv.athena.live.streamaudience.CdnSdkInit
import tv.athena.live.streamaudience.audience.streamline.StreamLineSelector
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.utils.PlayerUrlHelper
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.abtest.YLKAbTest
import tv.athena.live.streambase.config.ipv6.IPv6Manager
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog
import java.util.UUID

/**
 * Each instance registers itself in PlayerRegistry under a fresh playerId at construction and is
 * removed only by release; componentApi supplies the gear, switch strategy and cdps for the short
 * startPlay overload.
 */
class ViewerSlidePlayerApiImpl(private val componentApi: YYViewerComponentApiImpl) : IViewerSlidePlayerApi {
    companion object {
        const val TAG = "sli==ViewerSlidePlayerApiImpl"
    }

    /**
     * Created lazily by createPlayer on startPlay and nulled by release; every setter checks it,
     * so calls made before playback only update the cached fields.
     */
    private var player: IAthLiveMediaPlayer? = null

    private var videoContainer: ViewGroup? = null
    private var videoView: View? = null

    private var liveInfo: LiveInfo? = null
    private var streamInfo: StreamInfo? = null
    private var playUid: Long = 0
    /**
     * Cached presentation settings; setters store them here and startPlay reapplies them to a
     * newly created player, while release resets only the two z-order flags.
     */
    private var scaleMode: VideoScaleMode? = null
    private var zOrderMediaOverlay = false
    private var zOrderOnTop = false
    private var dynamicParams: ATHJoyPkPipParameter? = null

    /**
     * Fixed for the life of the object; used as the PlayerRegistry key and passed to the engine
     * when the player is created and destroyed.
     */
    private val playerId: String
    private var mediaExtraInfoEnabled = false
    /**
     * Both default to true; startPlay overwrites them from its params, so they mirror the last
     * requested state even when no player exists.
     */
    private var videoEnabled = true
    private var audioEnabled = true

    private val streamLineSelector = StreamLineSelector()

    /**
     * createPlayer installs this as the player listener, and it forwards callbacks to handlers
     * added through addPlayEventHandler; startPlay sends notifyLoading and release sends
     * notifyStop through it.
     */
    private val eventDispatcher = PlayerEventDispatcher(tag, this)

    init {
        playerId = generatePlayerId()
        AthLiveLog.info(tag, "init: mPlayerId=$playerId")
        PlayerRegistry.putPlayer(playerId, this)
    }

    /**
     * Needs both a container and a player, so it is called from setVideoContainer and again from
     * startPlay to cover either order. Each call asks the player for a render view, detaches it
     * from any previous parent because a View can have only one parent, and adds it to the
     * container.
     */
    private fun addVideoToContainer() {
        if (videoContainer == null) {
            AthLiveLog.warn(tag, "addVideoToContainerIfNeed: ignore, video container is null")
            return
        }
        if (player == null) {
            AthLiveLog.warn(tag, "addVideoToContainerIfNeed: ignore, player is null")
            return
        }

        var added = false
        // The field is replaced even when the player returns null; in that case nothing is added
        // and the warning below is logged.
        videoView = player?.createRenderView(2)
        if (videoView != null) {
            if (videoView?.parent != null) {
                AthLiveLog.info(tag, "addVideoToContainerIfNeed: VodPlayerView has already added, try to remove")
                (videoView?.parent as? ViewGroup)?.removeView(videoView)
            }

            AthLiveLog.info(tag, "addVideoToContainerIfNeed: videoView: $videoView, container=$videoContainer")
            videoContainer?.apply {
                addView(videoView)
                added = true
            }
        }
        if (!added) {
            AthLiveLog.warn(tag, "addVideoToContainerIfNeed: ignore, mVideoView is null")
        }
    }

    /**
     * Reuses an existing player, otherwise asks the engine service from ServiceLocator; if that
     * service is absent, player stays null. The listener is set on every call, so a reused player
     * still reports to this dispatcher.
     */
    private fun createPlayer() {
        if (player == null) {
            player = ServiceLocator.ServiceManagerHolder.getService(IAthLivePlayerEngine::class.java)
                ?.createPlayer(playerId, AthLiveMediaPlayerFactory.DEFAULT_RENDER_VIEW_TYPE, "预播放")
            AthLiveLog.info(tag, "createPlayer: mPlayerId=$playerId, mPlayer=$player")
        }
        player?.setPlayerListener(eventDispatcher)
    }

    /**
     * @param liveInfo 直播流信息
     * @param curPreferGear 当前用户偏好的清晰度
     * @param qualitySwitchStrategy 清晰度策略
     * @return 匹配的StreamInfo，不存在返回null
     */
    private fun findMatchGearStreamInfo(
        liveInfo: LiveInfo?,
        curPreferGear: Int,
        qualitySwitchStrategy: Int
    ): StreamInfo? {
        // A null live info gives null, which makes startPlay return false.
        if (liveInfo == null) {
            return null
        }
        //可选清晰度
        val ll = liveInfo.videoQuality
        //最优匹配清晰度
        val bestMatch = streamLineSelector.findBestMatch(ll, curPreferGear, qualitySwitchStrategy)
        //最优的媒体流信息
        val bestStreamInfo = streamLineSelector.findAvailableUrlStreamInfo(liveInfo.streamsForCurrentProperties(), bestMatch)
        AthLiveLog.info(tag, "findMatchGearStreamInfo: needGear=$curPreferGear, bestMatch=$bestMatch, bestStreamInfo=$bestStreamInfo")
        return bestStreamInfo
    }

    /**
     * 根据匹配清晰度获取播放URL
     */
    private fun findPlayUrl(si: StreamInfo?, preferGear: Int): String? {
        // A null stream or a line without a URL yields null; otherwise the URL goes through
        // generateFinalUrl, so every returned URL carries the slide parameter and the uid.
        var url: String? = null
        if (si != null && si.lineHasUrl?.url != null) {
            url = si.lineHasUrl!!.url
            url = generateFinalUrl(url)
        }
        if (url == null) {
            AthLiveLog.warn(tag, "findPlayUrl: ignore, not find preferGear($preferGear)")
            return null
        }
        return url
    }

    /**
     * 获取最终的播放地址
     *
     * @return 返回经过处理的播放地址
     */
    private fun generateFinalUrl(inputUrl: String): String {
        var url = inputUrl

        //添加流处理参数
        url += "&ptype=slide"

        //更新url的参数
        url = PlayerUrlHelper.appendPlayerUid(url, playUid)

        AthLiveLog.info(tag, "generateFinalUrl: ori=$inputUrl, \nfinalUrl=$url")
        return url
    }

    /**
     * A random UUID with its dashes removed and lowercased gives 32 hex characters; if that is
     * empty or generation throws, the current time in milliseconds is used instead.
     */
    private fun generatePlayerId(): String {
        return try {
            var id = UUID.randomUUID().toString()
            id = id.replace("-", "")
            id = id.lowercase()
            if (TextUtils.isEmpty(id)) {
                System.currentTimeMillis().toString()
            } else id
        } catch (e: Exception) {
            AthLiveLog.error(tag, "UUidUtil", e)
            System.currentTimeMillis().toString()
        }
    }

    /**
     * TAG plus hashCode, so log lines from several slide players can be told apart.
     */
    private val tag: String
        get() {
            return try {
                TAG + hashCode()
            } catch (throwable: Throwable) {
                AthLiveLog.error(tag, "getTag: exception:", throwable)
                TAG
            }
        }

    /**
     * P2P needs all of the following: the CDN SDK allows it; the line has isP2p == 1 with P2P on
     * in system config, unless the local preference forces it on or off; the IP stack mode is 1,
     * or is 3 while the IPV6 AB value is not 2; and the stream has video. Example: isP2p 1, config
     * on, preference 0, mode 3, AB value 2 gives false.
     */
    private fun shouldUseP2p(streamInfo: StreamInfo): Boolean {
        var bP2pEnable = streamInfo.lineHasUrl != null && streamInfo.lineHasUrl!!.isP2p == 1 && SystemConfigManager.isP2pEnabled()

        // 本地开关：1 强制开启，2 强制关闭
        when (VodPlayerPreference.getPreferenceValue()) {
            1 -> {
                bP2pEnable = true
                AthLiveLog.info(tag, "Local force open p2p")
            }
            2 -> {
                bP2pEnable = false
                AthLiveLog.info(tag, "Local force close p2p")
            }
        }
        val value = YLKAbTest.getAbValue(YLKAbTest.IPV6)
        var bipv6 = false
        // A missing AB value leaves bipv6 false, so mode 3 then allows P2P.
        if (value != null) {
            bipv6 = value.toInt() == 2
        }

        val v6Mode = IPv6Manager.getInstance().getIpStack()
        return (CdnSdkInit.isUseP2p() && bP2pEnable && (v6Mode == 1L || (v6Mode == 3L && !bipv6))
                && streamInfo.video != null)
    }

    /**
     * 解析播放信息
     */
    private fun parseInputSource(inputLiveInfoJson: String?, curPreferGear: Int): LiveInfo? {
        // Null or empty JSON and an empty parse result both return null, which makes startPlay
        // fail. When the set has several entries, only the first yielded by its iterator is used.
        var result: MutableSet<LiveInfo>? = null
        if (inputLiveInfoJson.isNullOrEmpty()) {
            AthLiveLog.warn(tag, "parseInputSource: ignore, json is empty")
            return null
        }
        result = LiveInfo.generateByJson(inputLiveInfoJson, curPreferGear)
        if (result == null || result.isEmpty()) {
            AthLiveLog.warn(tag, "parseInputSource: ignore, json parse result is empty, curPreferGear=$curPreferGear")
            return null
        }
        return result.iterator().next()
    }

    /**
     * Detaches the render view from the current container; it must run before videoContainer is
     * replaced, since after that the old container is no longer reachable.
     */
    private fun removeOldVideoView() {
        if (videoView != null) {
            AthLiveLog.info(tag, "removeOldVideoView, oldContainer: $videoContainer, oldVideoView: $videoView")
            videoContainer?.removeView(videoView)
            videoView = null
        }
    }

    /**
     * Builds a statistics record from Env app info and versions, the anchor uid of the chosen
     * streamInfo, the viewer uid, subSid, device id, screen resolution, line number and cdps, and
     * hands it to the player under playerTaskId. Missing app info or versions skip the report; a
     * null anchor uid or subSid becomes an empty string.
     */
    private fun setPlayerStatisticInfo(uid: Long, playerTaskId: Int, lineNum: Int, cdps: String?, subSid: String?) {
        val appIdSet = Env.getInstance().appInfo
        val metaDataFactory = Env.getInstance().versions
        if (appIdSet == null || metaDataFactory == null) {
            AthLiveLog.errorFormat(tag, "setPlayerStatisticInfo null return")
            return
        }
        val screenResolution = DeviceCpuMemory.getScreenResolution(Env.getInstance().context)
        val playerStatisticsInfo = PlayerStatisticsInfo(
            appIdSet.sceneId,
            streamInfo?.anchorUid?.toString() ?: "",
            uid.toString(),
            subSid ?: "",
            metaDataFactory.clientVersion,
            WellatoSDK.getInstance().getHdid(Env.getInstance().context),
            lineNum.toString(),
            metaDataFactory.systemVersion,
            screenResolution,
            cdps)
        AthLiveLog.info(tag, "setPlayerStatisticInfo playerStatisticsInfo:$playerStatisticsInfo")
        player?.onStatisticsUpdate(playerTaskId, playerStatisticsInfo)
    }

    /**
     * Does nothing without a player or a mode; the mode stays cached in scaleMode, so startPlay
     * applies it once a player exists.
     */
    private fun applyScaleMode(scaleMode: VideoScaleMode?) {
        if (player == null || scaleMode == null) {
            AthLiveLog.infoFormat(tag, "set scale mode ignored, invalid argument, player: %s, scaleMode: %s", player, scaleMode)
            return
        }
        player?.setScaleMode(toScaleModeValue(scaleMode))
        AthLiveLog.info(tag, "-----set scale mode called with: scaleMode = [$scaleMode]")
    }

    override fun addPlayEventHandler(eventHandler: AbsBasePlayerEventHandler?) {
        AthLiveLog.info(tag, "addPlayEventHandler: $eventHandler")
        eventDispatcher.addEventHandler(eventHandler)
    }

    override fun enableAudio(enableAudio: Boolean) {
        AudioLogUtil.logValue("enableAudio: ", enableAudio, tag)
        audioEnabled = enableAudio
        player?.enableAudio(enableAudio)
    }

    override fun enableMediaExtraInfoCallBack(bEnable: Boolean) {
        mediaExtraInfoEnabled = bEnable
        player?.enableMediaExtraInfoCallBack(bEnable)
    }

    override fun enableVideo(enableVideo: Boolean) {
        AudioLogUtil.logValue("enableVideo: ", enableVideo, tag)
        videoEnabled = enableVideo
        player?.enableVideo(enableVideo)
    }

    override fun getVideoScreenShot(callback: ScreenShotCallback) {
        // Without a player, the callback is still invoked with null, so a caller always gets an
        // answer.
        player?.takeScreenShot(callback, null) ?: callback.onScreenShot(null)
    }

    override fun getVideoScreenShotSync(): Bitmap? {
        // Blocks the calling thread for about a second at most; returns null when there is no
        // player.
        return player?.let { ScreenShotWaiter().captureScreenShot(it) }
    }

    /**
     * With keepPlayer false, the engine destroys the player, handlers receive a stop, and the
     * render view leaves its container. With keepPlayer true, the player is left alive, but this
     * instance drops its reference and listener. In both cases all playback state and handlers are
     * cleared and the entry is removed from PlayerRegistry.
     */
    override fun release(keepPlayer: Boolean) {
        AudioLogUtil.logValue("release, keepPlayer=", keepPlayer, TAG)
        if (!keepPlayer && player != null) {
            ServiceLocator.ServiceManagerHolder.getService(IAthLivePlayerEngine::class.java)
                ?.destroyPlayer(player!!, playerId, true)
            eventDispatcher.notifyStop()
            removeOldVideoView()
        }
        // Detaching the listener before dropping the reference stops a kept player from calling
        // back into this dispatcher.
        player?.setPlayerListener(null)
        player = null
        streamInfo = null
        liveInfo = null
        zOrderMediaOverlay = false
        zOrderOnTop = false
        videoView = null
        videoContainer = null
        eventDispatcher.clearEventHandlers()
        PlayerRegistry.removePlayer(playerId)
    }

    override fun removePlayEventHandler(eventHandler: AbsBasePlayerEventHandler?) {
        AthLiveLog.info(tag, "removePlayEventHandler: $eventHandler")
        eventDispatcher.removeEventHandler(eventHandler)
    }

    override fun setDynamicParams(parameter: ATHJoyPkPipParameter?) {
        dynamicParams = parameter
        player?.setDynamicParams(parameter)
    }

    override fun setScaleMode(scaleMode: VideoScaleMode?) {
        AthLiveLog.info(tag, "setScaleMode from ${this.scaleMode} to $scaleMode")
        this.scaleMode = scaleMode
        applyScaleMode(scaleMode)
    }

    override fun setVideoContainer(videoContainer: ViewGroup) {
        // The old view is removed only when a different container replaces a non-null one; passing
        // the same container again still runs addVideoToContainer, which moves the render view
        // back into it.
        val diff = this.videoContainer != null && !FP.isEqual(videoContainer, this.videoContainer)
        AthLiveLog.info(tag, "setVideoContainer, diffContainer: $diff, container: $videoContainer")
        if (diff) {
            removeOldVideoView()
        }
        this.videoContainer = videoContainer
        addVideoToContainer()
    }

    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        // Cached even without a player and reapplied in startPlay; setZOrderOnTop below follows
        // the same rule.
        zOrderMediaOverlay = isMediaOverlay
        if (player != null) {
            AudioLogUtil.logValue("setZOrderMediaOverlay isMediaOverlay = ", isMediaOverlay, tag)
            player?.setZOrderMediaOverlay(isMediaOverlay)
        } else {
            AthLiveLog.info(tag, "setZOrderMediaOverlay isMediaOverlay = $isMediaOverlay, player is null")
        }
    }

    override fun setZOrderOnTop(onTop: Boolean) {
        zOrderOnTop = onTop
        if (player != null) {
            AudioLogUtil.logValue("setZOrderOnTop, onTop = ", onTop, tag)
            player?.setZOrderTop(onTop)
        } else {
            AthLiveLog.info(tag, "setZOrderOnTop, onTop = $onTop, player is null")
        }
    }

    /**
     * Fills the gear, the switch strategy (0 when null) and cdps from the component's live object,
     * then delegates to startPlay(BasePlayerStartParams).
     */
    override fun startPlay(
        inputLiveInfoJson: String?,
        uid: Long,
        enableVideo: Boolean,
        enableAudio: Boolean,
        subSid: String?,
    ): Boolean {
        val gear = componentApi.getYLKLive().lastGear
        val switchStrategy = componentApi.getYLKLive().qualitySwitchStrategy ?: 0
        val cdps = componentApi.getYLKLive().getCdps()
        var params = BasePlayerStartParams(inputLiveInfoJson, uid, enableVideo, enableAudio, gear.gear, switchStrategy, cdps, subSid)
        AthLiveLog.info(tag, "startPlay: make a SlidePlayerStartParams")
        return startPlay(params)
    }

    override fun stopPlay() {
        AthLiveLog.info(TAG, "stopPlay")
        // Halts playback but keeps the player, the render view and the cached state, so a later
        // startPlay reuses the same player.
        player?.halt()
    }

    /**
     * Returns false before any player is created if the JSON, the matching stream or the URL is
     * missing. Otherwise it creates or reuses the player, attaches the view, reapplies cached
     * settings, starts P2P or direct playback, signals loading, applies the requested audio and
     * video switches, and reports statistics.
     */
    override fun startPlay(param: BasePlayerStartParams): Boolean {
        AthLiveLog.info(tag, "startPlay: $param")
        // Must be set first, because generateFinalUrl, reached through findPlayUrl, reads playUid.
        playUid = param.uid
        liveInfo = parseInputSource(param.inputLiveInfoJson, param.videoGear)
        if (liveInfo == null) {
            AthLiveLog.errorFormat(tag, "startPlay: ignore, invalid input json")
            return false
        }
        val si = findMatchGearStreamInfo(liveInfo, param.videoGear, param.qualitySwitchStrategy)
        if (si == null) {
            AthLiveLog.errorFormat(tag, "startPlay: ignore, findMatchGearStreamInfo is null, curPreferGear=${param.videoGear}")
            return false
        }
        streamInfo = si
        AthLiveLog.info(tag, "startPlay: find si=$si")
        val url = findPlayUrl(si, param.videoGear)
        // -1 when the stream has no line; it is reported as the line number in statistics.
        val lineNo = si.lineHasUrl?.no ?: -1
        val isP2pEnable = shouldUseP2p(si)
        if (url.isNullOrEmpty()) {
            AthLiveLog.info(tag, "startPlay: ignore, url is invalid")
            return false
        }
        createPlayer()
        addVideoToContainer()
        if (player == null) {
            AthLiveLog.info(tag, "startPlay: ignore, player is null")
        }

        // Settings made before a player existed only reached the fields; they are pushed here
        // before playback starts.
        player?.setZOrderTop(zOrderOnTop)
        player?.setZOrderMediaOverlay(zOrderMediaOverlay)
        player?.setDynamicParams(dynamicParams)
        player?.enableMediaExtraInfoCallBack(mediaExtraInfoEnabled)
        applyScaleMode(scaleMode)

        AthLiveLog.info(tag, "startPlay: url=$url, isP2pEnable=$isP2pEnable")
        if (isP2pEnable) {
            val playerUrls = url.split("?")
            val accUrl = playerUrls.getOrNull(0)
            val p2pParam = P2pLiveDataSourceParam(url, accUrl, param.subSid ?: "", param.uid.toString())
            VodPlayerPreference.setP2pUid(param.uid)
            player?.setP2pParam(p2pParam)
        } else {
            // True only when the line has isQuic == 0 and the audience config reports QUIC on.
            val useFlvCheckSum = si.lineHasUrl?.isQuic == 0 && AudienceConfigManager.INSTANCE.isQuic()
            val enableHardWareDecode = Env.getInstance().isSyncEnabled
            var codecMode: Boolean? = null
            val v = si.video
            // Encode 101 passes true and 100 passes false; any other encode, or no video, passes
            // null.
            if (v != null && v.encode == 101) {
                codecMode = true
            } else if (v != null && v.encode == 100) {
                codecMode = false
            }
            player?.startPlay(url, useFlvCheckSum, enableHardWareDecode, codecMode, v?.width, v?.height)
        }
        eventDispatcher.notifyLoading()
        // The value from getPlayerState serves as the statistics task id; it is -1 when there is
        // no player.
        val playerTaskId = player?.getPlayerState() ?: -1
        // Called through the public setters so the flags are stored as well as sent to the player.
        this.enableAudio(param.enableAudio)
        this.enableVideo(param.enableVideo)
        AthLiveLog.info(tag, "startPlay: playerTaskId=$playerTaskId")

        setPlayerStatisticInfo(param.uid, playerTaskId, lineNo, param.cdps, param.subSid)
        return true
    }

    /**
     * ASPECT_FIT maps to 1, CLIP_TO_BOUNDS to 2, and any other mode or null to 0.
     */
    private fun toScaleModeValue(scaleMode: VideoScaleMode?): Int {
        return when(scaleMode) {
            VideoScaleMode.ASPECT_FIT -> 1
            VideoScaleMode.CLIP_TO_BOUNDS -> 2
            else -> 0
        }
    }

    override fun getPlayLiveInfo(): LiveInfo? {
        return liveInfo
    }

    override fun getPlayStreamInfo(): StreamInfo? {
        return streamInfo
    }

    override fun getPlayingUrl(): String? {
        return player?.getPlayingUrl()
    }

    override fun getPlayerId(): String {
        return playerId
    }

    override fun getScaleMode(): VideoScaleMode? {
        return scaleMode
    }

    override fun getVideoContainer(): ViewGroup? {
        return videoContainer
    }

    override fun isAudioEnable(): Boolean {
        return audioEnabled
    }

    override fun isVideoEnable(): Boolean {
        return videoEnabled
    }

    /**
     * Turns the asynchronous screenshot callback into a blocking call by polling done. done is
     * never reset, so a second capture on the same instance returns at once with the first bitmap.
     */
    class ScreenShotWaiter : ScreenShotCallback {
        private var bitmap: Bitmap? = null
        private var done = false

        fun captureScreenShot(eng: IAthLiveMediaPlayer?): Bitmap? {
            eng?.takeScreenShot(this, null)

            // 轮询等待截图回调，最多约1秒
            var blockTimeout = 0
            // Sleeps in 20 ms steps until the callback has run or the count passes 1000, which
            // means at most 51 sleeps, about 1.02 s. An exception during sleep ends the wait early
            // and returns whatever bitmap is set, possibly null.
            while (!done && blockTimeout <= 1000) {
                try {
                    Thread.sleep(20)
                    blockTimeout += 20
                } catch (error: Exception) {
                    break
                }
            }
            AthLiveLog.info(TAG, "getVideoScreenShot: blockTimeout=$blockTimeout result=$bitmap")
            return bitmap
        }

        /**
         * Stores the bitmap, possibly null, and sets done, so the polling loop stops at its next
         * check.
         */
        override fun onScreenShot(screenShot: Bitmap?) {
            AthLiveLog.info(TAG, "onVideoScreenShot: $screenShot")
            bitmap = screenShot
            done = true
        }
    }
}
