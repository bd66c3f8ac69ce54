/*
 * Finds the last value an unsigned progression really reaches from start toward end. The modulo
 * steps use JDK unsigned remainders, so values above the signed maximum work. A positive step
 * lowers end by the unsigned distance modulo step, a negative step raises it, and a zero step
 * throws.
 */
package compat

import kotlin.PublishedApi
import kotlin.SinceKotlin

private fun unsignedDifferenceModulo(a: UInt, b: UInt, c: UInt): UInt {
    val ac = java.lang.Integer.remainderUnsigned(a.toInt(), c.toInt()).toUInt()
    val bc = java.lang.Integer.remainderUnsigned(b.toInt(), c.toInt()).toUInt()
    val difference = ac - bc
    // When ac < bc the subtraction wraps around, and adding c wraps it back into 0 until c.
    // Example: a=1, b=3, c=4 gives ac=1 and bc=3, so the difference is 2^32-2, and adding 4 gives
    // 2, which is (1-3) mod 4.
    return if (ac.compareTo(bc) < 0) difference + c else difference
}

private fun unsignedDifferenceModuloLong(a: ULong, b: ULong, c: ULong): ULong {
    val ac = java.lang.Long.remainderUnsigned(a.toLong(), c.toLong()).toULong()
    val bc = java.lang.Long.remainderUnsigned(b.toLong(), c.toLong()).toULong()
    val difference = ac - bc
    return if (ac.compareTo(bc) < 0) difference + c else difference
}

@SinceKotlin("1.3")
@PublishedApi
internal fun progressionLastElementUnsignedLong(start: ULong, end: ULong, step: Long): ULong {
    if (step > 0)
        return if (start.compareTo(end) >= 0) end else end - unsignedDifferenceModuloLong(end, start, step.toULong())
    else if (step < 0)
        return if (start.compareTo(end) <= 0) end else end + unsignedDifferenceModuloLong(start, end, (-step).toULong())
    else
        throw IllegalArgumentException("Step is zero.")
}

@SinceKotlin("1.3")
@PublishedApi
internal fun progressionLastElementUnsigned(start: UInt, end: UInt, step: Int): UInt {
    if (step > 0)
        // Example: start=1u, end=11u, step=3 gives (11-1) mod 3 = 1, so the last element is 10.
        return if (start >= end) end else end - unsignedDifferenceModulo(end, start, step.toUInt())
    else if (step < 0)
        return if (start <= end) end else end + unsignedDifferenceModulo(start, end, (-step).toUInt())
    else
        throw IllegalArgumentException("Step is zero.")
}
