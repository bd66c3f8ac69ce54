/*
 * Holds integer codes 0 to 3 that select which push-stream address to use: single, interactive,
 * screen-capture or multi-interactive.
 */
package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

/**
 * @LIVE_PUBLISH_PLAY_SINGLE 默认的单一推流地址。
 * @LIVE_PUBLISH_PLAY_INTERACT 互动直播推流地址。
 * @LIVE_PUBLISH_PLAY_SCREENCAP 录屏直播推流地址。
 * @LIVE_PUBLISH_PLAY_MULTI_INTERACT 多互动直播推流地址。
 */
@Keep
class LivePublishPlayType {
    /**
     * These are compile-time Int constants, so callers pass bare numbers rather than an enum type.
     */
    companion object {
        const val LIVE_PUBLISH_PLAY_SINGLE = 0
        const val LIVE_PUBLISH_PLAY_INTERACT = 1
        const val LIVE_PUBLISH_PLAY_SCREENCAP = 2
        const val LIVE_PUBLISH_PLAY_MULTI_INTERACT = 3
    }
}
