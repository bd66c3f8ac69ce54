/*
 * Holds the settings for showing images in columns. Every default is off or zero, and toString
 * prints all three fields.
 */
package ads.reward

class GroupImageParam(
    /**
     * 是否需要图片分栏显示，默认 false
     */
    val needShowGroupImageDivider: Boolean = false,
    /**
     * 分栏区域的宽度
     */
    val groupImageDividerWidth: Int = 0,
    /**
     * 图片与容器比例
     */
    val imageRadio: Int = 0
) {
    override fun toString(): String {
        return "HuichuanGroupImageParam(" +
                "needShowGroupImageDivider=$needShowGroupImageDivider, " +
                "groupImageDividerWidth=$groupImageDividerWidth, " +
                "imageRadio=$imageRadio)"
    }
}
