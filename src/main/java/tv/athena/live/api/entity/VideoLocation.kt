package tv.athena.live.api.entity

import androidx.annotation.Keep
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate

/**
 * 多人视频中一个麦位的位置与大小（像素）。
 */
@Keep
data class VideoLocation(
    val index: Int,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
) {
    fun toAthLocation(): AthThunderMultiVideoViewCoordinate {
        val coordinate = AthThunderMultiVideoViewCoordinate()
        coordinate.mIndex = index
        coordinate.mX = x
        coordinate.mY = y
        coordinate.mWidth = width
        coordinate.mHeight = height
        return coordinate
    }
}
