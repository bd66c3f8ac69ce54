/*
 * Describes one video source in a mixed canvas: a crop rectangle taken from a source frame of
 * width by height, and a layout rectangle where that crop is placed on a canvasW by canvasH
 * canvas, along with zOrder, alpha and frameContentType. Every property is a var, so an instance
 * can be changed in place.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
data class ProxyBlitzMixVideoInfo (
        /**
         * 视频的uid
         */
        var uid: String?,
        /**
         * 视频原始宽度
         */
        var width: Int,
        /**
         * 视频原始高度
         */
        var height: Int,
        /**
         * 视频被裁剪区域的左上角X坐标
         */
        var cropX: Int,
        /**
         * 视频被裁剪区域的左上角Y坐标
         */
        var cropY: Int,
        /**
         * 视频被裁剪区域的宽度
         */
        var cropW: Int,
        /**
         * 视频被裁剪区域的高度
         */
        var cropH: Int,
        /**
         * 视频内容合成到画布区域的左上角X坐标
         */
        var layoutX: Int,
        /**
         * 视频内容合成到画布区域的左上角Y坐标
         */
        var layoutY: Int,
        /**
         * 视频内容合成到画布区域的宽度
         */
        var layoutW: Int,
        /**
         * 视频内容合成到画布区域的高度
         */
        var layoutH: Int,
        /**
         * 画布宽度
         */
        var canvasW: Int,
        /**
         * 画布高度
         */
        var canvasH: Int,
        var zOrder: Int,
        var alpha: Float,
        var frameContentType: Int //帧内容类型
)
