/*
 * Gradient settings; a null angle leaves the drawable's orientation unchanged.
 */
package com.yy.yyvoicetool.host.utils

import android.graphics.drawable.GradientDrawable

data class Gradient(
    val gradientType: Int = GradientDrawable.LINEAR_GRADIENT,
    val gradientColors: IntArray,
    val angle: Int? = null
)
