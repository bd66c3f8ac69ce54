package tv.athena.live.api

import androidx.annotation.Keep
import tv.athena.live.api.audio.IAudioApi
import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.api.liveinfo.ILiveInfoApi
import tv.athena.live.api.liveinfo.LiveInfoChangeEventHandler
import tv.athena.live.api.liveinfo.LiveInfoListHolder
import tv.athena.live.api.player.ISimpleMainPlayerApi
import tv.athena.live.api.player.IViewerMultiPlayerApi
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.api.player.IViewerSlidePlayerApi
import tv.athena.live.api.playstatus.IVideoPlayStatusEventHandler
import tv.athena.live.api.video.IVideoApi
import tv.athena.live.api.video.preload.IPreloadManager
import tv.athena.live.api.video.quality.IVideoQualityLineEventHandler
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.streamaudience.model.ViewerConfigsFromExternal
import tv.athena.live.streambase.thunder.AbscThunderEventListener

/**
 * Kept under shrinking. createViewerPlayer defaults playerId to null, and createSimpleMainPlayer
 * defaults the render view type to -1, documented as unspecified. Default arguments on interface
 * methods apply only to Kotlin callers; Java callers must pass every argument. The audience and
 * thunder handlers are registered and removed by object. The thunder methods accept null per their
 * signatures.
 */
@Keep
interface IYYViewerComponentApi : IComponentApi {

    /**
     * 创建观众播放器，返回观众播放器操作的Api
     * @param playerId String?
     */
    fun createViewerPlayer(playerId: String? = null): IViewerPlayerApi

    /**
     * 创建单视频播放器
     *
     * @param setRenderViewType Int render view 类型; 默认 -1 表示不指定
     * @return ISimpleMainPlayerApi
     */

    fun createSimpleMainPlayer(setRenderViewType: Int = -1): ISimpleMainPlayerApi

    /**
     * 创建观众播放器，返回观众播放器（多路）操作的Api
     *
     * @return IViewerMultiPlayerApi
     */
    fun createViewerMultiPlayer(): IViewerMultiPlayerApi

    /**
     * Takes no arguments, unlike createViewerPlayer and createSimpleMainPlayer.
     */
    fun createViewerSlidePlayer(): IViewerSlidePlayerApi

    /**
     * 观众侧业务线相关信息接口
     * @return ILiveInfoApi
     */
    fun getLiveInfoApi(): ILiveInfoApi

    /**
     * 音频相关的接口
     * @return IAudioApi
     */
    fun getAudioApi(): IAudioApi

    /**
     * 视频相关的接口
     * @return IVideoApi
     */
    fun getVideoApi(): IVideoApi


    /**
     * 添加观众事件 hanlder
     *
     * @param handler IAudienceEventHandler
     */
    fun addAudienceEventHandler(handler: IAudienceEventHandler)

    /**
     * 移除观众事件 hanlder
     *
     * @param handler IAudienceEventHandler
     */
    fun removeAudienceEventHandler(handler: IAudienceEventHandler)

    /**
     * 添加倔强播放sdk thunder 事件 hanlder
     *
     * @param listener AbscThunderEventListener?
     */
    fun addThunderEventHandler(listener: AbscThunderEventListener?)

    /**
     * 移除倔强播放sdk thunder事件 hanlder
     *
     * @param listener AbscThunderEventListener?
     */
    fun removeThunderEventHandler(listener: AbscThunderEventListener?)

    /**
     * cdps 相关参数
     */
    fun getCdps(): String?

    fun setCdps(cdps: String)

    /**
     * 获取 Preload Api
     *
     * @return IPreloadManager
     */
    fun getPreloadManager(): IPreloadManager

    /**
     * 设置外部配置相关参数变化
     *
     * @param ViewerConfigFromExternal ViewerConfigsFromExternal
     */
    fun setExternalConfigs(ViewerConfigFromExternal: ViewerConfigsFromExternal)

    /**
     * 获取liveInfo列表持有类
     *
     * @return LiveInfoListHolder
     */
    fun getLiveInfoListHolder(): LiveInfoListHolder

    /**
     * 获取视频播放状态Handler
     * @return IVideoPlayStatusEventHandler
     */
    fun getVideoPlayStatusEventHandler(): IVideoPlayStatusEventHandler

    /**
     * 获取业务线信息变化Handler
     * @return LiveInfoChangeEventHandler
     */
    fun getLiveInfoChangeEventHandler(): LiveInfoChangeEventHandler

    /**
     * 获取视频清晰度切线handler
     */
    fun getVideoQualityLineEventHandler(): IVideoQualityLineEventHandler
}
