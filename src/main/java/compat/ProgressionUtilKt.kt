package compat

import kotlin.PublishedApi

/**
 * Returns the last element in the range for the given [start] and [end] bounds and the given [step].
 */
@PublishedApi
internal fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    // An empty progression (start already past end for the step's direction) returns end
    // unchanged; a zero step throws.
    if (step > 0)
        // Example: start 1, end 10, step 4 gives (10 - 1) mod 4 = 1, so the last element is 9.
        return if (start >= end) end else end - differenceModulo(end, start, step)
    else if (step < 0)
        // Example: start 10, end 1, step -4 gives (10 - 1) mod 4 = 1, so the last element is 2.
        return if (start <= end) end else end + differenceModulo(start, end, -step)
    else
        throw IllegalArgumentException("Step is zero.")
}

/**
 * Returns the last element in the range for the given [start] and [end] bounds and the given [step].
 */
@PublishedApi
internal fun progressionLastElementLong(start: Long, end: Long, step: Long): Long {
    // Same computation as the Int version, in Long arithmetic.
    if (step > 0)
        return if (start >= end) end else end - differenceModuloLong(end, start, step)
    else if (step < 0)
        return if (start <= end) end else end + differenceModuloLong(start, end, -step)
    else
        throw IllegalArgumentException("Step is zero.")
}

/** Calculates the modulo of `(a - b)` by `c`. */
private fun differenceModulo(a: Int, b: Int, c: Int): Int =
    modulo(modulo(a, c) - modulo(b, c), c)
/** Calculates the modulo of `(a - b)` by `c` that is not smaller than 0. */
private fun differenceModuloLong(a: Long, b: Long, c: Long): Long =
    moduloLong(moduloLong(a, c) - moduloLong(b, c), c)

/** Remainder of [a] by [b], moved up by [b] when it is negative. */
private fun modulo(a: Int, b: Int): Int {
    // % keeps the dividend's sign, so -3 % 4 is -3; adding b gives 1, keeping results in [0, b)
    // for positive b.
    val r = a % b
    return if (r < 0) r + b else r
}

/** Remainder of [a] by [b], moved up by [b] when it is negative. */
private fun moduloLong(a: Long, b: Long): Long {
    val r = a % b
    return if (r < 0L) r + b else r
}
