package tv.athena.live.api.video

import android.graphics.Bitmap
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * The four-argument switchQuality adds isForce. A line of 0 keeps the current line, and a positive
 * value switches to that line whatever the strategy from setQualitySwitchStrategy says. On both
 * screenshot calls, seatIndex -1 picks the first stream, and the synchronous call may return null.
 */
interface IVideoApi {

    /**
     * 播放器线路
     */
    fun setDefaultVideoLine(line: Int)
    /**
     * 设置默认视频流档位
     *
     * @param info 视频流档位信息
     */
    fun setDefaultVideoQuality(info: VideoGearInfo)

    /**
     * 播放器质量动态切换策略，默认不切换
     */
    fun setQualitySwitchStrategy(strategy: Int)

    /**
     * 开启快播
     * @param enable 是否开启快播
     */
    fun enableFastAccess(enable: Boolean)


    /**
     * 开启视频解码
     * @param enable
     */
    fun enableVideo(enable: Boolean)

    fun setDecodeType(type: Int)

    /**
     * 当前播放的视频流进行快照
     * 兼容锁屏互动，同步截图，
     *
     * @param seatIndex 可以不传采用默认值
     * -1：默认第一个
     */
    fun getVideoScreenShot(seatIndex: Int = -1): Bitmap?


    /**
     * 当前播放的视频流进行快照, 广播回来截取的视频帧
     * 兼容锁屏互动，同步截图，
     *
     * @param seatIndex 传入 -1 取第一个
     */
    fun getVideoScreenShot(seatIndex: Int, cb: ScreenShotCallback)

    /**
     * 立即切换流的清晰度档位，并且指定是否强制回调
     * @param source 切换来源
     */
    fun switchQuality(gearInfo: VideoGearInfo, line: Int, source: Int, isForce: Boolean)

    /**
     * 立即切换流的清晰度档位，和线路参数
     * 切换多线路时，需要指定线路数，0表示不改线路，正数表示切换的线路
     * 切线路不会受策略配置的影响
     * @param source 切换来源
     */
    fun switchQuality(gearInfo: VideoGearInfo, line: Int, source: Int)

    /**
     * 获取默认开启本地DNS解析功能
     * @param enable true 开启本地DNS解析  false  关闭本地DNS解析
     **/
    fun enableCdnLocalDns(enable: Boolean)
}
