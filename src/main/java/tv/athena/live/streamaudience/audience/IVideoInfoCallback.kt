package tv.athena.live.streamaudience.audience

/**
 * 视频信息回调接口
 *
 * 提供视频信息的回调方法
 */
interface IVideoInfoCallback {

    /**
     * 收到了同步时间戳
     *
     * @param streamId 流名
     * @param time 时间戳
     */
    fun onSyncTime(streamId: String, time: Long)

    /**
     * 视频分辨率回调
     *
     * @param streamId 流名
     * @param width 视频宽
     * @param height 视频高
     */
    fun onResolutionChanged(streamId: String, width: Int, height: Int)
}
