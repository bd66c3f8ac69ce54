/*
 * Internal overflow-checked add and multiply for Int and Long. Each delegates to Math, which
 * throws ArithmeticException instead of silently wrapping, e.g. Int.MAX_VALUE + 1.
 */
package ads.reward

internal fun addExact(a: Int, b: Int): Int = Math.addExact(a, b)

internal fun addExact(a: Long, b: Long): Long = Math.addExact(a, b)

internal fun multiplyExact(a: Int, b: Int): Int = Math.multiplyExact(a, b)

internal fun multiplyExact(a: Long, b: Long): Long = Math.multiplyExact(a, b)
