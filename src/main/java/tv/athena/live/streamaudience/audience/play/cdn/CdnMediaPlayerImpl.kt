/*
 * Plays one live stream through a CDN media player taken from the player engine, either reused by
 * UUID or newly created. startPlay compares the incoming StreamInfo with the previous one and
 * decides whether to restart. playWithNewUrl and requestCdnUrl resolve a line URL, either directly
 * or through the stream line repo, and handleResponse or the retry, stage and backup callbacks
 * pass it on to innerStartPlay. innerStartPlay chooses between P2P and plain CDN playback, starts
 * the player, records the shared state (innerPlayingData, curPlayInfo, playingUrlAndStreamKey,
 * playState) and starts heartbeats and a PCDN task. The init blocks register listeners with the
 * live object, the repo, the IPv6 manager and the PCDN controller, and destroy removes them.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import androidx.annotation.Keep
import com.yy.hiidostatis.api.WellatoSDK
import app.report.PCdnDataSourceParam
import app.tordano.FastLineInfoHandler
import app.host.ServiceLocator
import logging.LogRegistry as Logger2
import app.player.PlayerBase
import app.garretra.VodPlayerPreference
import app.stream.report.CdnPlayerReportUtil
import app.support.DeviceCpuMemory
import app.support.Logger2 as SupportLogger2
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.player.bean.ChannelStatusEvent
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.bean.PlayerStatisticsInfo
import tv.athena.live.streamaudience.AudienceProvider
import tv.athena.live.streamaudience.CdnSdkInit
import tv.athena.live.streamaudience.audience.fortest.FastLineInfo
import tv.athena.live.streamaudience.audience.play.IPlayInfoController
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback
import tv.athena.live.streamaudience.audience.services.OpCdnPlayInfoHeartBeatV2
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent
import tv.athena.live.streamaudience.audience.streamline.LineStage
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.PCdnInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streamaudience.model.VideoScale
import tv.athena.live.streamaudience.utils.PlayerUrlHelper
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.abtest.YLKAbTest
import tv.athena.live.streambase.config.ipv6.IPv6Manager
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.hiidoreport.CdnPlayerFunction
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.LiveEventHandler
import tv.athena.live.streambase.model.UidEventHandler
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.retrystrategies.RetryPolicy
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.PeriodicTrigger
import tv.athena.live.streambase.utils.NetworkUtils
import tv.athena.live.streambase.utils.VideoManager
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor

/**
 * CDN媒体播放器
 */
class CdnMediaPlayerImpl(
    private val playInfoController: IPlayInfoController,
    reusePlayerUUID: String? = null
) : PlayerBase(), StreamLineRepo.LineStageChangeListener,
    StageChangeManager.StageReqCallback, IPv6Manager.OnNetStackChangeListener,
    SpecialErrorRetryProcessor.RetryCallback, StreamLineRepo.BackupLineListener,
    PCdnController.PCdnInfoListener {

    /**
     * 心跳上报任务
     */
    private var heartBeatJob: PeriodicJob? = null

    /**
     * Guards sendHeartBeat and stopSendHeartBeat so that the start message and the periodic job
     * are set up once per play. stopSendHeartBeat and destroy clear it.
     */
    private var heartBeatStarted = false

    /**
     * Render view created lazily by createVideoView from the engine player. The z-order setters
     * act on it only when it is a SurfaceView.
     */
    private var videoView: View? = null

    /**
     * 当前正在播放的数据
     */
    private var innerPlayingData: CurInnerPlayingData? = null

    /**
     * The StreamInfo passed to the previous startPlay call. startPlay compares the new stream
     * against it and overwrites it at the end. switchOnlyAudioMode and onBackupLineChanged also
     * read it.
     */
    private var lastStreamInfo: StreamInfo? = null

    /**
     * Snapshot of the current play built by innerStartPlay. The heartbeat reads it on every tick,
     * onPlayerStateChanged updates rate, onPlayerWarning updates errorCode, and onRetryRequested
     * reuses its line and URL. destroy sets it to null.
     */
    private var curPlayInfo: CurPlayInfo? = null

    /**
     * innerStartPlay and a failed PCDN update set this to 0, and a successful PCDN update sets it
     * to 1. sendHeartbeatOnce attaches the PCDN id and report JSON only when it equals
     * PLAY_TYPE_PCDN.
     */
    private var playType = 0

    /**
     * Suffix last read from the line's extendJson in audio-only mode, or null after a normal
     * start. shouldRetry and startPlay test it to learn whether the playing URL is the audio-only
     * one.
     */
    private var audioOnlySuffix: String? = null

    /**
     * View id from VideoManager.createViewId. Each innerStartPlay binds it to playerUuid, and
     * destroyVideoView clears it.
     */
    private var viewId: Int? = null

    /**
     * URL and stream key of the latest start. onPlayerWarning drops callbacks that carry another
     * URL or key, so a late error from an earlier URL cannot stop the current play.
     */
    private var playingUrlAndStreamKey: PlayingUrlAndStreamKey? = null

    /**
     * Set by destroyVideoView. The next startPlay with an unchanged stream replays innerStartPlay
     * once, so the new view gets bound, and then clears the flag.
     */
    private var needRecoverVideo: Boolean = false

    /**
     * Last PCdnInfo received with status 100. The heartbeat reads its pcdnId and report JSON while
     * playType is 1.
     */
    private var pCdnInfo: PCdnInfo? = null

    /**
     * 纯音频模式
     */
    private var onlyAudioMode: Boolean = false

    /**
     * 网络栈切换后p2p被中断过
     */
    private var p2pInterrupted: Boolean = false

    /**
     * 心跳定时器
     */
    private val periodicTrigger = PeriodicTrigger()

    /**
     * Nothing in this class posts to this handler. clearDelayedAudio drops every callback and
     * message pending on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Always changed through setPlayState, which mirrors each change into the stream line repo. It
     * starts at INIT, and stopPlay returns early while it is INIT.
     */
    private var playState = PlayState.INIT

    /**
     * Stays -1 until the first start and again after destroy. After each start it takes the value
     * of mediaPlayer.getPlayerState(). It is compared with the task id in the PCDN update callback
     * and used for view binding and every report.
     */
    private var playerUuid = -1

    /**
     * Remembered so that innerStartPlay can reapply a disabled state after it halts and restarts
     * the player.
     */
    private var isVideoEnabled = true

    private var isAudioEnabled = true

    /**
     * Reapplied by innerStartPlay on every start through setVideoScale.
     */
    private var videoScale: VideoScale = VideoScale.ClipToBounds

    /**
     * pcdn获取和更新控制
     */
    private val pCdnController: PCdnController =
        PCdnController(playInfoController.ylkLive.channel)

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block therefore
     * runs before playerListener exists, the next one looks up a reusable player, and the third
     * creates the player when none was found.
     */
    init {
        Logger2.info(getTag(), "init: hash:${this}")
    }

    /**
     * CdnMediaPlayer事件监听
     */
    private val playerListener = CdnEventHandlerWithListener(object : CdnEventListener {

        // Returns true only in audio-only mode with a non-empty suffix. For example, onlyAudioMode
        // true with an empty suffix gives false.
        override fun shouldRetry(): Boolean {
            Logger2.info(getTag(), "onlyAudioMode=${onlyAudioMode}, onlyAudioSuffix=${audioOnlySuffix}")
            // 纯音频模式且有纯音频后缀
            return onlyAudioMode && !audioOnlySuffix.isNullOrEmpty()
        }

        override fun onPlayerStateChanged(player: IAthLiveMediaPlayer?, state: Int) {
            // Integer division into the rate that the heartbeat reports, for example state 2500
            // gives rate 2.
            curPlayInfo?.rate = state / 1000
        }

        /**
         * 更新pcdnUrl结果
         */
        override fun onPlayerError(playTaskId: Int, result: Int, pcdnUrl: String?) {
            // Handles the result of a PCDN URL update for a play task. A task id other than
            // playerUuid clears the broadcast task id and is ignored. Result 0 marks PCDN as in
            // use, resets the broadcast failure count and sets playType to 1. Any other result
            // returns to idle and playType 0.
            Logger2.info(getTag(), "onUpdatePcdnResult playTaskId:${playTaskId}, result:$result, pcdnUrl:${pcdnUrl}")
            if (playTaskId != playerUuid) {
                Logger2.info(getTag(), "onUpdatePcdnResult task id not same do nothing, mPlayerUuid:$playerUuid")
                pCdnController.onBcSettingPCdnTaskId(-1)
                return
            }
            if (0 == result) {
                // pcdn更新成功
                pCdnController.updatePCdnState(PCdnState.PCDN_USING)
                playInfoController.ylkLive.resetBcPCdnFailTimes()
                playType = 1
            } else {
                // Counts a failure only when the result is 1 or negative and the task was started
                // from a broadcast, that is, onPCdnInfoReceived stored this id. For example,
                // result 2 goes idle without counting.
                if ((1 == result || result < 0) && pCdnController.bcSettingPCdnTaskId == playTaskId) {
                    playInfoController.ylkLive.incBcPCdnFailTimes()
                }
                pCdnController.updatePCdnState(PCdnState.PCDN_IDLE)
                playType = 0
            }
            // Runs on every path that is not ignored, so a stored broadcast task id never outlives
            // one update result.
            pCdnController.onBcSettingPCdnTaskId(-1)
            sendPCdnStatusMessage(result, 100, pcdnUrl)
        }

        /**
         * 首帧回调
         */
        override fun onVideoSizeChanged(player: IAthLiveMediaPlayer?, width: Int, height: Int, sar: Int) {
            // Treated as the first frame. It moves the state from PLAY to PLAYING, resets the
            // retry count so later errors get a full set of retries, and resends the same
            // placeholder PCDN values used at construction.
            Logger2.info(getTag(), "spd==first frame: w=$width, h=$height")
            setPlayState(PlayState.PLAYING)
            // 停止重试
            specialErrorRetryProcessor?.resetRetryCount()
            CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CdnPlayerOnFirstVideo(playerUuid, getCdnType()))
            sendPCdnStatusMessage(-999, -888, null)
        }

        /**
         * 播放过程中的异常回调
         */
        override fun onPlayerWarning(player: IAthLiveMediaPlayer?, code: Int, info: Int, url: String?) {
            // Both guards compare the callback with the most recent start: the URL against
            // playingUrlAndStreamKey, and the stream key against the repo's current key.
            val playingUrl = playingUrlAndStreamKey?.url
            if (playingUrl != url) {
                Logger2.info(getTag(), "onPlayerError: ignore callback url:${url}, new url:${playingUrl}")
                return
            }
            val streamKey = playingUrlAndStreamKey?.streamKey
            val playStreamKey = playInfoController.streamLineRepo?.playStreamKey
            if (streamKey != playStreamKey) {
                Logger2.info(
                    getTag(),
                    "onPlayerError: ignore callback streamKey:$streamKey, new streamKey:$playStreamKey"
                )
                return
            }

            // Reports the error and then stops playback. stopPlay halts the player, stops
            // heartbeats and the PCDN task, and sets INIT, but it keeps curPlayInfo, so errorCode
            // is still written there.
            CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CallPlayerOnErrorEvent(playerUuid, getCdnType(), code.toString()))
            stopPlay()
            //设置错误码
            curPlayInfo?.errorCode = code
            // Codes other than the secondary code, with info other than the forbidden code, only
            // post a fail message, and code 1008 also starts a custom retry that replays
            // innerPlayingData. The other case resets the repo's playing stage and then asks the
            // retry processor for a new line.
            if (code != SpecialErrorRetryProcessor.ERROR_CODE_SECONDARY && info != SpecialErrorRetryProcessor.ERROR_CODE_FORBIDDEN) {
                if (code == 1008) {
                    Logger2.info(getTag(), "onPlayerError PLAYER_ERROR_PARSE_URL_V4_FAIL_P2P")
                    postPlayFailMessage(code)
                    innerPlayingData?.let { data ->
                        specialErrorRetryProcessor?.retryBecauseOfCustom(
                            code,
                            CdnReplayAction(this@CdnMediaPlayerImpl, data)
                        )
                    }
                } else if (code == 1007) {
                    Logger2.info(getTag(), "onPlayerError PLAYER_ERROR_PARSE_URL_FAIL_P2P")
                    postPlayFailMessage(code)
                } else {
                    postPlayFailMessage(code)
                }
            } else {
                // Without a network neither a fail message nor a retry happens, and playback stays
                // stopped.
                if (!NetworkUtils.INSTANCE.isNetworkConnected(Env.getInstance().context)) {
                    Logger2.info(getTag(), "onPlayerError: no net work do nothing")
                    return
                }
                // The forbidden code wins whenever info carries it. Otherwise the retry is
                // requested as the secondary code.
                val retryCode = if (info == SpecialErrorRetryProcessor.ERROR_CODE_FORBIDDEN) SpecialErrorRetryProcessor.ERROR_CODE_FORBIDDEN else SpecialErrorRetryProcessor.ERROR_CODE_SECONDARY
                val sInfo = innerPlayingData?.streamInfo
                if (sInfo != null) {
                    // Clears the stage and sets the line to -1 for the playing stream before
                    // retrying, so the next line fetched is not held back by the old stage.
                    playInfoController.streamLineRepo?.updatePlayingStageAndStreamKey(null, -1, sInfo)
                } else {
                    Logger2.info(getTag(), "onPlayerError: sInfo is null may be bug")
                }
                specialErrorRetryProcessor?.retryBecauseOfError(
                    retryCode,
                    innerPlayingData?.streamInfo,
                    innerPlayingData?.line?.no ?: -1
                )
            }
        }

        /**
         * 播放状态
         */
        override fun onPlaybackStateChanged(player: IAthLiveMediaPlayer?, isResume: Boolean) {
            // Resume posts 101 unless the state is PLAY, which is waiting for the first frame, or
            // NO_BACKUP_LINE. Pause always posts 102. For example, a resume while PLAYING posts a
            // message, and a resume while PLAY does not.
            val messageCode = if (isResume) {
                101
            } else {
                102
            }
            val shouldPostState = if (isResume) {
                (playState != PlayState.PLAY && playState != PlayState.NO_BACKUP_LINE)
            } else {
                true
            }
            Logger2.info(getTag(), "onPlayerResumePauseStatus: isResume:${isResume}, shouldPostState:${shouldPostState}, playState=$playState")
            if (shouldPostState) {
                val playerMessage = PlayerMessage.create(
                    messageCode,
                    PlayerMessageModels.VideoStreamStatus("0", true),
                    playInfoController.ylkLive.channel
                )
                PlayerMessageCenter.INSTANCE.post(playerMessage)
            }
            CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CallPlayerResumePauseStatus(playerUuid, getCdnType(), isResume))
        }

        // Automatic switching is allowed only while the current play uses P2P. It is false before
        // the first start.
        override fun isAutoSwitchEnabled(): Boolean {
            return curPlayInfo?.isEnableP2p ?: false
        }
    })

    /**
     * Looked up from ServiceLocator in the next init block and set to null in destroy. All player
     * creation, lookup and destruction goes through it.
     */
    private var playerEngine: IAthLivePlayerEngine?

    private var mediaPlayer: IAthLiveMediaPlayer? = null

    /**
     * 是否复用了已有的CDN播放器
     */
    private var reusedPlayer = false

    /**
     * 播放器的uuid
     */
    val reusePlayerUuid: String

    /**
     * Reuse works only when the engine returns a player for the given UUID. For example, with UUID
     * "abc" and a player found, reusedPlayer is true and the UUID is kept. If no player is found,
     * a fresh UUID is generated and the third init block creates a player with it.
     */
    init {
        playerEngine = ServiceLocator.getService(IAthLivePlayerEngine::class.java)
        Logger2.info(getTag(), "sli== reusePlayerUUID=$reusePlayerUUID")
        if (reusePlayerUUID != null) {
            mediaPlayer = playerEngine?.getPlayer(reusePlayerUUID)
            Logger2.info(getTag(), "sli== getPlayer with reusePlayerUUID: ${reusePlayerUUID}, player=$mediaPlayer")
        }
        reusedPlayer = mediaPlayer != null
        reusePlayerUuid = if (mediaPlayer == null || reusePlayerUUID.isNullOrEmpty()) {
            generateUuid()
        } else {
            reusePlayerUUID
        }
    }

    /**
     * YLKLive回调
     */
    private val liveEventHandler: LiveEventHandler = object : LiveEventHandler {

        // Each channel callback forwards a status event to the player found by UUID: 0 on change,
        // -1 on join failure and 1 on join success. The event is skipped when the channel has no
        // top id.
        override fun onChannelChanged(channel: Channel?) {
            Logger2.info(getTag(), "onChannelChanged")
            val topCid = playInfoController.ylkLive.channel?.topStr
            if (topCid != null) {
                val channelStatusEvent = ChannelStatusEvent(0, topCid, System.currentTimeMillis())
                playerEngine?.getPlayer(reusePlayerUuid)?.onChannelStatus(channelStatusEvent)
            }
        }

        override fun onJoinFailed(code: Int, msg: String?) {
            Logger2.info(getTag(), "onJoinFailed")
            val topCid = playInfoController.ylkLive.channel?.topStr
            if (topCid != null) {
                val channelStatusEvent = ChannelStatusEvent(-1, topCid, System.currentTimeMillis())
                playerEngine?.getPlayer(reusePlayerUuid)?.onChannelStatus(channelStatusEvent)
            }
        }

        override fun onJoinSuccess(channel: Channel?) {
            Logger2.info(getTag(), "onJoinSuccess, ch=$channel")
            val topCid = playInfoController.ylkLive.channel?.topStr
            if (topCid != null) {
                val channelStatusEvent = ChannelStatusEvent(1, topCid, System.currentTimeMillis())
                playerEngine?.getPlayer(reusePlayerUuid)?.onChannelStatus(channelStatusEvent)
            }
            // Gives the listener the joined channel, and the third init block does the same with
            // the channel known at construction.
            playerListener.setChannel(channel)
        }

        override fun onLeave() {
        }
    }

    private val uidEventHandler: UidEventHandler = object : UidEventHandler() {
        /**
         * UID 发生变化
         */
        override fun onUidChanged(newUid: Long) {
            Logger2.info(getTag(), "onUidChange, newUid:$newUid")
            // Pushes the new uid into the player. The URLs already built by innerStartPlay keep
            // the old uid until the next start.
            mediaPlayer?.updateUid(newUid)
        }
    }

    /**
     * May be null. Every start path calls it through ?. to record why fast-line info is or isn't
     * in use.
     */
    private val fastLineTracker: FastLineInfoHandler?

    private var stageChangeManager: StageChangeManager? = null

    /**
     * Declared nullable but assigned unconditionally in the next init block. It retries through
     * retryCallback and is reset on first frame, on channel leave and in destroy.
     */
    private val specialErrorRetryProcessor: SpecialErrorRetryProcessor?

    init {
        // A reused player only gets its tag renamed. Otherwise a player is created under
        // reusePlayerUuid, which the second init block has already set.
        if (mediaPlayer == null) {
            mediaPlayer = playerEngine?.createPlayer(reusePlayerUuid, 0, "直播间")
            Logger2.info(getTag(), "sli== getPlayer with generateUUID: ${reusePlayerUuid}, player=$mediaPlayer")
        } else {
            mediaPlayer?.setPlayerTag("直播间")
        }

        fastLineTracker = AudienceProvider.getFastLineHandler(playInfoController.ylkLive)

        val ch = playInfoController.ylkLive.channel
        Logger2.info(getTag(), "init: channel:${ch}")
        if (ch != null) {
            playerListener.setChannel(ch)
        }
        // Registered here and removed in destroy, so destroy must run for the live object to drop
        // these handlers.
        playInfoController.ylkLive.addEventHandler(liveEventHandler)
        playInfoController.ylkLive.addUidEventHandler(uidEventHandler)

        // Wires the player, stage manager, retry processor and repo back to this object, then
        // pushes the initial INIT state to the repo.
        mediaPlayer?.setPlayerListener(playerListener)
        stageChangeManager = StageChangeManager(playInfoController.streamLineRepo).also { it.stageReqCallback = this }
        specialErrorRetryProcessor = SpecialErrorRetryProcessor(playInfoController.streamLineRepo).also { it.retryCallback = this }
        playInfoController.streamLineRepo?.lineStageChangeListener = this
        playInfoController.streamLineRepo?.backupLineListener = this
        playInfoController.streamLineRepo?.updatePlayState(playState)

        // Registers for IP stack changes so that P2P playback can be interrupted when the stack
        // switches, see onUserNetStackChanged.
        IPv6Manager.getInstance().addNetStackChangeListener(this)
        pCdnController.listener = this

        // Seeds the debug overlay with the placeholder PCDN values also sent after the first
        // frame.
        sendPCdnStatusMessage(-999, -888, null)
    }

    /**
     * 返回cdn类型，为空时返回"cdn_4"
     */
    private fun getCdnType(): String {
        return playInfoController.ylkLive.getCdps() ?: "cdn_4"
    }

    private fun getTag(): String {
        // Appends the hash code so that logs from several player instances can be told apart. It
        // falls back to the plain TAG if building the string throws.
        return try {
            "$TAG${hashCode()}"
        } catch (e: Throwable) {
            Logger2.errorWithThrowable(TAG, "getTag: exception:", e)
            TAG
        }
    }

    /**
     * Strips the dashes from a random UUID and lowercases it, giving 32 hex characters. The
     * current time in milliseconds is the fallback if this fails or produces an empty string.
     */
    private fun generateUuid(): String {
        return try {
            val uuid: String = UUID.randomUUID().toString()
            val lowerString = uuid.replace("-", "").lowercase(Locale.ROOT)
            if (TextUtils.isEmpty(lowerString)) {
                System.currentTimeMillis().toString()
            } else {
                lowerString
            }
        } catch (e: Exception) {
            Logger2.errorWithThrowable(getTag(), "UUidUtil", e)
            System.currentTimeMillis().toString()
        }
    }

    /**
     * 将p2p开关结果发送到调试浮层
     */
    private fun sendP2pStatusDebugInfo(text: String) {
        // Posts message 402 with status 3 and the text, which innerStartPlay builds as the P2P
        // switch result and its disable reason.
        val flvHttpStatusInfo = PlayerMessageModels.FlvHttpStatusInfo()
        flvHttpStatusInfo.status = 3
        flvHttpStatusInfo.flvJson = text
        val playerMessage = PlayerMessage.create(
            402,
            flvHttpStatusInfo,
            playInfoController.ylkLive?.channel
        )
        Logger2.info(getTag(), "sendP2pStatusDebugInfo: info=$text, ch=${playInfoController.ylkLive?.channel}")
        PlayerMessageCenter.INSTANCE.post(playerMessage)
    }

    /**
     * 向调试浮层发送pcdn信息
     */
    private fun sendPCdnStatusMessage(
        pcdnRespResult: Int,
        pcdnUpdateResult: Int,
        pcdnUrl: String?
    ) {
        // Reuses the debug object bound to the PCDN controller when one exists, and otherwise
        // creates and binds a new one. onPCdnStateChanged can then read the last values back. The
        // message is posted as 605.
        val pcdnIsOpen = SystemConfigManager.getSystemConfig().pCdnConfig.isEnabled
        val pcdnStates = pCdnController.state.name
        var pCdnDebugInfo = pCdnController.playerMessageInfo

        if (null == pCdnDebugInfo) {
            pCdnDebugInfo = PlayerMessageModels.PCdnDebugInfo(
                pcdnIsOpen,
                pcdnUpdateResult,
                pcdnRespResult,
                pCdnController.delaySeconds,
                pcdnUrl,
                playInfoController.ylkLive.getPCdnFailTimes(),
                pcdnStates
            )
        } else {
            pCdnDebugInfo.pcdnIsOpen = pcdnIsOpen
            pCdnDebugInfo.pcdnRespResult = pcdnRespResult
            pCdnDebugInfo.pcdnUpdateResult = pcdnUpdateResult
            pCdnDebugInfo.waitTimeSecond = pCdnController.delaySeconds
            pCdnDebugInfo.pcdnUrl = pcdnUrl
            pCdnDebugInfo.pcdnBcFailTimes = playInfoController.ylkLive.getPCdnFailTimes()
            pCdnDebugInfo.pcdnStates = pcdnStates
        }
        pCdnController.bindPlayerMessageInfo(pCdnDebugInfo)

        val message = PlayerMessage.create(
            605,
            pCdnDebugInfo,
            playInfoController.ylkLive.channel
        )
        PlayerMessageCenter.INSTANCE.post(message)
    }

    /**
     * 设置播放状态
     */
    private fun setPlayState(state: PlayState) {
        // The only setter of playState, so the repo always sees the same state as this player.
        Logger2.info(getTag(), "setPlayState: $state")
        playState = state
        playInfoController.streamLineRepo?.updatePlayState(state)
    }

    /**
     * 播放器统计信息
     */
    private fun reportPlayerStatistics(info: StreamInfo, line: StreamLineInfo.Line) {
        // Collects the device, app, anchor, audience, line and CDN identifiers. The channel id
        // falls back to "0". innerStartPlay calls this after updating playerUuid, so the
        // statistics attach to the new play.
        val screenResolution = DeviceCpuMemory.getScreenResolution(Env.getInstance().context)
        val appId = Env.getInstance().appInfo.appId
        val anchorUid = info.anchorUid.toString()
        val audienceUid = playInfoController.ylkLive.uid.toString()
        val cid = playInfoController.ylkLive.channel?.subStr ?: "0"
        val clientVersion = Env.getInstance().versions.clientVersion
        val hdid = WellatoSDK.getInstance().getHdid(Env.getInstance().context)
        val line = line.no.toString()
        val sdkVersion = Env.getInstance().versions.liveKitVersion
        val cdnType = getCdnType()

        val statisInfo = PlayerStatisticsInfo(
            appId, anchorUid, audienceUid, cid, clientVersion, hdid, line,
            sdkVersion, screenResolution, cdnType
        )
        mediaPlayer?.onStatisticsUpdate(playerUuid, statisInfo)
    }

    /**
     * 停止心跳上报
     */
    private fun stopSendHeartBeat() {
        // Does nothing unless a heartbeat is running. It stops the whole trigger, removes the job
        // and clears it, so the next sendHeartBeat builds a fresh job.
        Logger2.info(getTag(), "stopSendHeartBeat: startedTime = $heartBeatStarted")
        if (!heartBeatStarted) {
            return
        }
        heartBeatStarted = false
        heartBeatJob?.let {
            periodicTrigger.stop()
            periodicTrigger.removeJob(it)
            heartBeatJob = null
        }
    }

    /**
     * 设置纯音频模式
     */
    private fun switchOnlyAudioMode(onlyAudio: Boolean, fromInterval: Boolean) {
        // With fromInterval only the flag is stored, which lets setVideoEnable run inside
        // innerStartPlay without starting another play. Otherwise the flag is always stored, but a
        // restart happens only when the mode changes while the playing stream still equals
        // lastStreamInfo.
        if (fromInterval) {
            Logger2.info(
                getTag(),
                "switchOnlyAudioMode: to $onlyAudio, from $onlyAudioMode is fromInternal, innerPlayingData:$innerPlayingData"
            )
            onlyAudioMode = onlyAudio
            return
        }
        innerPlayingData?.let { data ->
            if (onlyAudio == onlyAudioMode) {
                Logger2.warn(getTag(), "switchOnlyAudioMode: ignore, mode unChange, innerPlayingData:${innerPlayingData}")
                return
            }
            // A stream that changed since the last startPlay is left to the next start path, which
            // reads the stored flag.
            if (data.streamInfo != lastStreamInfo) {
                Logger2.warn(
                    getTag(),
                    "switchOnlyAudioMode: ignore, streamInfo has update, innerPlayingData:${innerPlayingData}"
                )
                onlyAudioMode = onlyAudio
                return
            }
            Logger2.info(
                getTag(),
                "switchOnlyAudioMode: to $onlyAudio, from $onlyAudioMode and begin innerStartPlay, innerPlayingData:${innerPlayingData}"
            )
            // Set before the restart because innerStartPlay reads onlyAudioMode both for the P2P
            // decision and for the suffix.
            onlyAudioMode = onlyAudio
            innerStartPlay(
                data.cdnUrl,
                data.streamInfo,
                data.line,
                data.https,
                data.forceNotP2p
            )
        } ?: run {
            Logger2.warn(getTag(), "switchOnlyAudioMode: to $onlyAudio, from $onlyAudioMode null innerPlayingData")
            onlyAudioMode = onlyAudio
        }
    }

    /**
     * 在url的域名前插入IP
     */
    private fun replaceDomainWithIp(url: String): String {
        val domain = "live-stream.example"
        val ip = "203.0.113.40"
        val domainIndex = url.indexOf(domain)
        if (domainIndex == -1) {
            return url
        }
        val pathAndQuery = url.substring(domainIndex + domain.length)
        val prefix = url.substring(0, domainIndex)
        return "${prefix}${ip}/${domain}${pathAndQuery}"
    }

    /**
     * 尝试用备用线路播放
     */
    private fun tryBackUpStreamLine(
        streamInfo: StreamInfo,
        lineNum: Int,
        https: Boolean
    ): Boolean {
        // Looks up the repo's backup lines and plays the first one that matches a known stream.
        // Its URL is used without forcing P2P off. It returns false when no backup line matches,
        // and callers then set NO_BACKUP_LINE.
        val backLineInfo = playInfoController.streamLineRepo?.getBackUpStreamLineInfo()
        Logger2.info(
            getTag(),
            "tryBackUpStreamLine: backLines.size=${backLineInfo?.lineHasUrlList?.size ?: 0}"
        )
        val backupLine =
            findOutStreamInfoByBackupLine(backLineInfo)
        if (backupLine != null) {
            fastLineTracker?.setUsingFastLine(false, FastLineInfo.Reason.BACKUP_LINE)
            innerStartPlay(
                backupLine.url,
                streamInfo,
                backupLine,
                https,
                false
            )
            return true
        }
        return false
    }

    private fun useHttpsUrl(url: String): String {
        Logger2.info(getTag(), "useHttpsUrl:$url")
        return if (url.startsWith("http://")) {
            url.replaceFirst("http://", "https://")
        } else {
            // 如果不是 HTTP，则直接返回原始 URL
            url
        }
    }

    /**
     * 在url中添加音频模式后缀
     */
    private fun addOnlyAudioSuffix(original: String, line: StreamLineInfo.Line): String {
        // Stores the suffix even when it is empty. The suffix is appended only when non-empty and
        // not already in the URL, so with suffix "_a", "x.flv" becomes "x.flv_a" and a second call
        // leaves it unchanged.
        val suffix = line.extendJson?.audioOnlyFlag ?: ""
        audioOnlySuffix = suffix
        var final = original
        if (suffix.isNotEmpty() && !original.contains(suffix)) {
            final = original + suffix
        }
        Logger2.info(getTag(), "addOnlyAudioSuffix: suffix=$suffix, original=$original")
        return final
    }

    /**
     * 请求的streamKey是否为当前的streamKey
     */
    private fun checkIfStreamKeyIsNew(streamKey: String?, rStreamKey: String?): Boolean {
        // Both keys must equal the repo's current keys, and two nulls count as equal. For example,
        // a response for key A that arrives after the repo moved to key B returns false.
        val oldKey = playInfoController.streamLineRepo?.playStreamKey
        val oldRKey = playInfoController.streamLineRepo?.playRStreamKey
        if (oldKey != streamKey || oldRKey != rStreamKey) {
            Logger2.info(
                getTag(),
                "checkIfStreamKeyIsNew, ignore old response, streamKey new:$oldKey, old:$streamKey, rStreamKey new:$oldRKey, old:$rStreamKey"
            )
            return false
        }
        return true
    }

    /**
     * 根据备用线路信息找到可播放的线路
     */
    private fun findOutStreamInfoByBackupLine(backupLineInfo: StreamLineInfo?): StreamLineInfo.Line? {
        // Checks each backup line that has a key against every stream entry of every LiveInfo. An
        // entry's key and stage come from its video, or from its audio when it has no video. The
        // first backup line with a match is returned, and the matched StreamInfo is only logged.
        val backLines: List<StreamLineInfo.Line>? = backupLineInfo?.lineHasUrlList
        Logger2.info(getTag(), "findOutStreamInfoByBackupLine: backLines.size=${backLines?.size ?: 0}")
        if (backLines != null) {
            for (line in backLines) {
                val streamKey = line.streamKey
                if (!streamKey.isNullOrEmpty()) {
                    val streamInfos = playInfoController.liveInfoSet
                    printStreamKeys(streamInfos, streamKey)
                    var matchStreamInfo: StreamInfo? = null
                    if (streamInfos != null) {
                        for (streamInfo in streamInfos) {
                            val streamInfoList = streamInfo?.streamInfoList
                            if (streamInfo != null && streamInfoList != null) {
                                for (streamInfo1 in streamInfoList) {
                                    var stage: String?
                                    var curKey: String?
                                    if (streamInfo1.video != null) {
                                        stage = streamInfo1.video?.stage
                                        curKey = streamInfo1.video?.streamKey
                                    } else {
                                        stage = streamInfo1.audio?.stage
                                        curKey = streamInfo1.audio?.streamKey
                                    }
                                    if (curKey != null && streamKey == curKey) {
                                        // Stages are compared as strings, so "2".compareTo("10")
                                        // is positive and line stage "2" matches entry stage "10".
                                        if (!FP.empty(line.stage) && stage != null) {
                                            if (line.stage.compareTo(stage) >= 0) {
                                                matchStreamInfo = streamInfo1
                                                // Leaves only the inner loop. The check after the
                                                // loop then returns the line before the next
                                                // LiveInfo is scanned.
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            if (matchStreamInfo != null) {
                                Logger2.info(
                                    getTag(),
                                    "findOutStreamInfoByBackupLine find out backup line: $line, matchStreamInfo=$matchStreamInfo"
                                )

                                return line
                            }
                        }
                    }
                }
            }
        }
        Logger2.info(getTag(), "findOutStreamInfoByBackupLine: no result")
        return null
    }

    /**
     * 找出要播放的线路
     */
    private fun getCdnLineInfo(lineNum: Int, streamKey: String?, lineInfo: StreamLineInfo?): StreamLineInfo.Line? {
            var line: StreamLineInfo.Line? = null
            if(lineInfo == null) {
                Logger2.warn(getTag(), "getCdnLineInfo: streamLineInfo is null.")
                return null
            }
            var lines = lineInfo.lineHasUrlList
            line = lines?.firstOrNull { line ->
                line.streamKey == streamKey && line.no == lineNum
            }
            if (line == null && lineNum == -1 && (lines?.isNotEmpty() == true)) {
                line = lines.first()
            }
        return line
    }

    /**
     * 禁用p2p的原因
     */
    private fun getP2pDisableReason(
        line: StreamLineInfo.Line,
        https: Boolean,
        forceNotP2p: Boolean,
        ipStack: Long,
        hitIpV6: Boolean,
        streamInfo: StreamInfo
    ): String {
        // Walks the P2P conditions in a fixed order and returns the reason for the first one that
        // fails, or an empty string when none fails. It feeds only the debug text, while
        // innerStartPlay computes the actual switch itself.
        var disableReason = ""
        val configP2p = line.isP2p == 1 && SystemConfigManager.isP2pEnabled()
        val hasVideo = streamInfo.video != null
        if (!configP2p) {
            disableReason = "流信息关闭了p2p"
        } else if (VodPlayerPreference.getPreferenceValue() == 2) {
            disableReason = "调试环境强制关闭了p2p"
        } else if (!CdnSdkInit.isUseP2p()) {
            disableReason = "流管初始化配置禁用了p2p"
        } else if (https) {
            disableReason = "https下不开启p2p"
        } else if (forceNotP2p) {
            disableReason = "播放失败后重试时不使用p2p"
        } else if (onlyAudioMode) {
            disableReason = "因为纯音频模式"
        } else if (ipStack == 2L) {
            disableReason = "ipv6下禁用p2p"
        } else if (ipStack == 3L && hitIpV6) {
            disableReason = "双栈且命中ab"
        } else if (ipStack == 0L) {
            disableReason = "ipStack为空，无法使用p2p"
        } else if (p2pInterrupted) {
            disableReason = "同一个频道，p2p中断过，则不会再启用p2p"
        } else if (!hasVideo) {
            disableReason = "流中没有视频信息"
        }
        return disableReason
    }

    /**
     * 线路请求结果处理
     */
    private fun handleResponse(
        result: Int,
        switchQuality: Boolean,
        https: Boolean,
        streamLineInfo: StreamLineInfo?,
        lineNum: Int,
        streamKey: String?,
        rStreamKey: String?,
        streamInfo: StreamInfo
    ) {
        // Drops responses with no key at all, or whose keys no longer match the repo, before any
        // result is handled.
        if (streamKey == null && rStreamKey == null) {
            Logger2.info(getTag(), "handleResponse, streamKeys are all null")
            return
        }
        if (!checkIfStreamKeyIsNew(streamKey, rStreamKey)) {
            Logger2.info(getTag(), "handleResponse: discard old request's response")
            return
        }
        Logger2.info(
            getTag(),
            "spd==handleResponse: result=$result, switchQuality=$switchQuality, https=$https, lineNum=$lineNum, streamKey=$streamKey, streamLineInfo=$streamLineInfo"
        )
        when (result) {
            0 -> {
                // Looks the line up with the video key, or with the audio key for audio-only
                // streams.
                var realLine = getCdnLineInfo(lineNum, streamKey ?: rStreamKey, streamLineInfo)
                Logger2.info(
                    getTag(),
                    "handleResponse: real line no:${realLine?.no}, req line no:${lineNum}"
                )
                // A success without a usable line is treated like a failure: a quality switch
                // posts the switch-fail message, and any other start posts play failure 102.
                if (realLine == null) {
                    if (switchQuality) {
                        postSwitchFailMessage()
                    } else {
                        postPlayFailMessage(102)
                    }
                } else {
                    // 查询当前要播放的线路的阶段，如果合理就播放，否则就等待
                    val playCheckResult =
                        stageChangeManager?.checkStageWillPlay(realLine.stage, lineNum, streamInfo)
                    Logger2.info(getTag(), "handleResponse: checkStageWillPlay:$playCheckResult")
                    if (StageChangeManager.PlayDecision.PLAY == playCheckResult) {
                        fastLineTracker?.setUsingFastLine(false, FastLineInfo.Reason.GEAR_CHANGE)
                        innerStartPlay(realLine.url, streamInfo, realLine, https, false)
                    } else if (StageChangeManager.PlayDecision.CAN_NOT_PLAY == playCheckResult) {
                        stageChangeManager?.requestCdnUrlAsStageChange(streamInfo, realLine.no)
                    }

                }
            }
            // For 555, a quality switch just fails. A normal start tries a backup line; if none
            // matches, the player waits in NO_BACKUP_LINE for onBackupLineChanged.
            555 -> {
                if (switchQuality) {
                    postSwitchFailMessage()
                } else if (!tryBackUpStreamLine(streamInfo, lineNum, https)) {
                    setPlayState(PlayState.NO_BACKUP_LINE)
                }
            }
            666 -> {
                // For 666 the requested lineNum is ignored, and the first line carrying the
                // request's key is played. When there is none, nothing happens.
                var curLine: StreamLineInfo.Line? = null
                streamLineInfo?.lineHasUrlList?.let { lines ->
                    for (line in lines) {
                        val sKey = streamKey ?: rStreamKey
                        if (line.streamKey == sKey) {
                            curLine = line
                            break
                        }
                    }
                }
                Logger2.info(
                    getTag(),
                    "handleResponse: req line no:$lineNum, response line:$curLine, streamLineInfo:$streamLineInfo"
                )
                curLine?.let { line ->
                    fastLineTracker?.setUsingFastLine(false, FastLineInfo.Reason.BIG_CHANNEL_LINE)
                    innerStartPlay(line.url, streamInfo, line, https, false)
                }
            }
            else -> {
                // Every other result fails in the same way as a success without a line.
                Logger2.error(getTag(), "result[$result] is error code.")
                if (switchQuality) {
                    postSwitchFailMessage()
                } else {
                    postPlayFailMessage(102)
                }
            }
        }
    }

    /**
     * 开始或切换直播线路
     */
    fun innerStartPlay(
        finalUrl: String,
        streamInfo: StreamInfo,
        line: StreamLineInfo.Line,
        https: Boolean,
        forceNotP2p: Boolean
    ) {
        // A local preference of 1 forces P2P on and 2 forces it off, whatever the line's flag and
        // the system config say.
        var configP2p = line.isP2p == 1 && SystemConfigManager.isP2pEnabled()
        if (VodPlayerPreference.getPreferenceValue() == 1) {
            Logger2.info(getTag(), "Local force open p2p")
            configP2p = true
        } else if (VodPlayerPreference.getPreferenceValue() == 2) {
            Logger2.info(getTag(), "Local force close p2p")
            configP2p = false
        }
        // Stored before anything else, so retries, recovery and audio-mode switches can replay
        // exactly these inputs, including the URL before any rewriting.
        innerPlayingData = CurInnerPlayingData(
            finalUrl,
            streamInfo,
            line,
            https,
            forceNotP2p
        )
        // hitIpV6 holds only when the IPv6 AB value is 2. On a dual stack (3) that disables P2P,
        // while stack 1 allows it.
        val ipv6Status = YLKAbTest.getAbValue(YLKAbTest.IPV6)
        val hitIpV6 = ipv6Status != null && ipv6Status == 2
        val ipStack = IPv6Manager.getInstance().getIpStack()
        // P2P needs every condition at once. For example, stack 3 with AB value 2 disables it,
        // stack 3 with AB value 1 leaves it to the other conditions, and stacks 2 or 0 always
        // disable it.
        val isEnableP2p = (
                CdnSdkInit.isUseP2p()
                        && !https
                        && !forceNotP2p
                        && !onlyAudioMode
                        && configP2p
                        && (ipStack == 1L
                        || (ipStack == 3L && !hitIpV6))
                        && !p2pInterrupted
                        //如果没有视频流，就不使用p2p
                        && streamInfo.video != null
                )
        sendP2pStatusDebugInfo(
            "开关=$isEnableP2p, reason=" + getP2pDisableReason(
                line,
                https,
                forceNotP2p,
                ipStack,
                hitIpV6,
                streamInfo
            )
        )
        // A fresh player goes through stopPlay here, which halts it, stops heartbeats and the PCDN
        // task and sets INIT. The heartbeat and its start message are therefore sent again for the
        // new URL. A reused player keeps any running heartbeat.
        if (!reusedPlayer) {
            clearDelayedAudio()
        }
        setPlayState(PlayState.PLAY)
        val rate = curPlayInfo?.rate ?: 0
        val curLine = line.no
        val lineId = line.urlId
        //满足quic条件时改成https链接播放
        val isCurQuic = line.isQuic == 0 && AudienceConfigManager.INSTANCE.isQuic()
        var httpsFlvUrl = finalUrl
        if(isCurQuic){
            if(!httpsFlvUrl.startsWith("https")){
                Logger2.info(getTag(), "setBlitzMediaPlayer replaceFirst url")
                httpsFlvUrl = httpsFlvUrl.replaceFirst("http","https")
            }
        }
        if (https) {
            httpsFlvUrl = useHttpsUrl(httpsFlvUrl)
        }
        // Audio-only mode appends the suffix and stops any PCDN task. Otherwise the suffix is
        // cleared, so shouldRetry and startPlay see a normal URL.
        if (onlyAudioMode) {
            httpsFlvUrl = addOnlyAudioSuffix(httpsFlvUrl, line)
            pCdnController.stopPCdnTask()
        } else {
            audioOnlySuffix = null
        }
        // The uid is appended after the HTTPS, QUIC and suffix rewrites. This final URL is what
        // the player, the heartbeat, the PCDN task and getCurrentPlayUrl all see.
        val finalHttpsUrl = PlayerUrlHelper.appendPlayerUid(httpsFlvUrl, playInfoController.ylkLive.uid)
        val video = streamInfo.video
        val videoGearInfo = video?.videoGearInfo
        if (video != null) {
            playInfoController.setGearInfo(videoGearInfo)
        }
        // The line number doubles as the current gear index, which playWithNewUrl and
        // onLineStageChanged later pass as the line to fetch.
        playInfoController.currentGearIndex = line.no
        if (!reusedPlayer) {
            mediaPlayer?.halt()
        }
        // Plain CDN playback clears the listener's P2P source so that no earlier P2P source is
        // kept.
        if (!isEnableP2p) {
            playerListener.setP2pSource(mediaPlayer, null)
        }
        // fromInterval is true, so only the flag is stored. With false, switchOnlyAudioMode would
        // call innerStartPlay again from inside this call.
        if (!isVideoEnabled) {
            setVideoEnable(false, true)
        }
        val audioEnabled = isAudioEnabled
        if (!audioEnabled) {
            setAudioEnable(audioEnabled)
        }
        // Carries over the previous rate and resets errorCode to 0 for the new play.
        curPlayInfo = CurPlayInfo(
            isEnableP2p, rate, curLine, lineId, 0, line.isBackupLine,
            finalHttpsUrl, streamInfo, line
        )
        setVideoScale(videoScale)

        // Maps the video encode field to the player's flag: 101 gives true, 100 gives false, and
        // anything else or no video gives null.
        val encode = when {
            streamInfo.video?.encode == 101 -> {
                true
            }
            streamInfo.video?.encode == 100 -> {
                false
            }
            else -> {
                null
            }
        }
        var width = streamInfo.video?.width
        var height = streamInfo.video?.height

        if (isEnableP2p) {
            //可以使用p2p播放
            val p2pConfig = SystemConfigManager.getSystemConfig().pCdnConfig.pCdnCatonConfig
            var dataVarParam = p2pConfig?.let {
                PCdnDataSourceParam(p2pConfig.catonCountThreshold, p2pConfig.catonTimeThreshold)
            }
            // 去掉url参数部分
            val flvSource = finalHttpsUrl.split("?")
            val sourceVal = if (flvSource.size > 0) {
                flvSource.getOrNull(0)
            } else {
                null
            }
            val realSource = P2pLiveDataSourceParam(
                finalHttpsUrl,
                sourceVal,
                playInfoController.ylkLive?.channel?.subStr ?: "",
                playInfoController.ylkLive?.uid?.toString(),
                dataVarParam
            )
            playInfoController.ylkLive?.uid?.let {
                VodPlayerPreference.setDuration(
                    it
                )
            }
            mediaPlayer?.playP2pSource(realSource, encode, width, height)
        } else {
            mediaPlayer?.startPlay(
                finalHttpsUrl,
                isCurQuic,
                Env.getInstance().isSyncEnabled,
                encode,
                width,
                height
            )
        }
        // The report is sent with the previous playerUuid, before the new one is read from the
        // player.
        CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CdnPlayerStopPlay(playerUuid, getCdnType()))
        playerUuid = mediaPlayer?.getPlayerState() ?: -1
        Logger2.info(
            getTag(),
            "spd==url==innerStartPlay: lineno=${line.no}, mPlayerUuid:$playerUuid, forceNotP2p=$forceNotP2p, ipStack=$ipStack, hitIpV6=$hitIpV6, hasInterruptP2p=$p2pInterrupted, isEnableP2p=$isEnableP2p, VodPlayerInit.useP2p=${CdnSdkInit.isUseP2p()}" +
                    ", streamKey=${streamInfo.video?.streamKey}" +
                    ", rStreamKey=${streamInfo.audio?.streamKey}" +
                    ", quality=${videoGearInfo}" +
                    ", https=$https, configP2p=$configP2p, onlyAudioMode=${onlyAudioMode}, url=$finalHttpsUrl"
        )
        // Recorded for onPlayerWarning's filter. The video key is preferred, and the audio key is
        // used for audio-only streams.
        playingUrlAndStreamKey = PlayingUrlAndStreamKey(
            finalHttpsUrl,
            streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey
        )
        VideoManager.bindView(playerUuid, viewId)
        CdnPlayerReportUtil.onCdnPlayerFunction(
            CdnPlayerFunction.CallStartPlay(
                playerUuid, getCdnType(),
                streamInfo.video != null,
                isVideoEnabled
            )
        )
        reportPlayerStatistics(streamInfo, line)
        playType = 0
        // Starts the heartbeat only if it is not already running, see heartBeatStarted.
        sendHeartBeat()

        // Tells the repo which stage and line are now playing, then refreshes its line list.
        playInfoController.streamLineRepo?.updatePlayingStageAndStreamKey(
            line.stage,
            line.no,
            streamInfo
        )
        playInfoController.streamLineRepo?.updateStreamLineListOnPlay()
        sendLineDebugInfo(finalHttpsUrl, line, isEnableP2p)
        // Each start resets PCDN to idle. Audio-only mode only refreshes the overlay, and normal
        // mode resets the broadcast failure count and starts a PCDN task with 0 as the last
        // argument, whereas onRetryRequested passes 1.
        pCdnController.updatePCdnState(PCdnState.PCDN_IDLE)
        if (onlyAudioMode) {
            sendPCdnStatusMessage(-999, -888, null)
        } else {
            playInfoController.ylkLive.resetBcPCdnFailTimes()
            pCdnController.startPCdnTask(
                playInfoController.ylkLive?.uid ?: 0L,
                playInfoController.ylkLive?.channel,
                curLine,
                finalHttpsUrl,
                0
            )

        }
    }

    /**
     * Needs at least one key. A line attached to the StreamInfo that has a URL is checked against
     * the stage and played directly. Otherwise the URL is fetched. switchQuality reaches only the
     * fetch path.
     */
    private fun playWithNewUrl(streamInfo: StreamInfo, switchQuality: Boolean, https: Boolean) {
        val streamKey = streamInfo.video?.streamKey
        val rStreamKey = streamInfo.audio?.streamKey
        if (FP.empty(streamKey) && FP.empty(rStreamKey)) {
            Logger2.error(
                getTag(),
                "playWithNewUrl, streamKey:${streamKey}、rStreamKey:${rStreamKey} is invalid"
            )
            return
        }
        playInfoController.streamLineRepo?.updatePlayingStageAndStreamKey(null, playInfoController.currentGearIndex, streamInfo)
        val lineNum = playInfoController.currentGearIndex
        val lineHasUrl = streamInfo.lineHasUrl
        Logger2.info(
            getTag(),
            "playWithNewUrl: streamKey:${streamKey}, rStreamKey:${rStreamKey} lineNum:$lineNum, line:$lineHasUrl, switchQ:$switchQuality, https:$https"
        )
        lineHasUrl?.let { line ->
            if (line.url.isNullOrEmpty()) {
                requestCdnUrl(streamKey, rStreamKey, streamInfo, lineNum, switchQuality, https)
            } else {
                // 检查阶段
                val playCheckResult =
                    stageChangeManager?.checkStageWillPlay(line.stage, lineNum, streamInfo)
                Logger2.info(getTag(), "playWithNewUrl: checkStageWillPlay:$playCheckResult")
                if (StageChangeManager.PlayDecision.PLAY == playCheckResult) {
                    // Marks fast-line use according to whether this StreamInfo came from the fast
                    // live info.
                    fastLineTracker?.let { tracker ->
                        tracker.setUsingFastLine(tracker.isFromFastLiveInfo(streamInfo))
                    }
                    innerStartPlay(line.url, streamInfo, line, https, false)
                } else if (StageChangeManager.PlayDecision.CAN_NOT_PLAY == playCheckResult) {
                    stageChangeManager?.requestCdnUrlAsStageChange(streamInfo, line.no)
                }
            }
            // 使用过一次就清空
            streamInfo.lineHasUrl = null
        } ?: run {
            requestCdnUrl(streamKey, rStreamKey, streamInfo, lineNum, switchQuality, https)
        }
    }

    /**
     * Posts message 103 carrying the code. Codes 101, 102 and 104 come from this class, and other
     * codes come from player warnings.
     */
    private fun postPlayFailMessage(code: Int) {
        Logger2.info(getTag(), "postPlayFailMessage: code=$code")
        val playerMessage = PlayerMessage.create(
            103,
            CdnPlayFailEvent(code),
            playInfoController.ylkLive.channel
        )
        PlayerMessageCenter.INSTANCE.post(playerMessage)
    }

    /**
     * Posts message 104 with no payload, used when a quality switch cannot be carried out.
     */
    private fun postSwitchFailMessage() {
        Logger2.info(getTag(), "postSwitchFailMessage: ")
        val playerMessage = PlayerMessage.create(
            104,
            null,
            playInfoController.ylkLive.channel
        )
        PlayerMessageCenter.INSTANCE.post(playerMessage)
    }

    private fun printStreamChange(info: StreamInfo) {
        var oldKey = lastStreamInfo?.video?.streamKey
        var oldRKey = lastStreamInfo?.audio?.streamKey
        var curKey = info.video?.streamKey
        var curRKey = info.audio?.streamKey
        Logger2.info(
            getTag(),
            "printStreamChange: v:${oldKey} ---> $curKey, a:${oldRKey} ---> $curRKey"
        )
    }

    /**
     * Logs every video key in the live info set, or the audio keys when no video key exists, next
     * to the backup line key being matched.
     */
    private fun printStreamKeys(streamInfos: Set<LiveInfo>?, backLineKey: String?) {
        val streamKeyList = mutableListOf<String>()
        val rStreamKeyList = mutableListOf<String>()
        if (streamInfos != null) {
            for (streamInfo in streamInfos) {
                val streamInfoList = streamInfo.streamInfoList
                if (streamInfoList != null) {
                    for (info in streamInfoList) {
                        val streamKey = if (info != null && info.video != null) {
                            info.video?.streamKey
                        } else {
                            null
                        }
                        val rStreamKey = if (info != null && info.audio != null) {
                            info.audio?.streamKey
                        } else {
                            null
                        }
                        if (streamKey != null) {
                            streamKeyList.add(streamKey)
                        }
                        if (rStreamKey != null) {
                            rStreamKeyList.add(rStreamKey)
                        }
                    }
                }
            }

        }
        val finalList = if (streamKeyList.isNotEmpty()) {
            streamKeyList
        } else {
            rStreamKeyList
        }
        Logger2.info(
            getTag(),
            "printStreamKeys: back line key:$backLineKey, streamKeyList:$finalList"
        )
    }

    /**
     * The callback captures the keys of this request, so handleResponse can discard the result if
     * the repo has moved on by then. The callback's second argument is ignored.
     */
    private fun requestCdnUrl(
        streamKey: String?,
        rStreamKey: String?,
        info: StreamInfo,
        lineNum: Int,
        switchQuality: Boolean,
        https: Boolean
    ) {
        Logger2.info(
            getTag(),
            "spd==requestCdnURL: streamKey=$streamKey,lineNum=${lineNum}, switchQuality:$switchQuality, https:$https"
        )
        playInfoController.streamLineRepo?.fetchCdnUrl(
            info,
            lineNum,
            switchQuality,
            { result, _, liveBackupLineInfo ->
                handleResponse(
                    result,
                    switchQuality,
                    https,
                    liveBackupLineInfo,
                    lineNum,
                    streamKey,
                    rStreamKey,
                    info
                )
            })
    }

    /**
     * 开始心跳上报
     */
    private fun sendHeartBeat() {
        // Posts message 100 with the uid, the current URL and the audio-only flag, then runs
        // sendHeartbeatOnce at once and every playReportTime seconds. For example, 30 gives a
        // period of 30000 ms.
        Logger2.info(getTag(), "sendHeartBeat: startedTime = $heartBeatStarted")
        if (heartBeatStarted)
            return
        heartBeatStarted = true
        val playingUrl = getCurrentPlayUrl()
        val playMessage = PlayerMessageModels.CdnVideoStreamPrepareStatus(
            playInfoController.ylkLive.uid.toString(), playingUrl, onlyAudioMode
        )
        val message = PlayerMessage.create(
            100,
            playMessage,
            playInfoController.ylkLive.channel
        )
        PlayerMessageCenter.INSTANCE.post(message)
        val period = SystemConfigManager.getSystemConfig().playReportTime * 1000L
        Logger2.info(getTag(), "sendHeartBeat interval[$period]")
        if (heartBeatJob == null) {
            heartBeatJob = PeriodicJob(
                period,
                true,
                { true },
                { job, completion ->
                    sendHeartbeatOnce()
                    completion.complete(job, true)
                }
            )
            heartBeatJob?.fireImmediately()
            periodicTrigger.addJob(heartBeatJob!!)
            periodicTrigger.start()
        }

    }

    /**
     * 上报心跳
     */
    private fun sendHeartbeatOnce() {
        // Reads curPlayInfo afresh on every tick and falls back to 0, false or an empty string
        // when it is null. The bit rate comes from the video code rate, or from the audio one when
        // there is no video.
        val uid = playInfoController.ylkLive.uid
        val channel = playInfoController.ylkLive.channel
        val isEnableP2p = (curPlayInfo?.isEnableP2p == true)
        val rate = curPlayInfo?.rate ?: 0
        val lineNo = curPlayInfo?.curLine ?: 0
        val lineId = curPlayInfo?.lineId ?: 0
        val backup = curPlayInfo?.useBackupLine ?: false
        val errorCode = curPlayInfo?.errorCode ?: 0
        val streamInfo = curPlayInfo?.streamInfo
        val bitRate = streamInfo?.video?.codeRate ?: streamInfo?.audio?.codeRate ?: 0
        val streamKey = streamInfo?.video?.streamKey ?: streamInfo?.audio?.streamKey ?: ""
        val line = curPlayInfo?.line?.let { line ->
            line.reportJson
        } ?: ""
        var localPcdnId = 0
        var localPcdnReportJson = ""
        // PCDN identifiers are reported only while a PCDN update is in use, and play scene 1 marks
        // audio-only mode.
        if (playType == PLAY_TYPE_PCDN) {
            localPcdnId = pCdnInfo?.pcdnId ?: 0
            localPcdnReportJson = pCdnInfo?.pcdnReportJson ?: ""
        }
        val gear = streamInfo?.video?.videoGearInfo?.gear ?: 0
        var playScene =
            if (onlyAudioMode) {
                1
            } else {
                0
            }
        val encodeType = streamInfo?.video?.encode ?: 0
        Logger2.info(
            "csh==", "sendHeartbeatOnce:curPlayCdnUrl=" + curPlayInfo?.cdnUrl +
                    ", playType:$playType, pcdnId:$localPcdnId, pcdnReportJson:$localPcdnReportJson" +
                    ", gear:$gear, playScene:$playScene, encoderType:$encodeType, curLine=$lineNo, lineId=$lineId, streamKey=$streamKey, uid:${uid}, channel:${channel}"
        )
        val opCdnPlayInfoHeartBeatV2 =
            OpCdnPlayInfoHeartBeatV2(
                uid, channel, if (isEnableP2p) 1 else 0, rate, bitRate, lineNo, lineId,
                backup, errorCode, streamKey, line, playType, localPcdnId, gear, playScene,
                encodeType, localPcdnReportJson
            ) { rescode, seq ->
                onHeartbeatResult(rescode, seq)
            }
        // Sends the heartbeat through ServiceManager. The result only reaches the log through
        // onHeartbeatResult.
        ServiceManager.getInstance().executeOperation(
            opCdnPlayInfoHeartBeatV2,
            CdnHeartbeatCallback(),
            RetryPolicy()
        )
    }

    private fun onHeartbeatResult(rescode: Int, seq: Long) {
        Logger2.info("csh==", "sendHeartbeatOnce: result:$rescode, seq:$seq")
    }

    /**
     * 向调试浮层发送线路信息
     */
    private fun sendLineDebugInfo(
        finalUrl: String,
        line: StreamLineInfo.Line,
        enableP2p: Boolean
    ) {
        val info = fastLineTracker?.fastLineInfo
        val message = PlayerMessage.create(
            600,
            PlayerMessageModels.CdnPlayLineInfo(finalUrl, line, info, enableP2p),
            playInfoController.ylkLive.channel
        )
        Logger2.info(
            getTag(),
            "sendLineDebugInfo: finalUrl=$finalUrl, fastLineInfo=$info, line=$line, isEnableP2p=$enableP2p"
        )
        PlayerMessageCenter.INSTANCE.post(message)
    }

    /**
     * Does nothing in audio-only mode, once the broadcast failure count has reached the configured
     * maximum, or before any play. For example, maximum 3 with 3 failures does nothing. Otherwise
     * it restarts the PCDN task on the current line and URL with 1 as the last argument.
     */
    override fun onRetryRequested() {
        if (onlyAudioMode) {
            Logger2.info(TAG, "onReceivePCdnBroadcast, audio mode do nothing")
            return
        }
        val maxTimes = SystemConfigManager.getSystemConfig().pCdnConfig.maxFailTimes
        val failTimes = playInfoController.ylkLive.getPCdnFailTimes()
        if (failTimes >= maxTimes) {
            Logger2.info(TAG, "onReceivePCdnBroadcast failTimes exceed do nothing, times:$failTimes, max:$maxTimes")
            return
        }
        val playInfo = curPlayInfo
        if (playInfo != null) {
            val lineNo: Int = playInfo.curLine
            val finalUrl: String = playInfo.cdnUrl
            Logger2.info(TAG, "onReceivePCdnBroadcast, lineSeq:$lineNo, finalUrl:$finalUrl")
            pCdnController.startPCdnTask(
                playInfoController.ylkLive?.uid ?: 0L,
                playInfoController.ylkLive?.channel,
                lineNo,
                finalUrl,
                1
            )
        } else {
            Logger2.info(TAG, "onReceivePCdnBroadcast, null curPlayInfo do nothing")
        }
    }

    /**
     * Applies both flags to the player directly, and goes through the setters only when a flag
     * actually changed. Video is set with fromInterval true, so no replay is triggered.
     */
    override fun syncVideoAudioEnable(enableVideo: Boolean, enableAudio: Boolean) {
        Logger2.info(getTag(),"syncVideoAudioEnableVal: enableVideo:$enableVideo, enableAudio:$enableAudio")
        mediaPlayer?.enableVideo(enableVideo)
        if (isVideoEnabled != enableVideo) {
            setVideoEnable(enableVideo, true)
        }
        mediaPlayer?.enableAudio(enableAudio)
        if (isAudioEnabled != enableAudio) {
            setAudioEnable(enableAudio)
        }
    }

    /**
     * 设置是否播放音频
     */
    override fun setAudioEnable(enable: Boolean) {
        Logger2.info(
            getTag(),
            "setAudioEnable: ${isAudioEnabled} to $enable, playState:$playState"
        )
        isAudioEnabled = enable
        mediaPlayer?.enableAudio(enable)
    }

    /**
     * 重试获取线路的结果
     */
    override fun shouldRetryWithLine(
        result: Int,
        lineNum: Int,
        streamInfo: StreamInfo,
        streamLineInfo: StreamLineInfo?
    ): Boolean {
        // Returns true without playing when the keys are stale. Result 0 plays only when the stage
        // check says PLAY, and it always uses plain HTTP. Unlike handleResponse, CAN_NOT_PLAY here
        // returns false without requesting a stage change.
        var key = streamInfo.video?.streamKey
        var rKey = streamInfo.audio?.streamKey
        if (!checkIfStreamKeyIsNew(key, rKey)) {
            Logger2.info(getTag(), "403rty==onRetryLineInfoFetched: discard old requests'response")
            return true
        }
        when (result) {
            0 -> {
                val streamKey = streamInfo.video?.streamKey
                    ?: (streamInfo.audio?.streamKey ?: "")
                val line = getCdnLineInfo(lineNum, streamKey, streamLineInfo)
                if (line == null) {
                    Logger2.error(
                        getTag(),
                        "403rty==onRetryLineInfoFetched: null line"
                    )
                    return false
                } else {
                    val playCheckResult =
                        stageChangeManager?.checkStageWillPlay(line.stage, lineNum, streamInfo)
                    Logger2.info(
                        getTag(),
                        "403rty==onRetryLineInfoFetched: line:$line, will play:$playCheckResult"
                    )
                    if (StageChangeManager.PlayDecision.PLAY == playCheckResult) {
                        fastLineTracker?.setUsingFastLine(
                            false,
                            FastLineInfo.Reason.TOKEN_ERROR
                        )
                        innerStartPlay(line.url, streamInfo, line, false, false)
                        return true
                    }
                }
            }
            555 -> {
                Logger2.info(getTag(), "403rty==onRetryLineInfoFetched: back up line")
                return tryBackUpStreamLine(streamInfo, lineNum, false)
            }
            else -> {}
        }
        return false
    }

    /**
     * Handlers are removed first so that no callbacks arrive during teardown. Then playback stops
     * and the player listener is detached before the engine destroys the player. The destroy
     * report still uses playerUuid, which is reset to -1 only afterwards.
     */
    override fun destroy() {
        Logger2.info(getTag(), "destroy, hash:$this")
        playInfoController.ylkLive.removeEventHandler(liveEventHandler)
        playInfoController.ylkLive.removeUidEventHandler(uidEventHandler)
        IPv6Manager.getInstance().removeNetStackChangeListener(this)
        clearDelayedAudio()
        setPlayState(PlayState.INIT)
        mediaPlayer?.let {
            it.setPlayerListener(null)
            playerEngine?.destroyPlayer(it, reusePlayerUuid, false)
        }
        playInfoController.streamLineRepo?.lineStageChangeListener = null
        playInfoController.streamLineRepo?.backupLineListener = null
        specialErrorRetryProcessor?.resetRetryCount()
        stageChangeManager?.stageReqCallback = null
        stageChangeManager?.destroy()
        stageChangeManager = null
        mediaPlayer = null
        reusedPlayer = false
        playerEngine = null
        periodicTrigger.stop()
        pCdnController.destroy()
        CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CallDestroyCdnPlayer(playerUuid, getCdnType()))
        playerUuid = -1
        playingUrlAndStreamKey = null
        heartBeatStarted = false
        lastStreamInfo = null
        curPlayInfo = null
    }

    /**
     * Disabling video turns on audio-only mode. With fromInterval false, disabling video on an
     * unchanged stream replays the line with the audio suffix and without P2P.
     */
    override fun setVideoEnable(enable: Boolean, fromInterval: Boolean) {
        Logger2.info(
            getTag(),
            "setVideoEnable: from ${isVideoEnabled} to $enable, onlyAudioMode:$onlyAudioMode, playState:$playState, fromInternal:$fromInterval"
        )
        isVideoEnabled = enable
        mediaPlayer?.enableVideo(enable)
        CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CallSetVideoEnable(enable, playerUuid, getCdnType()))
        switchOnlyAudioMode(!enable, fromInterval)
    }

    override fun enableMediaExtraInfoCallBack(enable: Boolean) {
        Logger2.info(getTag(), "enableMediaExtraInfoCallBack: $enable")
        mediaPlayer?.enableMediaExtraInfoCallBack(enable)
    }

    /**
     * Unbinds the view and asks the next startPlay with the same stream to replay, so that a new
     * view gets bound.
     */
    override fun destroyVideoView() {
        Logger2.info(getTag(), "destroyVideoView: $videoView")
        VideoManager.unbindView(playerUuid)
        videoView = null
        needRecoverVideo = true
        viewId = null
    }

    /**
     * On a switch to stack 2 during a non-INIT P2P play, this sets p2pInterrupted and replays the
     * current URL over plain CDN. The flag keeps P2P off and makes later stack changes no-ops
     * until onChannelLeave.
     */
    override fun onUserNetStackChanged(oldStatus: Long, newStatus: Long) {
        if (p2pInterrupted) {
            SupportLogger2.debug(getTag(), "onUserNetStackChanged: ")
            return
        }
        SupportLogger2.debug(
            getTag(),
            "onUserNetStackChanged: fromStack=$oldStatus, toStack=$newStatus, playState=$playState"
        )
        if (newStatus == 2L && playState != PlayState.INIT) {
            val playInfo = curPlayInfo
            if (playInfo != null && playInfo.isEnableP2p) {
                SupportLogger2.debug(getTag(), "onUserNetStackChanged: interrupt p2p, reset cdn normal play!")
                p2pInterrupted = true
                fastLineTracker?.setUsingFastLine(false, FastLineInfo.Reason.IP_SWITCH)
                innerStartPlay(
                    playInfo.cdnUrl,
                    playInfo.streamInfo,
                    playInfo.line,
                    false,
                    false
                )
            }
        }
    }

    /**
     * Asks the stage manager to fetch a URL for the new stage on the current gear index.
     */
    override fun onLineStageChanged(lineStage: LineStage?, playingStreamInfo: StreamInfo?) {
        Logger2.info(
            getTag(),
            "sc==onStageChange: lineStage:$lineStage, playingStreamInfo:$playingStreamInfo"
        )
        stageChangeManager?.requestCdnUrlAsStageChange(playingStreamInfo, playInfoController.currentGearIndex)
    }

    /**
     * In mode 0 the pull result is replaced by the info's status. Only status 100 whose source URL
     * equals the playing URL and which carries a URL list is applied to the player. A mismatched
     * URL gives 10001, and a missing URL gives 10003.
     */
    override fun onPCdnInfoReceived(
        result: Int,
        pullDataMode: Int,
        netFinalUrl: String?,
        pCdnInfo: PCdnInfo?
    ) {
        var ret = pullDataMode
        if (0 == pullDataMode && null != pCdnInfo) {
            ret = pCdnInfo.status
        }
        Logger2.info(getTag(), "onGetPCdnInfo finalResult:$ret, sourceCdnUrl:$netFinalUrl, pCdnInfo:$pCdnInfo")
        var updated = false
        if (0 == pullDataMode && null != pCdnInfo && 100 == pCdnInfo.status) {
            this.pCdnInfo = pCdnInfo
            val localFinalUrl = curPlayInfo?.cdnUrl
            if (localFinalUrl != null && netFinalUrl != null) {
                if (localFinalUrl == netFinalUrl) {
                    val cdnInfos = pCdnInfo.pcdnUrlList
                    if (null != cdnInfos) {
                        updated = mediaPlayer != null
                        pCdnController.updatePCdnState(PCdnState.PCDN_SETTING)
                        if (1 == result) {
                            // Stores the task id only for broadcast results (1), so that
                            // onPlayerError counts a failed update against the broadcast failure
                            // count.
                            pCdnController.onBcSettingPCdnTaskId(playerUuid)
                        }
                        // 更新pcdn url
                        mediaPlayer?.startMixVideo(playerUuid.toLong(), ArrayList(cdnInfos), pCdnInfo.pcdnId.toString(), null)
                    }
                } else {
                    Logger2.info(
                        getTag(),
                        "onGetPCdnInfo url is different, net url:$netFinalUrl, local url:$localFinalUrl"
                    )
                    ret = 10001
                }
            } else {
                Logger2.error(
                    getTag(),
                    "onGetPCdnInfo url may null, local:$localFinalUrl, source:$netFinalUrl"
                )
                ret = 10003
            }
        }
        // 没有更新pcdn
        if(!updated) {
            if (1 == result) {
                playInfoController.ylkLive.incBcPCdnFailTimes()
            }
            pCdnController.updatePCdnState(PCdnState.PCDN_IDLE)
        }

        sendPCdnStatusMessage(-999, ret, null)

    }

    /**
     * Acts only while waiting in NO_BACKUP_LINE with a known stream. The matched line only
     * confirms that one exists, and playback restarts through startPlayWithInfo, which resolves
     * the line again.
     */
    override fun onBackupLineChanged(backupLineInfo: StreamLineInfo?) {
        val streamInfo = lastStreamInfo
        if (playState == PlayState.NO_BACKUP_LINE && streamInfo != null) {
            val result = findOutStreamInfoByBackupLine(backupLineInfo)
            if (result != null) {
                Logger2.info(getTag(), "onReceiveBackupLine: recover line")
                startPlayWithInfo(streamInfo, false)
            }
        }
    }

    /**
     * Resends the last result values so that the overlay shows the new state name next to them.
     */
    override fun onPCdnStateChanged(pCdnState: PCdnState) {
        var pCdnDebugInfo = pCdnController.playerMessageInfo
        Logger2.debug(
            TAG,
            "onPCdnStateUpdated pCdnState:$pCdnState, debugInfo:$pCdnDebugInfo"
        )
        if (null == pCdnDebugInfo) {
            sendPCdnStatusMessage(-999, -888, null)
        } else {
            sendPCdnStatusMessage(
                pCdnDebugInfo.pcdnRespResult,
                pCdnDebugInfo.pcdnUpdateResult,
                pCdnDebugInfo.pcdnUrl
            )
        }
    }

    /**
     * The stage manager found a playable line for the stage, and it is played over plain HTTP.
     */
    override fun onLinePlayable(line: StreamLineInfo.Line, streamInfo: StreamInfo) {
        Logger2.info(getTag(), "onStageReqSuccess: line:$line, streamInfo:$streamInfo")
        fastLineTracker?.setUsingFastLine(false, FastLineInfo.Reason.STAGE_CHANGE)
        innerStartPlay(line.url, streamInfo, line, false, false)
    }

    /**
     * Falls back to a backup line, or waits in NO_BACKUP_LINE until onBackupLineChanged finds one.
     */
    override fun onLineUnavailable(lineNum: Int, streamInfo: StreamInfo) {
        Logger2.info(
            getTag(),
            "onStageReqUseBackUpLine: lineNum:$lineNum, streamInfo:$streamInfo"
        )
        if (!tryBackUpStreamLine(streamInfo, lineNum, false)) {
            setPlayState(PlayState.NO_BACKUP_LINE)
        }
    }

    /**
     * Lets the next channel use P2P again after an IPv6 interruption and gives it a full set of
     * retries.
     */
    fun onChannelLeave() {
        Logger2.info(getTag(), "onChannelLeave")
        p2pInterrupted = false
        specialErrorRetryProcessor?.resetRetryCount()
    }

    override fun onRetryExhausted(errorType: Int) {
        Logger2.info(getTag(), "403rty==onRetryFailed: ")
        postPlayFailMessage(104)
    }

    /**
     * Counts the failure only for pull mode 1 and shows 10002 on the overlay.
     */
    override fun onPCdnRequestFailed(
        pullDataMode: Int,
        errorInfo: LaunchFailure?
    ) {
        Logger2.info(getTag(), "onQueryPCdnFail:$errorInfo")
        if (1 == pullDataMode) {
            playInfoController.ylkLive.incBcPCdnFailTimes()
        }
        sendPCdnStatusMessage(-999, 10002, null)
    }

    /**
     * Stores the mode for later restarts and maps it to the player's scale code: FillParent gives
     * 0, AspectFit 1 and ClipToBounds 2. A null mode is ignored.
     */
    override fun setVideoScale(mode: VideoScale?) {
        if (mode == null) {
            return
        }
        videoScale = mode
        val scaleMode = when (mode) {
            VideoScale.FillParent -> 0
            VideoScale.AspectFit -> 1
            VideoScale.ClipToBounds -> 2
        }

        Logger2.info(getTag(), "videoScale=$mode")
        mediaPlayer?.setScaleMode(scaleMode)
    }

    override fun onLineFailed(line: StreamLineInfo.Line?, streamInfo: StreamInfo) {
        Logger2.info(getTag(), "onStageReqFail: line:$line, streamInfo:$streamInfo")
        postPlayFailMessage(101)
    }

    /**
     * 获取当前播放的url
     */
    override fun getCurrentPlayUrl(): String? {
        // Returns the final URL given to the player, with uid and suffix, or null before the first
        // start and after destroy.
        val url = curPlayInfo?.cdnUrl
        Logger2.info(getTag(), "getCurrentPlayUrl: $url")
        return url
    }

    override fun setDynamicParams(params: ATHJoyPkPipParameter?) {
        Logger2.info(getTag(), "setDynamicParams: $params")
        mediaPlayer?.setDynamicParams(params)
    }

    /**
     * 设置 MediaOverlay
     */
    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        Logger2.info(getTag(), "setZOrderMediaOverlay: isMediaOverlay=[$isMediaOverlay]")
        if (videoView is SurfaceView) {
            (videoView as SurfaceView).setZOrderMediaOverlay(isMediaOverlay)
        } else {
            Logger2.info(
                getTag(),
                "setZOrderTop fail,videoView=$videoView,isSurfaceView=${videoView is SurfaceView}"
            )
        }
    }

    /**
     * 设置 ZOrderTop
     */
    override fun setZOrderTop(isZOrderTop: Boolean) {
        Logger2.info(getTag(), "setZOrderTop: isZOrderTop=[${isZOrderTop}]")
        if (videoView is SurfaceView) {
            (videoView as SurfaceView).setZOrderOnTop(isZOrderTop)
        } else {
            Logger2.info(
                getTag(),
                "setZOrderTop fail,videoView=$videoView,isSurfaceView=${videoView is SurfaceView}"
            )
        }

    }

    /**
     * 停止播放
     */
    override fun stopPlay() {
        // Returns at once in INIT, so repeated calls are harmless. curPlayInfo and
        // innerPlayingData are kept, so later replays can still use them.
        Logger2.info(getTag(), "stopPlay: playState=$playState")
        if (playState == PlayState.INIT) {
            return
        }
        setPlayState(PlayState.INIT)
        mediaPlayer?.halt()
        stopSendHeartBeat()
        VideoManager.unbindView(playerUuid)
        CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CdnPlayerStopPlay(playerUuid, getCdnType()))
        // reset status
        pCdnController.stopPCdnTask()
    }

    /**
     * Without a player the callback still fires with null, on the executor when one is given.
     */
    override fun getVideoScreenShot(callback: VideoScreenShotCallback, executor: Executor?) {
        val mediaPlayer = mediaPlayer
        if (null == mediaPlayer) {
            if (null != executor) {
                executor.execute(
                    Runnable { callback.onVideoScreenShot(null) }
                )
            } else {
                callback.onVideoScreenShot(null)
            }
            Logger2.error(getTag(),"getVideoScreenShot null player")
            return
        }
        mediaPlayer.takeScreenShot(CdnScreenShotForwarder(callback), executor)
    }

    /**
     * The render view is created once and reused, but every call takes a new view id, which the
     * next start binds.
     */
    override fun createVideoView(context: Context?): View? {
        if (videoView == null) {
            videoView = mediaPlayer?.createRenderView(2)
        }
        Logger2.info(getTag(), "createVideoView: ${videoView}")
        viewId = VideoManager.createViewId(context)
        return videoView
    }

    /**
     * true pauses the player, and false stops it.
     */
    override fun setVideoAudioEnabled(enableVideo: Boolean) {
        Logger2.info(
            getTag(),
            "setVideoAudioEnabled: $enableVideo, playState:$playState"
        )
        if (enableVideo) {
            mediaPlayer?.pause()
        } else {
            mediaPlayer?.stop()
        }
    }

    override fun startPlayWithInfo(streamInfo: StreamInfo, switchQuality: Boolean) {
        startPlay(streamInfo, switchQuality, false)
    }

    /**
     * Stops playback and drops everything pending on mainHandler.
     */
    override fun clearDelayedAudio() {
        Logger2.info(getTag(), "clearDelayedAudio: ")
        stopPlay()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 开始播放
     * 未在播放时直接用新流播放；正在播放时，切换清晰度或流信息变化则重新播放
     * @param switchQuality 是否为切换清晰度
     * @param https 是否使用https
     */
    override fun startPlay(
        streamInfo: StreamInfo,
        switchQuality: Boolean,
        https: Boolean
    ) {
        Logger2.info(
            getTag(),
            "spd==startPlay: playState:$playState, switchQuality:$switchQuality, https:$https"
        )
        // A quality switch without a network fails at once and leaves lastStreamInfo unchanged.
        if (switchQuality && !NetworkUtils.INSTANCE.isNetworkConnected(Env.getInstance().context)) {
            postSwitchFailMessage()
            return
        }
        // NO_BACKUP_LINE is handled like a first start, which lets onBackupLineChanged restart
        // through startPlayWithInfo.
        if (playState == PlayState.INIT || playState == PlayState.NO_BACKUP_LINE) { //第一次播放
            // The first start ignores switchQuality and always fetches as a normal start.
            setPlayState(PlayState.PLAY)
            playWithNewUrl(streamInfo, false, https)
        } else {
            // Only PLAY and PLAYING compare streams. Any other state just records the new
            // StreamInfo at the end.
            if (playState == PlayState.PLAY || playState == PlayState.PLAYING) { //正在播放
                if (switchQuality) { //切换清晰度
                    playWithNewUrl(streamInfo, true, https)
                } else {
                    val info = innerPlayingData
                    val sameStreamInfo = streamInfo.video == lastStreamInfo?.video &&
                            streamInfo.audio == lastStreamInfo?.audio
                    // Same video and audio as before, and the playing data matches too. Pending
                    // view recovery is replayed, and a mismatch between the audio-only mode and
                    // the URL being played triggers a new URL.
                    if (sameStreamInfo) { //流信息没有变化
                        if (info?.streamInfo?.video == lastStreamInfo?.video &&
                            info?.streamInfo?.audio == lastStreamInfo?.audio) { //正在播放的也是同一个流
                            Logger2.info(
                                getTag(),
                                "startPlay: recover video shouldCall:$needRecoverVideo, data:${info}, videoView:$videoView"
                            )
                            if (needRecoverVideo && info != null) {
                                innerStartPlay(info.cdnUrl, info.streamInfo, info.line, https, info.forceNotP2p)
                                needRecoverVideo = false
                            }
                            val hasOnlyAudioFlag = if (audioOnlySuffix != null) {
                                playingUrlAndStreamKey?.url?.contains(audioOnlySuffix!!) == true
                            } else {
                                false
                            }
                            Logger2.info(getTag(), "startPlay: same stream onlyAudioMode:$onlyAudioMode, isPlayingOnlyAudioUrl:$hasOnlyAudioFlag")
                            if (onlyAudioMode != hasOnlyAudioFlag) {
                                //和当前纯音频模式不一致
                                playWithNewUrl(streamInfo, false, https)
                            }
                        }
                    }

                    // The transition checks run one after another, not as else-if. Each covers one
                    // change: video replaced, video dropped, video added, audio-only audio
                    // replaced, audio added or audio dropped with the video kept.
                    val currentVideoKey = streamInfo.video
                    if (currentVideoKey != null && lastStreamInfo?.video != null) {
                        if (streamInfo.video != lastStreamInfo?.video) { //前后都有视频，且视频不一样
                            playWithNewUrl(streamInfo, false, https)
                        }
                    }
                    if (streamInfo.video == null) { //之前有视频，现在只有音频
                        if (lastStreamInfo?.video != null && streamInfo.audio != null) {
                            playWithNewUrl(streamInfo, false, https)
                        }
                    }
                    if (lastStreamInfo?.video == null) { //之前没有视频，现在有视频
                        if (streamInfo.video != null) {
                            playWithNewUrl(streamInfo, false, https)
                        }
                    }
                    if (lastStreamInfo?.audio != null) { //纯音频，音频变了
                        if (streamInfo.audio != null && lastStreamInfo?.audio != streamInfo.audio) {
                            if (lastStreamInfo?.video == null && streamInfo.video == null) {
                                playWithNewUrl(streamInfo, false, https)
                            }
                        }
                    }
                    if (lastStreamInfo?.audio == null && lastStreamInfo?.video != null) {
                        //之前无音频，现在有音频，且视频不变
                        if(streamInfo.audio != null && streamInfo.video != null && lastStreamInfo?.video == streamInfo.video){
                            playWithNewUrl(streamInfo, false, https)
                        }
                    }
                    if (lastStreamInfo?.audio != null && lastStreamInfo?.video != null) {
                        if (streamInfo.audio == null && streamInfo.video != null) {
                            //从有音频、视频变成只有视频流，且视频不变
                            if (lastStreamInfo?.video == streamInfo.video) {
                                playWithNewUrl(streamInfo, false, https)
                            }
                        }
                    }
                }
            }
        }
        // Updated on every path except the early network failure, so the next call compares
        // against this stream.
        printStreamChange(streamInfo)
        lastStreamInfo = streamInfo
    }

    /**
     * Lets collaborators ask whether a response still belongs to the repo's current keys.
     */
    override fun isCurrentRequest(streamKey: String?, rStreamKey: String?): Boolean {
        return checkIfStreamKeyIsNew(streamKey, rStreamKey)
    }

    enum class PlayState {
        /**
         * 初始状态，未播放
         */
        INIT,

        /**
         * 开始播放，等待首帧
         */
        PLAY,

        /**
         * 已收到首帧
         */
        PLAYING,

        STOP_WITH_DELAY_AUDIO,

        /**
         * 没有可用的备用线路
         */
        NO_BACKUP_LINE
    }

    /**
     * TAG is prefixed to every instance tag built by getTag.
     */
    companion object {
        private const val TAG = "all==pl==cdn==CdnMediaPlayerImpl"
        private const val DEFAULT_TIMEOUT_MS = 9000L
        const val PLAY_TYPE_CDN = 0
        /**
         * The value of playType after a successful PCDN update, which sendHeartbeatOnce checks.
         */
        private const val PLAY_TYPE_PCDN = 1
    }

    /**
     * Exactly the inputs of the last innerStartPlay, with the URL before rewriting, so retries,
     * audio-mode switches and view recovery can replay the play.
     */
    @Keep
    data class CurInnerPlayingData(
        val cdnUrl: String,
        val streamInfo: StreamInfo,
        val line: StreamLineInfo.Line,
        val https: Boolean,
        val forceNotP2p: Boolean
    )

    /**
     * State of the current play. cdnUrl is the final URL given to the player, and rate and
     * errorCode change during playback.
     */
    @Keep
    data class CurPlayInfo(
        var isEnableP2p: Boolean,
        var rate: Int,
        val curLine: Int,
        val lineId: Int,
        var errorCode: Int,
        var useBackupLine: Boolean,
        val cdnUrl: String,
        val streamInfo: StreamInfo,
        val line: StreamLineInfo.Line
    )

    /**
     * Pairs the final URL with its stream key, the video key or else the audio key, to filter
     * stale player warnings.
     */
    @Keep
    data class PlayingUrlAndStreamKey(val url: String?, val streamKey: String?)
}
