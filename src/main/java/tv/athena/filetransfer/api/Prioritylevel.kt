package tv.athena.filetransfer.api

/**
 * 优先级
 */
object Prioritylevel {
    /**
     * 最高
     */
    val HIGH = 2

    /**
     * 中等
     */
    val MIDDLE = 1

    /**
     * 最低
     */
    val LOW = 0
}
