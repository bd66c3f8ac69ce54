/*
 * Wraps one engine-created media player for live playback. `startPlay` parses a live-info JSON
 * into a `LiveInfo`, uses `StreamLineSelector` to pick a stream for the preferred gear and builds
 * the play URL from it. It then starts either a P2P source or a plain start carrying QUIC,
 * fast-access, decoder and size hints. Setters for the container, z-order, scale mode and
 * extra-info callback cache their values, so that `startPlay` can reapply them to a freshly
 * created player. Player events reach registered handlers through `PlayerEventDispatcher`, which
 * is installed as the player listener. The instance is registered in `PlayerRegistry` under its
 * `playerId` when constructed and unregistered in `release`.
 */
package tv.athena.live.component.player

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import app.host.ServiceLocator
import app.garretra.VodPlayerPreference
import app.support.DeviceCpuMemory
import com.yy.hiidostatis.api.WellatoSDK
import java.util.Locale
import java.util.UUID
import player.events.PlayerEventDispatcher
import tv.athena.live.api.entity.BasePlayerStartParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.IBasicPlayerApi
import tv.athena.live.api.playstatus.AbsBasePlayerEventHandler
import tv.athena.live.component.audio.AudioLogUtil
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.bean.PlayerStatisticsInfo
import tv.athena.live.player.vodplayer.AthLiveMediaPlayerFactory
import tv.athena.live.streamaudience.CdnSdkInit
import tv.athena.live.streamaudience.audience.streamline.StreamLineSelector
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streamaudience.model.VideoInfo
import tv.athena.live.streamaudience.utils.PlayerUrlHelper
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.abtest.YLKAbTest
import tv.athena.live.streambase.config.ipv6.IPv6Manager
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog

class BasePlayerApiImpl : IBasicPlayerApi {

    /**
     * Created lazily by `createPlayer` and nulled by `release`; forwarding calls use `?.`, so
     * calls made before `startPlay` only update the cached fields below.
     */
    private var player: IAthLiveMediaPlayer? = null
    private var videoContainer: ViewGroup? = null
    private var videoView: View? = null
    private var playLiveInfo: LiveInfo? = null
    private var playStreamInfo: StreamInfo? = null
    /**
     * Set at the start of each `startPlay` and appended to the play URL by `generateFinalUrl`.
     */
    private var playUid: Long = 0
    /**
     * Cached so `startPlay` can push it onto a player that did not exist when the setter ran.
     */
    private var scaleMode: VideoScaleMode? = null
    private var zOrderMediaOverlay: Boolean = false
    private var zOrderOnTop: Boolean = false
    private var mediaExtraInfoEnabled: Boolean = false
    /**
     * Fixed for the object's lifetime; it is the registry key and the id passed to the engine's
     * create and destroy calls.
     */
    private val playerId: String = generatePlayerId()
    /**
     * Only reported by `isVideoEnable`; `startPlay` overwrites it from its params through
     * `enableVideo`.
     */
    private var videoEnabled = true
    private var audioEnabled = true

    private val gearMatcher = StreamLineSelector()

    private val playEventDispatcher = PlayerEventDispatcher(tag, this)

    /**
     * Makes this instance findable by `playerId` from construction until `release` removes it.
     */
    init {
        AthLiveLog.info(tag, "init: mPlayerId=$playerId")
        PlayerRegistry.putPlayer(playerId, this)
    }

    /**
     * Produces the UUID as 32 lowercase hex characters without dashes, falling back to the current
     * millisecond time if the string is empty or generation throws.
     */
    private fun generatePlayerId(): String {
        return try {
            UUID.randomUUID().toString().replace("-", "").lowercase(Locale.ROOT).let {
                it.takeUnless { it.isEmpty() } ?: System.currentTimeMillis().toString()
            }
        } catch (e: Exception) {
            AthLiveLog.error(tag, "UUidUtil", e)
            System.currentTimeMillis().toString()
        }
    }

    /**
     * Reuses an existing player, so repeated `startPlay` calls keep one engine player; if the
     * engine service is absent, `player` stays null. The listener is reset on every call.
     */
    private fun createPlayer() {
        if (player == null) {
            player = ServiceLocator.getService(IAthLivePlayerEngine::class.java)
                ?.createPlayer(playerId, AthLiveMediaPlayerFactory.DEFAULT_RENDER_VIEW_TYPE, "\u9884\u64ad\u653e")
            AthLiveLog.info(tag, "createPlayer: mPlayerId=$playerId, mPlayer=$player")
        }
        player?.setPlayerListener(playEventDispatcher)
    }

    /**
     * 附加视频View到容器
     */
    private fun attachVideoView() {
        val container = videoContainer
        if (container == null) {
            AthLiveLog.warn(tag, "addVideoToContainerIfNeed: ignore, video container is null")
            return
        }
        val playerInstance = player
        if (playerInstance == null) {
            AthLiveLog.warn(tag, "addVideoToContainerIfNeed: ignore, player is null")
            return
        }
        // A new render view is requested on every call and replaces the `videoView` reference.
        videoView = playerInstance.createRenderView(2)
        var anySuccess = false
        videoView?.let { video ->
            if (video.parent != null) {
                AthLiveLog.info(tag, "addVideoToContainerIfNeed: VodPlayerView has already added, try to remove")
                (video.parent as? ViewGroup)?.removeView(video)
            }
            AthLiveLog.info(tag, "addVideoToContainerIfNeed: videoView: $video, container=$container")
            container.addView(video)
            anySuccess = true
        }
        if (!anySuccess) {
            AthLiveLog.warn(tag, "addVideoToContainerIfNeed: ignore, mVideoView is null")
        }
    }

    /**
     * Returns only the first parsed entry; returns null for null or empty JSON, or when parsing
     * yields nothing.
     */
    private fun parseLiveInfo(liveInfoJson: String?, curPreferGear: Int): LiveInfo? {
        if (liveInfoJson.isNullOrEmpty()) {
            AthLiveLog.warn(tag, "parseInputSource: ignore, json is empty")
            return null
        }
        val all = LiveInfo.generateByJson(liveInfoJson, curPreferGear)
        if (all.isNullOrEmpty()) {
            AthLiveLog.warn(tag, "parseInputSource: ignore, json parse result is empty, curPreferGear=$curPreferGear")
            return null
        }
        return all.first()
    }

    /**
     * Two-step selection: first the gear closest to the preferred one under the switch strategy,
     * then a stream for that gear among the streams for the current properties that has a usable
     * line URL. Returns null if the input is null or nothing matches.
     */
    private fun findMatchGearStreamInfo(playUrlInfo: LiveInfo?, curPreferGear: Int, qualitySwitchStrategy: Int): StreamInfo? {
        var findStreamInfo: StreamInfo? = null
        if (playUrlInfo != null) {
            val allGearInfo =
                playUrlInfo.videoQuality
            //寻找最合适的档位号
            val bestMatchGear: VideoGearInfo? = gearMatcher.findBestMatch(allGearInfo, curPreferGear, qualitySwitchStrategy)
            val streams = playUrlInfo.streamsForCurrentProperties()
            findStreamInfo = gearMatcher.findAvailableUrlStreamInfo(streams, bestMatchGear)
            AthLiveLog.info(tag, "findMatchGearStreamInfo: needGear=$curPreferGear, bestMatch=$bestMatchGear, bestStreamInfo=$findStreamInfo")
        }
        return findStreamInfo
    }

    /**
     * The URL comes solely from `lineHasUrl`; `videoGear` is used only in the warning.
     */
    private fun findPlayUrl(si: StreamInfo?, videoGear: Int): String? {
        val findPlayUrl = si?.lineHasUrl?.url
        if (findPlayUrl != null) {
            return generateFinalUrl(findPlayUrl)
        }
        AthLiveLog.warn(tag, "findPlayUrl: ignore, not find preferGear($videoGear)")
        return null
    }

    private fun generateFinalUrl(inputUrl: String): String {
        val ori = "$inputUrl&ptype=slide"
        val finalUrl = PlayerUrlHelper.appendPlayerUid(ori, playUid)
        AthLiveLog.info(tag, "generateFinalUrl: ori=$inputUrl, \nfinalUrl=$finalUrl")
        return finalUrl
    }

    /**
     * Starts from the line's P2P flag combined with the system switch. The local preference 1
     * forces it on, 2 forces it off, and other values keep it. The result also requires the CDN
     * SDK switch and an IP stack of 1, or of 3 with the IPv6 AB level not equal to 2. It also
     * needs video info. Example: a P2P line with preference 0, stack 3 and AB level 2 gives false.
     */
    private fun shouldUseP2p(streamInfo: StreamInfo): Boolean {
        var isP2pUrl = (streamInfo.lineHasUrl?.isP2p == 1) && SystemConfigManager.isP2pEnabled()
        val videoInfo = streamInfo.video

        // 如果本地强制打开P2P
        if (VodPlayerPreference.getPreferenceValue() == 1) {
            AthLiveLog.info(tag, "Local force open p2p")
            isP2pUrl = true
        } else if (VodPlayerPreference.getPreferenceValue() == 2) {
            AthLiveLog.info(tag, "Local force close p2p")
            isP2pUrl = false
        }

        // 判断一下IPV6是ABTest双栈灰度
        val ipv6ABTestLevel = YLKAbTest.getAbValue(YLKAbTest.IPV6)
        val ipv6ABTestSatisfied = ipv6ABTestLevel != null && ipv6ABTestLevel == 2
        val ipv6SatisfyType =
            IPv6Manager.getInstance().getIpStack()
        return CdnSdkInit.isUseP2p() && isP2pUrl && (ipv6SatisfyType == 1L || (ipv6SatisfyType == 3L && !ipv6ABTestSatisfied)) && videoInfo != null
    }

    /**
     * Computed on each access: `TAG` plus this object's hash code, so log lines from different
     * instances can be told apart.
     */
    private val tag: String
        get() {
            return try {
                TAG + hashCode()
            } catch (e: Throwable) {
                AthLiveLog.error(tag, "getTag: exception:", e)
                TAG
            }
        }

    /**
     * Returns the same value as `getPlayLiveInfo`.
     */
    fun getLiveInfo(): LiveInfo? {
        return playLiveInfo
    }

    fun getPlayer(): IAthLiveMediaPlayer? {
        return player
    }

    override fun addPlayEventHandler(handler: AbsBasePlayerEventHandler?) {
        AthLiveLog.info(tag, "addPlayEventHandler: $handler")
        playEventDispatcher.addEventHandler(handler)
    }

    /**
     * The flag is applied immediately if a player exists; `startPlay` later overrides it with
     * `param.enableAudio`.
     */
    override fun enableAudio(enable: Boolean) {
        AudioLogUtil.logValue("enableAudio: ", enable, tag)
        audioEnabled = enable
        player?.enableAudio(enable)
    }

    override fun enableMediaExtraInfoCallBack(enable: Boolean) {
        mediaExtraInfoEnabled = enable
        player?.enableMediaExtraInfoCallBack(enable)
    }

    override fun enableVideo(enable: Boolean) {
        AudioLogUtil.logValue("enableVideo: ", enable, tag)
        videoEnabled = enable
        player?.enableVideo(enable)
    }

    override fun getPlayLiveInfo(): LiveInfo? {
        return playLiveInfo
    }

    override fun getPlayStreamInfo(): StreamInfo? {
        return playStreamInfo
    }

    override fun getPlayerId(): String {
        return playerId
    }

    override fun getPlayingUrl(): String? {
        return player?.getPlayingUrl()
    }

    override fun getScaleMode(): VideoScaleMode? {
        return scaleMode
    }

    override fun getVideoContainer(): ViewGroup? {
        return videoContainer
    }

    /**
     * `takeScreenShot` returns `Unit`, so the elvis branch runs only when there is no player, and
     * the callback then receives null at once.
     */
    override fun getVideoScreenShot(callback: ScreenShotCallback) {
        player?.takeScreenShot(callback, null) ?: callback.onScreenShot(null)
    }

    /**
     * Blocks the calling thread for up to about one second while waiting for the callback; returns
     * null when there is no player or no frame arrives in time.
     */
    override fun getVideoScreenShotSync(): Bitmap? {
        return player?.let {
            ScreenShotWaiter().capture(it)
        }
    }

    override fun isAudioEnable(): Boolean {
        return audioEnabled
    }

    override fun isVideoEnable(): Boolean {
        return videoEnabled
    }

    /**
     * `isSwitchPlayer == true` leaves the engine player undestroyed and its view in place, only
     * detaching it from this wrapper. `false` destroys it through the engine, sends a stop event
     * and removes the view. Either way the references are cleared and the id is unregistered; the
     * scale mode and the enable flags are kept.
     */
    override fun release(isSwitchPlayer: Boolean) {
        AudioLogUtil.logValue("release, keepPlayer=", isSwitchPlayer, BasePlayerApiImpl.TAG)
        if (!isSwitchPlayer) {
            player?.let {
                val playerService = ServiceLocator.getService(IAthLivePlayerEngine::class.java)
                if (playerService != null && player != null) {
                    playerService.destroyPlayer(it, playerId, true)
                }
                playEventDispatcher.notifyStop()
                removeOldVideoView()
            }
        }
        // The listener is cleared before the reference is dropped, so a player that is kept alive
        // stops dispatching into this instance.
        player?.setPlayerListener(null)
        player = null
        playStreamInfo = null
        playLiveInfo = null
        zOrderMediaOverlay = false
        zOrderOnTop = false
        videoView = null
        videoContainer = null
        playEventDispatcher.clearEventHandlers()
        PlayerRegistry.removePlayer(playerId)
    }

    override fun removePlayEventHandler(handler: AbsBasePlayerEventHandler?) {
        AthLiveLog.info(tag, "removePlayEventHandler: $handler")
        playEventDispatcher.removeEventHandler(handler)
    }

    /**
     * Applied now if a player exists; otherwise `startPlay` applies the cached value.
     */
    override fun setScaleMode(scaleMode: VideoScaleMode?) {
        AthLiveLog.info(tag, "setScaleMode from ${this.scaleMode} to $scaleMode")
        this.scaleMode = scaleMode
        applyScaleMode(scaleMode)
    }

    /**
     * Moving to a different container first removes the view from the old one, while it is still
     * referenced. Passing the same container still re-runs `attachVideoView`, which creates a new
     * render view.
     */
    override fun setVideoContainer(container: ViewGroup) {
        val oldContainer = videoContainer
        val diffContainer = (oldContainer != null) && !FP.eq(container, oldContainer)
        AthLiveLog.info(tag, "setVideoContainer, diffContainer: $diffContainer, container: $container")
        if (diffContainer) {
            removeOldVideoView()
        }
        videoContainer = container
        attachVideoView()
    }

    /**
     * Cached for `startPlay`; forwarded now only when a player exists.
     */
    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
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
     * Convenience overload. The literal string `"null"` is sent as `cdps` and ends up in the
     * statistics; other start params keep their defaults.
     */
    override fun startPlay(
        inputLiveInfoJson: String?,
        uid: Long,
        enableVideo: Boolean,
        enableAudio: Boolean,
        subSid: String?
    ): Boolean {
        return startPlay(
            BasePlayerStartParams(
                inputLiveInfoJson = inputLiveInfoJson,
                uid = uid,
                enableVideo = enableVideo,
                enableAudio = enableAudio,
                cdps = "null",
                subSid = subSid
            )
        )
    }

    /**
     * Order matters: parse, then pick a stream, then build a URL; each failure returns false
     * before any player is created. Note that `playLiveInfo` and `playStreamInfo` already hold the
     * new values when a later step fails.
     */
    override fun startPlay(param: BasePlayerStartParams): Boolean {
        AthLiveLog.info(tag, "startPlay: $param")
        playUid = param.uid

        playLiveInfo = parseLiveInfo(param.inputLiveInfoJson, param.videoGear)
        if (playLiveInfo == null) {
            AthLiveLog.errorFormat(tag, "startPlay: ignore, invalid input json")
            return false
        }
        val si = findMatchGearStreamInfo(playLiveInfo, param.videoGear, param.qualitySwitchStrategy)
        if (si == null) {
            AthLiveLog.errorFormat(tag, "startPlay: ignore, findMatchGearStreamInfo is null, curPreferGear=${param.videoGear}")
            return false
        }
        playStreamInfo = si
        AthLiveLog.info(tag, "startPlay: find si=$si")
        val url = findPlayUrl(si, param.videoGear)
        val isP2pEnable = shouldUseP2p(streamInfo = si)
        if (url.isNullOrEmpty()) {
            AthLiveLog.info(tag, "startPlay: ignore, url is invalid")
            return false
        }
        createPlayer()
        attachVideoView()
        // A missing player is only logged: the following calls become no-ops and the method still
        // returns true.
        if (player == null) {
            AthLiveLog.info(tag, "startPlay: ignore, player is null")
        }
        // Reapplies settings that may have been set before this player existed.
        player?.setZOrderTop(zOrderOnTop)
        player?.setZOrderMediaOverlay(zOrderMediaOverlay)
        player?.enableMediaExtraInfoCallBack(mediaExtraInfoEnabled)
        applyScaleMode(scaleMode)
        AthLiveLog.info(tag, "startPlay: url=$url, isP2pEnable=$isP2pEnable")
        if (isP2pEnable) {
            val urls = url.split("?")
            val p2pParam = P2pLiveDataSourceParam(
                url = url,
                sharedUrl = urls.getOrNull(0),
                roomId = "",
                uid = param.uid.toString()
            )
            VodPlayerPreference.setP2pUid(param.uid)
            player?.setP2pParam(p2pParam)
        } else {
            // QUIC is requested only when the line's `isQuic` field equals 0 and the audience
            // config enables QUIC.
            val lineAllowsQuic = si.lineHasUrl?.isQuic == 0
            val quicConfigEnabled = AudienceConfigManager.INSTANCE.isQuic()
            val isQuic = if (lineAllowsQuic && quicConfigEnabled) true else false
            val sync = Env.getInstance().isSyncEnabled()
            val videoInfo: VideoInfo? = si.video
            // Maps encode 101 to true and 100 to false; any other value, or missing video info,
            // passes null through.
            val isHevc = if (videoInfo?.encode == 101) {
                true
            } else if (videoInfo?.encode == 100) {
                false
            } else {
                null
            }
            val width = videoInfo?.width
            val height = videoInfo?.height
            player?.startPlay(
                url = url,
                isSupportQuic = isQuic,
                fastAccess = sync,
                decode265 = isHevc,
                width = width,
                height = height
            )
        }
        // Handlers get the loading event only after the start call has been issued.
        playEventDispatcher.notifyLoading()
        // `-1` when there is no player; the value is logged as the task id and passed to the
        // statistics update.
        val pt = player?.getPlayerState() ?: -1
        // Applied after start, so these params win over any earlier `enableAudio` or `enableVideo`
        // calls.
        enableAudio(param.enableAudio)
        enableVideo(param.enableVideo)
        AthLiveLog.info(tag, "startPlay: playerTaskId=$pt")
        setPlayerStatistics(pt, param)
        return true
    }

    /**
     * Stops playback only; the player, view and cached info remain, so a later `startPlay` reuses
     * the same player.
     */
    override fun stopPlay() {
        AthLiveLog.info(TAG, "stopPlay")
        player?.stop()
    }

    /**
     * Sends nothing unless both the app info and the version info are available. Missing anchor
     * uid and sub-sid become empty strings, and the screen resolution fills `fbl`.
     */
    private fun setPlayerStatistics(pt: Int, params: BasePlayerStartParams) {
        val appInfo = Env.getInstance().getAppInfo()
        val metaDataFactory =
            Env.getInstance().getVersions()
        if (appInfo != null && metaDataFactory != null) {
            val cpu = DeviceCpuMemory.getScreenResolution(Env.getInstance().getContext())
            val playerStatisticsInfo = PlayerStatisticsInfo(
                scene = appInfo.sceneId,
                anchorUid = playStreamInfo?.getAnchorUid()?.toString() ?: "",
                euid = params.uid.toString(),
                cln = params.subSid ?: "",
                appinfo = metaDataFactory.clientVersion,
                hdid = WellatoSDK.getInstance().getHdid(Env.getInstance().getContext()),
                lsq = params.lineNo.toString(),
                pkg = metaDataFactory.systemVersion,
                fbl = cpu,
                cdps = params.cdps
            )
            AthLiveLog.info(tag, "setPlayerStatisticInfo playerStatisticsInfo:$playerStatisticsInfo")
            player?.onStatisticsUpdate(pt, playerStatisticsInfo)
        } else {
            AthLiveLog.errorFormat(tag, "setPlayerStatisticInfo null return")
        }
    }

    /**
     * Uses the current `videoContainer`, so it must run before that field is replaced or cleared.
     */
    private fun removeOldVideoView() {
        videoView?.let {
            AthLiveLog.info(
                tag,
                "removeOldVideoView, oldContainer: $videoContainer, oldVideoView: $videoView"
            )
            videoContainer?.removeView(videoView)
            videoView = null
        }
    }

    /**
     * One-shot waiter: `received` is never reset, so each capture needs a new instance, as
     * `getVideoScreenShotSync` creates.
     */
    class ScreenShotWaiter : ScreenShotCallback {
        private var received: Boolean = false
        private var bitmap: Bitmap? = null
        fun capture(player: IAthLiveMediaPlayer?): Bitmap? {
            player?.takeScreenShot(this, null)
            val blockTimeMs = 1000L
            var blockTimeout = 0
            // 阻塞等待截图回调，最多约1秒
            while (!received && blockTimeout <= blockTimeMs) {
                try {
                    Thread.sleep(20)
                } catch (e: Exception) {
                    break
                }
                blockTimeout += 20
            }
            AthLiveLog.info(TAG, "getVideoScreenShot: blockTimeout=$blockTimeout result=$bitmap")
            return bitmap
        }

        override fun onScreenShot(resultBitmap: Bitmap?) {
            AthLiveLog.info(TAG, "onVideoScreenShot: $resultBitmap")
            bitmap = resultBitmap
            received = true
        }
    }

    /**
     * Does nothing when there is no player or no mode, so the cached mode waits for `startPlay`.
     */
    private fun applyScaleMode(mode: VideoScaleMode?) {
        val playerInstance = player
        if (playerInstance == null || mode == null) {
            AthLiveLog.infoFormat(
                tag,
                "set scale mode ignored, invalid argument, player: %s, scaleMode: %s",
                player, mode
            )
            return
        }
        playerInstance.setScaleMode(toScaleModeValue(mode))
        AthLiveLog.info(tag, "-----set scale mode called with: scaleMode = [$mode]")
    }

    /**
     * Maps `ASPECT_FIT` to 1 and `CLIP_TO_BOUNDS` to 2; every other mode maps to 0.
     */
    private fun toScaleModeValue(scaleMode: VideoScaleMode): Int {
        return when (scaleMode) {
            VideoScaleMode.ASPECT_FIT -> 1
            VideoScaleMode.CLIP_TO_BOUNDS -> 2
            else -> 0
        }
    }

    companion object {
        const val TAG = "BasePlayerApiImpl"
    }
}
