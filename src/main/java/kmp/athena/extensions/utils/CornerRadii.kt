/*
 * Immutable per-corner radii. Each corner defaults to 0f, so omitted corners get no rounding.
 */
package kmp.athena.extensions.utils

class CornerRadii(
    val topLeft: Float = 0f,
    val topRight: Float = 0f,
    val bottomLeft: Float = 0f,
    val bottomRight: Float = 0f
)
