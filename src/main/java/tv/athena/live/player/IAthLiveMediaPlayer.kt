/*
 * Declares the control surface of a live media player. A caller configures logging, parameters and
 * views, starts playback by URL, by options, from a P2P source or as mixed video, and then pauses,
 * resumes, stops, resets, halts or releases the player. Events come back through the
 * PlayerEventAdapter given to setPlayerListener, and most of its callbacks receive the
 * IAthLiveMediaPlayer that raised them. Several enable* methods take a ViewGroup and return a
 * nullable Int, so callers must handle a null result.
 */
package tv.athena.live.player

import android.view.View
import android.view.ViewGroup
import app.report.PCdnDataSourceParam
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.player.bean.ChannelStatusEvent
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.bean.PlayerStatisticsInfo
import java.util.concurrent.Executor

interface IAthLiveMediaPlayer {

    /**
     * 标记是否可播放
     */
    fun setPlayUrlFlag(playUrl: String, flag: Boolean)

    /**
     * This is inbound: the caller hands a ChannelStatusEvent to the player rather than receiving
     * one through the listener.
     */
    fun onChannelStatus(event : ChannelStatusEvent)

    /**
     * 停止当前播放
     */
    fun stop()

    /**
     * Both the callback and the executor are nullable. ScreenShotCallback is deprecated, and
     * EmptyScreenShotCallback gives a no-op base to extend.
     */
    fun takeScreenShot(callback:ScreenShotCallback? , executor: Executor?)

    /**
     * sceneId is a Long here, but the adapter's onMixVideoInfo and onMixLayoutInfo report sceneId
     * as an Int. Stream ids arrive as a nullable ArrayList of strings.
     */
    fun startMixVideo(
        sceneId:Long,
        ccLiveStreamIdJsonArr:java.util.ArrayList<String>? ,
        config:String?,
        pcdn: PCdnDataSourceParam ?
    )

    /**
     * 是否正在播放
     */
    fun isPlaying():Boolean

    /**
     * 喇叭发言监听
     * @param viewGroup
     * @param interval volume数据回调间隔（ms）
     */
    fun enableVolumeIndication(viewGroup : ViewGroup, interval:Int, moreThanThd:Int, lessThanThd:Int, smooth:Int):Int?

    /**
     * 控制是否开启日志
     */
    fun enableLog(enable: Boolean, logDirectoryPath: String)

    /**
     * 播放 p2p 源
     */
    fun playP2pSource(
        p2pParam: P2pLiveDataSourceParam,
        decode265: Boolean?,
        width: Int?,
        height: Int?
    )

    /**
     * 创建playerview
     */
    fun createRenderView(renderMode: Int): View?

    /**
     * 设置子播放器view
     */
    fun attachSubPlayer(parent: ViewGroup, player: IAthLiveMediaPlayer?)

    /**
     * 按 url 开始播放
     */
    fun startPlay(
        url:String,
        isSupportQuic : Boolean,
        fastAccess : Boolean,
        decode265: Boolean?,
        width: Int?,
        height: Int?)

    /**
     * 根据参数播放
     */
    fun playWithOptions(url: String, isLowLantency: Boolean, isHardwareDecode: Boolean)

    /**
     * 重置播放器
     */
    fun reset()

    /**
     * Takes the ViewGroup hosting the render view. The result is a nullable Int and must be
     * null-checked before use.
     */
    fun enableRenderSnapshot(viewGroup: ViewGroup, enable: Boolean): Int?

    fun releasePlayer()

    /**
     * 阻塞播放器
     */
    fun halt()

    /**
     * Volume is a plain Int, and this interface fixes no range for it.
     */
    fun setAudioStreamsVolume(vol: Int)

    /**
     * A null parameter is allowed. ATHJoyPkPipParameter carries the small-picture corner
     * coordinates and a forceEnable flag.
     */
    fun setDynamicParams(param: ATHJoyPkPipParameter?)

    /**
     * 设置音频播放播放循环次数。为当前音频文件设置循环次数为 count 次。
     */
    fun setNumberOfLoops(count: Int)

    /**
     * 设置参数
     */
    fun setParameters(parameters: String)

    /**
     * 设置playerview 显示到表层且显示在媒体文件上
     */
    fun setZOrderMediaOverlay(zOrderMediaOverlay: Boolean)

    /**
     * 设置playerview 显示到表层且显示在 surfaceView 上
     */
    fun setZOrderTop(zOrderTop: Boolean)

    /**
     * 设置日志等级
     */
    fun setLogLevel(logLevel: Int)

    /**
     * 设置视频缩放模式：0 铺满，1 等比适应，2 等比裁剪
     */
    fun setScaleMode(scaleMode: Int)

    /**
     * 更新uid
     */
    fun updateUid(uid: Long)

    /**
     * This is separate from the directory that enableLog receives.
     */
    fun setAppLogPath(appLogPath: String)

    /**
     * 设置 p2p 参数
     */
    fun setP2pParam(p2pdataSourceParam: P2pLiveDataSourceParam)

    /**
     * 是否开启音频数据回调
     */
    fun enableAudioFrameCallback(viewGroup: ViewGroup, enable: Boolean, sampleRate: Int, channel: Int): Int?

    /**
     * 统计信息更新
     */
    fun onStatisticsUpdate(statisticsType: Int, statisticsInfo: PlayerStatisticsInfo)

    /**
     * 获取播放器当前状态
     */
    fun getPlayerState(): Int

    fun pause()

    fun enableSpectrum(viewGroup: ViewGroup, spectrumLen: Int, notifyIntervalMS: Int): Int?

    fun enableAudio(enabled: Boolean)

    /**
     * Unlike the other enable* methods, this one takes no ViewGroup and returns a non-null Int.
     */
    fun enableMediaExtraInfoCallBack(enableMediaExtraInfoCallBack: Boolean): Int

    fun enableVideo(enabled: Boolean)

    fun resume()

    /**
     * The result is nullable, so callers must handle a player that reports no current URL.
     */
    fun getPlayingUrl(): String?

    fun isPrepared(): Boolean

    /**
     * optionValue is typed Any, so any type checking is left to the implementation.
     */
    fun setOption(optionName: String, optionValue: Any)

    /**
     * 设置额外参数
     */
    fun setExtraParams(params: String?)

    fun enableVideoPreview(viewGroup: ViewGroup, enablePlay: Boolean): Int?

    fun setSceneId(sceneName: Long)

    /**
     * 设置播放器标识
     * @param playerTag 播放标识
     */
    fun setPlayerTag(playerTag: String?)

    /**
     * 设置播放器监听器
     * @param listener 播放器监听
     */
    fun setPlayerListener(listener: PlayerEventAdapter?)
}
