package tv.athena.live.thunderapi.entity

import androidx.annotation.Keep

/**
 * 闪电秀水印图片配置信息  水印和宽高都为0时会去掉水印
 */
@Keep
data class AthThunderBoltImage(
        /** 图片URL地址*/
        val url: String,
        /** 水印左上角 X 轴坐标，单位为像素*/
        val x: Int,
        /** 水印左上角 Y 轴坐标，单位为像素*/
        val y: Int,
        /** 水印宽度，单位为像素*/
        val width: Int,
        /** 水印高度，单位为像素*/
        val height: Int,
        /** 是否包含在业务服ServerMessage设置的水印里*/
        var waterMarkByServer: Boolean = false
)
