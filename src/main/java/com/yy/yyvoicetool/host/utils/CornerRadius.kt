/*
 * Holds four per-corner radii, all zero by default; createDrawableWithCornerRadii passes each one
 * twice, as equal x and y radii.
 */
package com.yy.yyvoicetool.host.utils

data class CornerRadius(
    val topLeftRadius: Float = 0f,
    val topRightRadius: Float = 0f,
    val bottomLeftRadius: Float = 0f,
    val bottomRightRadius: Float = 0f
) {
    override fun toString(): String =
        "CornetRadius(topLeftRadius=$topLeftRadius, topRightRadius=$topRightRadius, " +
            "bottomLeftRadius=$bottomLeftRadius, bottomRightRadius=$bottomRightRadius)"
}
