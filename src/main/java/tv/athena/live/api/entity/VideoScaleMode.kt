package tv.athena.live.api.entity

import androidx.annotation.Keep

/**
 * 视频缩放方式：铺满、等比完整显示、等比裁剪铺满。
 */
@Keep
enum class VideoScaleMode {
    FILL_PARENT,
    ASPECT_FIT,
    CLIP_TO_BOUNDS
}
