/*
 * Receives playback callbacks from the media player, logs them and forwards each one to every
 * registered VideoPlayStatusListener, though several events reach only listeners that are
 * AbsPlayStatusListener subclasses. First-frame and error callbacks also write playState on the
 * owning SimpleMainPlayerApiImpl, and one callback writes its rotation. Listeners are held in a
 * CopyOnWriteArrayList, so each dispatch loop walks a snapshot, and adding or removing during a
 * dispatch does not disturb it. Mute, first-frame and error events are also sent to
 * CdnPlayerReportUtil with the task id and cdps, but only after setPlayerTaskId has been called.
 * clear() drops all listeners and the task id, which stops those reports.
 */
package tv.athena.live.component.player.eventhandler

import app.support.ThresholdCounter
import app.stream.report.CdnPlayerReportUtil

import java.util.concurrent.CopyOnWriteArrayList

import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.playstatus.AbsPlayStatusListener
import tv.athena.live.api.playstatus.VideoPlayStatusListener
import tv.athena.live.component.player.SimpleMainPlayerApiImpl
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.PlayerEventAdapter
import tv.athena.live.player.getCodeStep1
import tv.athena.live.player.getCodeStep2
import tv.athena.live.player.getCodeStep3
import tv.athena.live.player.getCodeStep4
import tv.athena.live.player.bean.NetRequestStatusInfoSM
import tv.athena.live.streambase.hiidoreport.CdnPlayerFunction
import tv.athena.live.utils.AthLiveLog

/**
 * 播放事件处理类
 */
internal class SimpleMainPlayerEventHandlerImpl(playerImpl: SimpleMainPlayerApiImpl, private val tag: String) : PlayerEventAdapter() {
    /**
     * 播放器引用
     */
    private val playerApi: SimpleMainPlayerApiImpl = playerImpl

    /**
     * 播放事件listeners
     */
    private val listeners = CopyOnWriteArrayList<VideoPlayStatusListener>()

    /**
     * Passed into every CDN report built below; it stays empty until setCdps is called, and
     * clear() does not reset it.
     */
    private var cdps = ""

    /**
     * 播放taskId
     */
    private var playerTaskId: Int? = null

    /**
     * 播放位置日志节流
     */
    private val statsCache = lazy { ThresholdCounter(0xC8) }

    /**
     * 解码类型映射：2 / 3 / 0
     */
    private fun mapDecodeType(decodeType:Int): Int =
        when(decodeType){
            // The raw decode type is compared with the four getCodeStep values: the first two map
            // to 2, the last two map to 3, and any other value maps to 0.
            getCodeStep1(), getCodeStep2() -> 2
            getCodeStep3(), getCodeStep4() -> 3
            else -> 0
        }

    /**
     * Every log line in this class uses the constructor tag with the "_onEvent" suffix.
     */
    private fun getLogTag() = "${tag}_onEvent"

    /**
     * 开始播放，通知界面层
     */
    private fun notifyPlayerStart() {
        AthLiveLog.info(getLogTag(), "onPlayerStart: mPlayerTaskId=$playerTaskId, url=${playerApi.getCdnPlayUrl()}")
        // Each listener gets its own new VideoPlayInfo, with the URL read again from playerApi for
        // each one.
        listeners.forEach {
            val videoPlayInfo = VideoPlayInfo()
            videoPlayInfo.curPlayingUrl = playerApi.getCdnPlayUrl()
            it.onLoading(videoPlayInfo)
        }
    }

    /**
     * 停止播放，通知界面层
     */
    private fun notifyPlayerStop() {
        AthLiveLog.info(getLogTag(), "onPlayerStop: mPlayerTaskId=$playerTaskId, url=${playerApi.getCdnPlayUrl()}")
        listeners.forEach {
            val videoPlayInfo = VideoPlayInfo()
            videoPlayInfo.curPlayingUrl = playerApi.getCdnPlayUrl()
            it.onStop(videoPlayInfo)
        }
    }

    override fun onMuteChanged(player: IAthLiveMediaPlayer?, isResume: Boolean) {
        super.onMuteChanged(player, isResume)
        AthLiveLog.info(getLogTag(), "onPlayerResumePauseStatus: isResume=$isResume, mPlayerTaskId=$playerTaskId")

        // The report is skipped while playerTaskId is null, that is, before setPlayerTaskId or
        // after clear().
        playerTaskId?.let {
            CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CallPlayerResumePauseStatus(it, cdps, isResume))
        }

    }

    /**
     * 首帧渲染，通知界面层
     */
    override fun onFirstFrame(player: IAthLiveMediaPlayer?, width:Int,height: Int,extra:Int) {
        AthLiveLog.info(getLogTag(), "onVideoPlay: " +
                "first frame: w=$width, h=$height, " +
                "mPlayerTaskId=$playerTaskId")
        // playState is set before listeners are called, so a listener that reads playerApi in
        // onPlaying already sees PLAYING.
        playerApi.playState = SimpleMainPlayerApiImpl.PlayState.PLAYING

        listeners.forEach {
            val videoPlayInfo = VideoPlayInfo()
            videoPlayInfo.curPlayingUrl = playerApi.getCdnPlayUrl()
            videoPlayInfo.width = width
            videoPlayInfo.height = height
            it.onPlaying(videoPlayInfo)
        }

        playerTaskId?.let {
            CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CdnPlayerOnFirstVideo(it, cdps))
        }

    }

    override fun onVideoSizeChanged2(player: IAthLiveMediaPlayer?, width: Int, height: Int) {
        AthLiveLog.info(getLogTag(), "onVideoSizeChanged width:$width, height:$height")
        // Listeners that only implement VideoPlayStatusListener are skipped, because the size
        // callback exists only on AbsPlayStatusListener.
        listeners.forEach { listener ->
            if (listener is AbsPlayStatusListener) {
                listener.onVideoSizeChanged(player, width, height)
            }
        }
    }

    /**
     * 移除监听事件
     */
    fun removeListener(listener: VideoPlayStatusListener?) {
        AthLiveLog.info(getLogTag(), "removePlayEventHandler:$listener")
        // A null listener is logged and then ignored.
        if (listener != null) {
            listeners.remove(listener)
        }
    }

    /**
     * 设置cdps
     */
    fun setCdps(cdps: String) {
        this.cdps = cdps
    }

    /**
     * 增加监听事件
     */
    fun addListener(listener: VideoPlayStatusListener?) {
        AthLiveLog.info(getLogTag(), "addPlayEventHandler:$listener")
        if (listener != null) {
            // Adding the same listener twice has no effect, so it is never notified twice per
            // event.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    /**
     * 清理
     */
    fun clear() {
        AthLiveLog.info(getLogTag(), "clear")
        // Listeners added later still receive events, but CDN reports stay off until a new task id
        // is set.
        listeners.clear()
        playerTaskId = null
    }

    /**
     * 流数据统计信息汇报
     */
    override fun onStreamStatus(player: IAthLiveMediaPlayer?, s: String?) {
        listeners.forEach { listener ->
            if (listener is AbsPlayStatusListener) {
                listener.onP2pStats(player, s)
            }
        }
    }

    override fun onPlayStateChanged(player: IAthLiveMediaPlayer?, value:Int,fallbackValue:Int) {
        // Integer division is used. For example, value=90000 gives rotation 90. If value=500, then
        // 500/1000 is 0, so the fallback is used instead, and fallbackValue=180000 gives 180.
        var rotation = value / 1000
        if (rotation == 0) {
            rotation = fallbackValue / 1000
        }
        playerApi.rotation = rotation
        listeners.forEach { listener ->
            if (listener is AbsPlayStatusListener) {
                // Listeners receive the raw value and fallbackValue, not the derived rotation.
                listener.onPlayBitRateBps(player, value, fallbackValue)
            }
        }
    }

    /**
     * 解码方式通知
     */
    override fun onNetworkStatus(player: IAthLiveMediaPlayer?, decodeType: Int) {
        AthLiveLog.info(getLogTag(), "onPlayDecodeType decodeType:$decodeType")
        listeners.forEach { listener ->
            if (listener is AbsPlayStatusListener) {
                // Listeners receive both the raw decode type and its mapped 2/3/0 value.
                listener.onPlayDecodeType(player, decodeType, mapDecodeType(decodeType))
            }
        }
    }

    override fun onLoadingChanged(player: IAthLiveMediaPlayer?, frameRate: Int) {
        listeners.forEach { listener ->
            if (listener is AbsPlayStatusListener) {
                listener.onPlayFrameRate(player, frameRate)
            }
        }
    }

    override fun onTimeUpdate(duration: Long) {
        AthLiveLog.info(getLogTag(), "onPlayerDuration extra=$duration, mPlayerTaskId=$playerTaskId")
        listeners.forEach { listener ->
            if (listener is AbsPlayStatusListener) {
                listener.onPlayerDuration(duration)
            }
        }
    }

    override fun onRecordResult(
        player: IAthLiveMediaPlayer?,
        errorCode: Int,
        extra: Int,
        url: String?,
    ) {
        // An error whose url differs from the current play URL is dropped before any state change,
        // log or report. A null url also counts as a mismatch whenever the current URL is not
        // null.
        if(playerApi.getCdnPlayUrl() != url){
            AthLiveLog.info(getLogTag(), "onPlayerError: ignore, error url not match")
            return
        }
        AthLiveLog.info(getLogTag(), "onPlayerError: mPlayerTaskId=$playerTaskId, what=$errorCode, url=${url}")
        // The state becomes ERROR before listeners run, matching the order used in onFirstFrame.
        playerApi.playState = SimpleMainPlayerApiImpl.PlayState.ERROR

        listeners.forEach {
            val videoPlayInfo = VideoPlayInfo()
            videoPlayInfo.curPlayingUrl = playerApi.getCdnPlayUrl()
            videoPlayInfo.errorCode = errorCode
            it.onPlayFailed(videoPlayInfo, errorCode)
        }

        playerTaskId?.let {
            // The error code is sent to the report as a string.
            CdnPlayerReportUtil.onCdnPlayerFunction(CdnPlayerFunction.CallPlayerOnErrorEvent(it, errorCode.toString(), cdps))
        }
    }

    /**
     * 加载百分比
     */
    override fun onStateChange(percent: Int) {
        AthLiveLog.info(getLogTag(), "onPlayerLoading: percent=$percent, mPlayerTaskId=$playerTaskId")

        // Unlike most callbacks here, this one and the two completion callbacks reach every
        // listener, not just AbsPlayStatusListener subclasses.
        listeners.forEach {
            it.onPlayerLoading(percent)
        }
    }

    override fun onRequestStatus(
        player: IAthLiveMediaPlayer?,
        statusCode: Int,
        sm: NetRequestStatusInfoSM?,
    ) {
        listeners.forEach { listener ->
            if (listener is AbsPlayStatusListener) {
                listener.onPlayerNetRequestStatus(player, statusCode, sm)
            }
        }
    }

    /**
     * 全部播放完成
     */
    override fun onPrepared() {
        AthLiveLog.info(getLogTag(), "onPlayerPlayCompletion, mPlayerTaskId=$playerTaskId")

        listeners.forEach {
            it.onPlayerPlayCompletion()
        }
    }

    /**
     * 单次循环播放完成
     */
    override fun onStarted() {
        AthLiveLog.info(getLogTag(), "onPlayerPlayCompletionOneLoop, mPlayerTaskId=$playerTaskId")

        listeners.forEach {
            it.onPlayerPlayCompletionOneLoop()
        }
    }

    /**
     * 同步流数据位置信息
     */
    override fun onProgress(position: Long) {
        // Only the log line is gated by the lazily created counter's tick(). Listeners get every
        // position update whatever the counter returns.
        if (statsCache.value.tick()) {
            AthLiveLog.info(getLogTag(), "onPlayerPlayPositionUpdate position=$position, mPlayerTaskId=$playerTaskId")
        }
        listeners.forEach {
            it.onPlayerPlayPositionUpdate(position)
        }
    }

    fun getPlayerTaskId(): Int? = playerTaskId

    fun startDispatch() {
        // Only notifies listeners through onLoading; playState is left unchanged.
        notifyPlayerStart()
    }

    fun stopDispatch() {
        // Only notifies listeners through onStop; playState and the task id are left unchanged.
        notifyPlayerStop()
    }

    fun setPlayerTaskId(t: Int) {
        // Setting the task id turns on the CDN reports in the mute, first-frame and error
        // callbacks.
        playerTaskId = t
    }
}
