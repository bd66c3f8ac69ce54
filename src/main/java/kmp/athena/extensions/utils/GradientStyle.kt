package kmp.athena.extensions.utils

import android.graphics.drawable.GradientDrawable

/**
 * gradientColors must always be given; the type defaults to linear.
 */
class GradientStyle(
    val gradientType: Int = GradientDrawable.LINEAR_GRADIENT,
    val gradientColors: IntArray,
    val angle: Int? = null
)
