package ads.reward

/**
 * 模板广告渲染参数
 */
class AdRenderParams(
    val verticalAdMediaHeight: Int = 0,
    val isDebug: Boolean = false,
    val groupImageParam: GroupImageParam? = null,
    val width: Int = 0,
    val height: Int = 0,
    val leftMargin: Int = 0,
    val rightMargin: Int = 0
) {
    override fun toString(): String = "HuichuanAdRenderParams(verticalAdMediaHeight=$verticalAdMediaHeight, " +
        "isDebug=$isDebug, groupImageParam=$groupImageParam, width=$width, height=$height, " +
        "leftMargin=$leftMargin, rightMargin=$rightMargin)"
}
