package tv.athena.live.api.player

import android.view.View
import android.view.ViewGroup
import tv.athena.live.api.entity.StartVideoParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * Audience Player Api
 * @Description 观众端player屏幕
 */
interface IViewerPlayerApi {
    /**
     * Takes no parameters and returns nothing, so a failure is not reported through this call.
     */
    fun init()
    /**
     * v2 Start Player Api.
     * @param params relevant parameters.
     */
    fun startPlay(params: StartVideoParams)

    /**
     * stop play.
     */
    fun stopPlay(force: Boolean)
    /**
     * 预获取player实例
     * @return true 获取到已经初始化NeoLivePlayer, 可直接设置参数, 调用Start
     *         false 播放器准备中, Start操作可能会失败
     */
    fun prepareLivePlayerInstance(): Boolean
    /**
     * 绑定播放器instance (因ChangeRoom的特殊性，已经提前播放后进来进行绑定)
     * @param playerId the id use to bind in appliaction.
     * @return true bind success
     * @return false bind failed.
     */
    fun bindPlayerId(playerId: String?): Boolean
    /**
     * set audience Customized video container.
     * @param container relevant video container.
     */
    fun setVideoContainer(container: ViewGroup)
    /**
     * 是否播放视频流
     * @param isPlay true 播放，false不播放
     */
    fun enableVideo(isPlay: Boolean)
    /**
     * 是否播放音频流
     * @param isPlay true 播放，false不播放
     */
    fun enableAudio(isPlay: Boolean)
    /**
     * 设置视频画面位于顶层
     * @param top 是否在顶层
     */
    fun setZOrderOnTop(top: Boolean)
    /**
     * 设置视频画面位底层
     * @param mediaOverlay  使用surfaceView才可生效
     */
    fun setZOrderMediaOverlay(mediaOverlay: Boolean)

    /**
     * 是否播放视频
     * @return true 播放，false不播放
     */
    fun isVideoEnable(): Boolean
    /**
     * 是否播放音频
     * @return true 播放，false不播放
     */
    fun isAudioEnable(): Boolean
    /**
     * 设置视频缩放模式
     * @param mode 缩放模式
     */
    fun setScaleMode(mode: VideoScaleMode?)

    /**
     * 切换分辨率
     *
     * @param videoGearInfo 分辨率清晰度档
     * @param streamId 流ID
     * @param videoGear
     */
    fun switchQuality(videoGearInfo: VideoGearInfo, streamId: Int, videoGear: Int);

    /**
     * 切换分辨率
     *
     * @param videoGearInfo 分辨率清晰度档
     * @param streamId 流ID
     * @param videoGear
     * @param fromUser 是否是用户切换的
     */
    fun switchQuality(videoGearInfo: VideoGearInfo, streamId: Int, videoGear: Int, fromUser: Boolean)

    /**
     * 释放资源
     * @param force 是否强制释放资源
     */
    fun release(force: Boolean)

    /**
     * Null is an accepted argument. IViewerSlidePlayerApi declares the same method with the same
     * signature.
     */
    fun setDynamicParams(params: ATHJoyPkPipParameter?)

    /**
     * Returns null when there is no render view, so callers must handle that case before using it.
     */
    fun getRenderView(): View?

    /**
     * 是否开启媒体附加信息回调
     */
    fun enableMediaExtraInfoCallBack(enable: Boolean)

    /**
     * Overload of release(force) with a second flag, shouldDestory. Callers of the one-argument
     * form cannot set that flag.
     */
    fun release(force: Boolean, shouldDestory: Boolean)
}
