package tv.athena.live.api.playstatus

import tv.athena.live.api.entity.VideoPlayInfo

/**
 *
 * @Description: 这个是尽量需要进行弃用的代码，不使用于ath的代码这里的抽象
 */
@Deprecated("业务请使用 AbsPlayStatusListener")
interface VideoPlayStatusListener {
    /**
     * 表示播放失败
     */
    fun onPlayFailed(playInfo: VideoPlayInfo, errorCode: Int?)

    /**
     * 表示正在加载
     */
    fun onLoading(playInfo: VideoPlayInfo)

    /**
     * 表示正在播放
     */
    fun onPlaying(playInfo: VideoPlayInfo)

    /**
     * 表示停止播放
     */
    fun onStop(playInfo: VideoPlayInfo)

    /**
     * 回调到业务这边，此时一般是做缓存加载相关的处理
     *
     */
    fun onPlayerLoading(value: Int) {}

    /**
     * 播放结束
     */
    fun onPlayerPlayCompletion() {}

    /**
     * 程序设定的循环的次数，当前这一次播放循环结束
     */
    fun onPlayerPlayCompletionOneLoop() {}

    /**
     * 数据实时更新时机毫秒,视频近实时的位置信息 主要是点播时，对应的currentPosition 更新
     */
    fun onPlayerPlayPositionUpdate(position: Long) {}

}
