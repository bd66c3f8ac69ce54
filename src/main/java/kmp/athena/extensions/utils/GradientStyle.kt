/*
 * Holds gradient settings: a GradientDrawable type constant, colors and an optional angle.
 */
package kmp.athena.extensions.utils

import android.graphics.drawable.GradientDrawable

class GradientStyle(
    val type: Int = GradientDrawable.LINEAR_GRADIENT,
    val colors: IntArray,
    val angle: Int? = null
)
