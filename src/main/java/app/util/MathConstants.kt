/*
 * Supplies pi and e as compile-time Double constants.
 */
package app.util

/**
 * 使用给定精度提供数学常量
 */
object MathConstants {
    // PI：圆周率，圆的周长与直径的比值，约3.14159
    const val PI: Double = 3.141592653589793 // Kotlin中Double默认精度约为15-16位小数
    const val E: Double = 2.718281828459045 // 同上提供相同精度
}
