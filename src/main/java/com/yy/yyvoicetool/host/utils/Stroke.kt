/*
 * Border width and color, defaulting to a 10-pixel transparent border.
 */
package com.yy.yyvoicetool.host.utils

data class Stroke(
    val strokeWidth: Int = 10,
    val strokeColor: Int = Colors.ColorPalette.TRANSPARENT
)
