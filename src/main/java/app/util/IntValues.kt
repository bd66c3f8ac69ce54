package app.util

/**
 * 协议里的 uint32 存在 Int 中，转成 Long 时按无符号取值。
 */
fun Int.toLongValue(): Long = this.toLong() and 0xFFFFFFFFL
