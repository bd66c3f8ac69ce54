/*
 * Declares the contract for a main-screen player: three nullable startPlay overloads accept
 * home-page item, live-stream or main-screen parameters, and the remaining methods stop, pause,
 * resume or release playback and adjust the view, audio and layering. Play status reaches callers
 * through listeners registered with addPlayEventHandler, where the AbsPlayStatusListener overloads
 * are the current ones and the VideoPlayStatusListener overloads are deprecated.
 */
package tv.athena.live.api.player

import android.view.ViewGroup
import tv.athena.live.api.entity.HomePageItemPlayerParams
import tv.athena.live.api.entity.LivePlayerStreamParams
import tv.athena.live.api.entity.MainPlayerParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.playstatus.AbsPlayStatusListener
import tv.athena.live.api.playstatus.VideoPlayStatusListener
import tv.athena.live.player.ScreenShotCallback

/**
 * desc: MainPlayerParams播放器相关
 */
interface ISimpleMainPlayerApi {
    /**
     * 开始播放，根据不同的参数播放，这里使用的是针对首页频道列表的参数类型
     * @param params 首页播放相关参数
     */
    fun startPlay(params: HomePageItemPlayerParams?)

    /**
     * 开始播放，根据不同的参数播放，这里参数使用的是类似于StartVideoParams，但是命名调整为适合多端业务的命名
     * @param params 基础播放参数
     */
    fun startPlay(params: LivePlayerStreamParams?)

    /**
     * 开始播放
     * @param params 主屏播放参数，包括对应界面的start/detail列表
     */
    fun startPlay(params: MainPlayerParams?)
    /**
     * 停止播放，更类似于直接删除player资源
     */
    fun stopPlay()
    /**
     * 在使用surfaceView渲染的时候需要释放
     */
    fun removeVideoView()

    /**
     * 释放整个播放器
     */
    fun releasePlayer()
    /**
     * 暂停播放
     */
    fun pausePlay()
    /**
     * 继续播放
     */
    fun resumePlay()
    /**
     * 设置播放次数
     */
    fun setNumberOfLoops(loops: Int)
    /**
     * 设置播放器统计信息，在本地log中打印这些信息
     */
    fun setPlayerStatisticInfo(key: String, value: String)
    /**
     * 本地截图当前画面
     */
    fun getVideoScreenShot(callback: ScreenShotCallback)
    /**
     * 设置多路音频音量调整，主选路流不受影响
     * @param volume 音量
     */
    fun setAudioStreamsVolume(volume: Int)
    /**
     * 设置 视频画面圆角
     */
    fun setVideoViewCorner(
        radius: Float,
        index: Int = 0  // main:0  minimize:1
    )
    /**
     * 设置视频画面缩放模式
     */
    fun setScaleMode(mode: VideoScaleMode?)

    /**
     * 设置 父容器
     */
    fun setVideoContainer(container: ViewGroup)

    fun setZOrderMediaOverlay(onTop: Boolean)

    /**
     * Named setZOrderTop here, whereas the other player interfaces call the matching method
     * setZOrderOnTop.
     */
    fun setZOrderTop(top: Boolean)

    fun enableVideo(isPlay: Boolean)

    fun enableAudio(isPlay: Boolean)

    /**
     * Because AbsPlayStatusListener implements VideoPlayStatusListener, Kotlin picks this more
     * specific overload for an AbsPlayStatusListener argument and for a bare null.
     */
    fun addPlayEventHandler(listener: AbsPlayStatusListener?)

    fun removePlayEventHandler(listener: AbsPlayStatusListener?)

    /**
     * Binds only when the argument's static type is VideoPlayStatusListener, even if the object is
     * an AbsPlayStatusListener at runtime.
     */
    @Deprecated("请使用addPlayEventHandler(listener: AbsPlayStatusListener?)")
    fun addPlayEventHandler(listener: VideoPlayStatusListener?)
    @Deprecated("请使用removePlayEventHandler(listener: AbsPlayStatusListener?)")
    fun removePlayEventHandler(listener: VideoPlayStatusListener?)

}
