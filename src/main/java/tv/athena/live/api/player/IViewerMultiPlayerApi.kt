package tv.athena.live.api.player

import android.graphics.Bitmap
import android.util.Pair
import android.view.ViewGroup
import tv.athena.live.api.entity.VideoLocation
import tv.athena.live.api.player.callback.UpdateVideoSeatCallback

/**
 * desc: 连麦视频播放API，支持多路播放
 * PlayVideo 新增Seat概念
 * 比如单主播场景 Host: 0 ,被动连麦分别是Link1(左)，Link2(右)
 * 主播PK（爬梯）场景使用的是2-5之间的值，才会显示出来，0,1 是隐藏的
 * 具体使用场景：
 *  用于被动连麦，多连麦观众的流播放
 *  loc_id 0 是封面（或者连麦关闭背景）视图
 *  body.link_info.participant_number 参与连麦用户数
 *  body.link_info.loc_mixed_info[]  每一路流有个loc_id 和 mixed_video区域大小
 *  mixed_video_layout [] 当前视频区域大小（整个房间的画面是在主画面里，所以这个一般长宽都很大）
 */
interface IViewerMultiPlayerApi {

    /**
     * Seats are the positions that playVideo, stopVideoByPosition and batchUpdateSeat use. Per the
     * class doc, only seats 2 to 5 are shown in PK scenes.
     */
    fun setUpdateSeatCallback(callback: UpdateVideoSeatCallback?)
    /**
     * 设置视频区域
     */
    fun initVideoView(videoContainer: ViewGroup, videoLocations: Array<VideoLocation>, videoBgLocation: VideoLocation?, videoBackground: Bitmap?)
    /**
     * 更改限制区域
     */
    fun updateMultiVideoLayout(videoLocations: Array<VideoLocation>, videoBgLocation: VideoLocation?, videoBackground: Bitmap?)

    /**
     * 更换背景麦或者封面图
     */
    fun updateBackground(background: Bitmap)

    /**
     * 播放某个区域的流
     */
    fun playVideo(position: Int/*视频显示位置*/, uid: Long/*流的ID*/)

    /**
     * 根据主播uid停止本路视频流播放
     */
    fun stopVideoByUid(uid: Long)

    /**
     * 根据渲染位置停止视频流播放
     */
    fun stopVideoByPosition(position: Int)

    /**
     * 获取限制位置视频图像
     */
    fun getVideoScreenShot(seatIndex: Int): Bitmap?

    /**
     * 获取当前最前面的视频图
     */
    fun getVideoScreenshot(): Bitmap?

    /**
     * 打开关闭视频
     */
    fun setVideoEnable(enable: Boolean)

    /**
     * Same layering switch as on the single-stream player APIs, applied to this multi-seat view.
     */
    fun setZOrderMediaOverlay(onTop: Boolean)

    /**
     * Named setZOrderOnTop here, matching IBasicPlayerApi rather than ISimpleMainPlayerApi's
     * setZOrderTop.
     */
    fun setZOrderOnTop(top: Boolean)

    /**
     * 停止所有区域的流，不会自动清空区域
     */
    fun stopAll()

    /**
     * 清空所有渲染区域，才能移动区域
     */
    fun release(force: Boolean)

    /**
     * 批量修改视频区域的流，如果本次没有，会自动清空
     */
    fun batchUpdateSeat(userPair: List<Pair<Long, Int>>)

}
