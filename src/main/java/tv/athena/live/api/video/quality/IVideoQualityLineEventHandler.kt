package tv.athena.live.api.video.quality

import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * getCurrentVideoQuality may return null, so callers must handle the case of no current gear. Add
 * and remove accept null listeners.
 */
interface IVideoQualityLineEventHandler {

    /**
     * 获取当前线路
     * @return Int 当前线路的线路值
     */
    fun getCurrentVideoLine(): Int

    /**
     * 获取当前视频流档位
     * @return 当前视频流档位信息
     */
    fun getCurrentVideoQuality(): VideoGearInfo?

    /**
     * 获取当前视频流的切流策略
     */
    fun getCurrentVideoSource(): Int

    /**
     * 监听线路以及清晰度切换
     *
     * @param listener
     */
    fun addVideoQualityLineChangeListener(listener: VideoQualityLineChangeListener?)


    /**
     * 取消监听线路以及清晰度切换
     *
     * @param listener
     */
    fun removeVideoQualityLineChangeListener(listener: VideoQualityLineChangeListener?)

}
