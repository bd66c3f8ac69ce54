/*
 * Inline wrappers that return the smaller or larger of two UInt or ULong values, compared as
 * unsigned.
 */
package app.util

@SinceKotlin("1.5")
inline fun uintMin(a: UInt, b: UInt): UInt = minOf(a, b)

@SinceKotlin("1.5")
inline fun ulongMin(a: ULong, b: ULong): ULong = minOf(a, b)

@SinceKotlin("1.5")
inline fun uintMax(a: UInt, b: UInt): UInt = maxOf(a, b)

@SinceKotlin("1.5")
inline fun ulongMax(a: ULong, b: ULong): ULong = maxOf(a, b)
