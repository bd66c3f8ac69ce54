/*
 * Describes one image to display: its URL, size, ratios, corner radius, tag and GIF settings.
 * Every field must be passed, since none has a default.
 */
package ads.reward

class ImageParam(
    /**
     * 图片地址（URL）
     */
    val url: String?,

    /**
     * 宽度
     */
    val width: Int,

    /**
     * 高度
     */
    val height: Int,

    /**
     * 横竖比例
     */
    val scale: Double,

    /**
     * 圆角半径
     */
    val radius: Int,

    /**
     * 是否自动适配
     */
    val isAutoFit: Boolean,

    /**
     * 竖版类型展示比例
     */
    val verticalTypeDisplayRate: Double,

    /**
     * 是否是gif图
     */
    val isGif: Boolean,

    /**
     * 标签
     */
    val tag: String?,

    /**
     * gif图播放次数
     */
    val gifLoopCount: Int,
) {
    /**
     * The url and tag print only as presence flags, so a null or empty url gives hasUrl=false and
     * the URL text itself never appears in the output.
     */
    override fun toString(): String {
        return "HuichuanImage(" +
                "hasUrl=${!url.isNullOrEmpty()}, " +
                "width=$width, " +
                "height=$height, " +
                "scale=$scale, " +
                "radius=$radius, " +
                "isAutoFit=$isAutoFit, " +
                "verticalTypeDisplayRate=$verticalTypeDisplayRate, " +
                "isGif=$isGif, " +
                "hasTag=${!tag.isNullOrEmpty()}, " +
                "gifLoopCount=$gifLoopCount" +
                ")"
    }
}
