package tv.athena.live.api.player

import android.graphics.Bitmap
import android.view.ViewGroup
import tv.athena.live.api.entity.BasePlayerStartParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.playstatus.AbsBasePlayerEventHandler
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo

/**
 * Basic Player Api
 * @Description 基础player屏幕
 */
interface IBasicPlayerApi {

    /**
     * set a play status listener
     * @param handler the listener to listen the play status
     */
    fun addPlayEventHandler(handler: AbsBasePlayerEventHandler?)

    /**
     * remove play status listener
     * @param handler the listener to listen the play status
     */
    fun removePlayEventHandler(handler: AbsBasePlayerEventHandler?)

    /**
     * v2 Start Player Api.
     * @param param relevant parameters.
     * @return true success false failed
     */
    fun startPlay(param: BasePlayerStartParams): Boolean

    /**
     * 开始播放领频道主播信息
     *
     * @param inputLiveInfoJson 频道主播信息
     * @param uid 播放用户ID
     * @param enableVideo 是否播放视频流
     * @param enableAudio 是否播放音频流
     * @param subSid subSid.
     * @return 是否预览成功
     */
    @Deprecated(message = "切换到: startPlay(param: BasePlayerStartParams)")
    fun startPlay(
        inputLiveInfoJson: String?,
        uid: Long,
        enableVideo: Boolean = true,
        enableAudio: Boolean = true,
        subSid: String? = null
    ): Boolean

    /**
     * 停止播放
     */
    fun stopPlay()

    /**
     * 设置是否静音
     */
    fun enableAudio(enable: Boolean)

    /**
     * 设置是否显示画面
     */
    fun enableVideo(enable: Boolean)

    /**
     * 获取播放状态
     * @return true enabled false disabled
     */
    fun isAudioEnable(): Boolean

    /**
     * 获取播放状态
     * @return true enabled false disabled
     */
    fun isVideoEnable(): Boolean

    /**
     * set custom video container.
     * @param container custom rootView.
     */
    fun setVideoContainer(container: ViewGroup)

    /**
     * The container set by setVideoContainer, or null.
     */
    fun getVideoContainer(): ViewGroup?

    /**
     * 获取播放频道信息
     * @return live info.
     */
    fun getPlayLiveInfo(): LiveInfo?

    /**
     * 获取播放视频流信息
     * @return stream info.
     */
    fun getPlayStreamInfo(): StreamInfo?

    /**
     * 获取当前播放的视频流地址信息
     * @return video flow address.
     */
    fun getPlayingUrl(): String?

    /**
     * 获取player id
     * @return player id值， 标识一路流，初始化成功后不为空
     */
    fun getPlayerId(): String

    /**
     * @brief 释放资源，停止播放
     */
    fun release(force: Boolean = false)

    /**
     * 设置视频缩放模式
     * @param mode the video 缩放模式
     */
    fun setScaleMode(mode: VideoScaleMode?)

    /**
     *  获取视频缩放模式
     * @return  one of scale mode.
     */
    fun getScaleMode(): VideoScaleMode?

    /**
     * 设置视频画面位于顶层
     * @param top 是否在顶层
     */
    fun setZOrderOnTop(top: Boolean)

    /**
     * 设置视频画面位于底层
     */
    fun setZOrderMediaOverlay(onTop: Boolean)

    /**
     * 截屏的异步方法
     * @param callback returned listener.
     */
    fun getVideoScreenShot(callback: ScreenShotCallback)

    /**
     * 截屏的同步方法
     * @return screen shot Bitmap or null.
     */
    fun getVideoScreenShotSync(): Bitmap?

    /**
     * 是否开启媒体附加信息回调
     */
    fun enableMediaExtraInfoCallBack(enable: Boolean)

}
