/*
 * Converts parameter objects and enums given in the Ath-prefixed API types into the types taken by
 * the underlying SDK, the opposite direction to ThunderEventConverters. Each public function is
 * stateless: null input returns null, otherwise a new target is built from the source's values.
 * convertMultiVideoViewParam also converts its nested coordinates through the private
 * convertViewCoordinate, and the two enum converters map by ordinal position rather than by
 * constant name.
 */
package app.thunder.compat

import com.pelmezo.livesdk.ThunderMultiVideoViewParam
import com.pelmezo.livesdk.ThunderVideoCanvas
import com.pelmezo.livesdk.ThunderVideoEncoderConfiguration
import com.pelmezo.livesdk.d_2
import com.pelmezo.livesdk.g_2
import com.pelmezo.livesdk.video.ThunderMultiVideoViewCoordinate
import com.yy.mediaframework.Constant
import com.yy.videoplayer.decoder.VideoConstant

import tv.athena.live.thunderapi.entity.AthThunderCaptureReplaceVideoConfig
import tv.athena.live.thunderapi.entity.AthThunderMediaRecordingConfig
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewParam
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas
import tv.athena.live.thunderapi.entity.AthThunderVideoEncoderConfiguration
import tv.athena.live.thunderapi.yyvideolib.AthConstant
import tv.athena.live.thunderapi.yyvideolib.AthVideoConstant

/**
 * 参数类型转换
 */
class ThunderTypeConverters {
    companion object {
        /**
         * 转换视频画布信息
         */
        fun convertVideoCanvas(source: AthThunderVideoCanvas?): ThunderVideoCanvas? {
            if (source == null) return null
            // Values are passed by position to the constructor in the order view, render mode,
            // uid, seat index.
            return ThunderVideoCanvas(
                source.mView,
                source.mRenderMode,
                source.mUid,
                source.mSeatIndex
            )
        }

        /**
         * 转换多路渲染 view 信息
         */
        fun convertMultiVideoViewParam(source: AthThunderMultiVideoViewParam?): ThunderMultiVideoViewParam? {
            if (source == null) return null
            val target = ThunderMultiVideoViewParam()
            target.mBgBitmap = source.mBgBitmap
            target.mView = source.mView
            target.mViewId = source.mViewId

            // A missing background position stays null instead of being replaced by a default
            // coordinate.
            val bgViewPosition = source.mBgViewPosition
            target.mBgViewPosition = if (bgViewPosition != null) {
                convertViewCoordinate(bgViewPosition)
            } else {
                null
            }

            val videoViewPositions = source.mVideoViewPositions
            // The list is only allocated when the source holds at least one position; for a null
            // or empty source list the target field is left as the constructor set it.
            if (videoViewPositions != null && videoViewPositions.isNotEmpty()) {
                // Sized to the source, so three source positions give three converted entries in
                // the same order; a null element becomes a null entry.
                target.mVideoViewPositions = java.util.ArrayList(source.mVideoViewPositions.size)
                source.mVideoViewPositions.forEach { position ->
                    target.mVideoViewPositions.add(convertViewCoordinate(position))
                }
            }

            return target
        }

        /**
         * 转换多路渲染 view 坐标
         */
        private fun convertViewCoordinate(source: AthThunderMultiVideoViewCoordinate?): ThunderMultiVideoViewCoordinate? {
            if (source == null) return null
            val target = ThunderMultiVideoViewCoordinate()
            target.mHeight = source.mHeight
            target.mWidth = source.mWidth
            target.mIndex = source.mIndex
            target.mX = source.mX
            target.mY = source.mY
            return target
        }

        /**
         * 转换视频编码参数
         */
        fun convertVideoEncoderConfiguration(source: AthThunderVideoEncoderConfiguration?): ThunderVideoEncoderConfiguration? {
            if (source == null) return null
            // Only playType and publishMode are read from the source configuration.
            return ThunderVideoEncoderConfiguration(source.playType, source.publishMode)
        }

        /**
         * 转换录制参数
         */
        fun convertRecordingConfig(source: AthThunderMediaRecordingConfig?): g_2? {
            if (source == null) return null
            // format is stored in b and path in a; convertCaptureReplaceConfig below also stores
            // path in a.
            val target = g_2()
            target.b = source.format
            target.a = source.path
            return target
        }

        /**
         * 转换采集替换视频参数
         */
        fun convertCaptureReplaceConfig(source: AthThunderCaptureReplaceVideoConfig?): d_2? {
            if (source == null) return null
            val target = d_2()
            target.a = source.path
            target.b = source.playMode
            return target
        }

        /**
         * 按枚举序号转换连麦模式，序号越界时返回 null
         */
        fun convertMultiLianmaiMode(source: AthConstant.MultiLianmaiMode?): Constant.MultiLianmaiMode? {
            if (source == null) return null
            // Mapping is by position: the constant at index n of the source enum becomes index n
            // of the target, so both enums must declare their constants in the same order. For
            // example, ordinal 2 maps to the target's third constant if it has at least three,
            // otherwise the result is null.
            val ordinal = source.ordinal
            return if (ordinal in Constant.MultiLianmaiMode.values().indices) {
                Constant.MultiLianmaiMode.values()[ordinal]
            } else {
                null
            }
        }

        /**
         * 按枚举序号转换 view 类型，序号越界时返回 null
         */
        fun convertViewType(source: AthVideoConstant.ViewType?): VideoConstant.ViewType? {
            if (source == null) return null
            val ordinal = source.ordinal
            // Same positional rule as convertMultiLianmaiMode; each values() call returns a new
            // array copy of the constants.
            return if (ordinal in VideoConstant.ViewType.values().indices) {
                VideoConstant.ViewType.values()[ordinal]
            } else {
                null
            }
        }
    }
}
