/*
 * Defines playback controls plus Flow streams for video size, events, position and error codes;
 * playbackState is a StateFlow holding an integer state.
 */
package ads.reward

import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * 通用视频播放器接口
 */
interface VideoPlayer {
    fun play()
    fun pause()
    fun resume()
    fun stop()
    /**
     * Takes a position in milliseconds, the same unit as currentPosition.
     */
    fun seekTo(positionMs: Long)
    fun releasePlayer()

    /** 当前播放位置（毫秒） */
    val currentPosition: Long

    /** 视频原始尺寸 */
    val videoSize: Flow<AdSize>

    /** 播放事件 */
    val playerEvent: Flow<Unit>

    /** 播放状态 */
    val playbackState: StateFlow<Int>

    /** 进度流 */
    val position: Flow<Long>

    /** 播放器错误码流 */
    val error: Flow<Int>

    /** 获取用于渲染的 View */
    fun getVideoView(): View?
}
