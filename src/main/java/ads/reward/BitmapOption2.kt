/*
 * Holds a target size and processing flags for a bitmap. Each parameter has a default, so a caller
 * that omits them gets zero width and height and every flag off.
 */
package ads.reward

class BitmapOption2(
    /**
     * 目标图片宽度
     */
    val width: Int = 0,
    /**
     * 目标图片高度
     */
    val height: Int = 0,
    /**
     * 是否使用 StackBlur 方式处理图片模糊，默认 false
     */
    val useStackBoxBlur: Boolean = false,
    /**
     * 图片自适应类型，默认 0
     */
    val autoFitType: Int = 0,
    /**
     * 是否需要图片分栏显示，默认 false
     */
    val needGroupImageDivider: Boolean = false
) {
    override fun toString(): String {
        return "HuichuanBitmapOption(width=$width, height=$height, " +
                "useStackBoxBlur=$useStackBoxBlur, autoFitType=$autoFitType, " +
                "needGroupImageDivider=$needGroupImageDivider)"
    }
}
