package com.yy.yyvoicetool.host.utils

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

/**
 * Utility functions for consistent styling of UI views.
 * 
 * These functions provide predefined styles (e.g., centered text with gradient background)
 * that can be quickly applied to views.
 */

/**
 * Creates a gradient background drawable with specified corner radius.
 */
fun createGradientBackground(radius: Float): Drawable =
    createDrawable(
        radius = radius,
        gradient = Gradient(
            gradientColors = intArrayOf(Colors.ColorPalette.ORANGE, -0xfda),
            angle = 180
        )
    )

/**
 * Creates a solid white background drawable with specified corner radius.
 */
fun createSolidBackground(radius: Float): Drawable =
    createDrawable(
        radius = radius,
        color = Colors.ColorPalette.WHITE,
    )

/**
 * Styles a TextView with center text, gradient background, and specific text color.
 * 
 * @param cornerRadius The corner radius for the gradient background
 */
@Deprecated("")
fun TextView.styleCenteredText(cornerRadius: Float) {
    // Angle 180 maps to RIGHT_LEFT, so ORANGE starts at the right edge.
    setBackground(createGradientBackground(cornerRadius))
    setTextColor(Colors.ColorPalette.DARK_GREY)
    setGravity(Gravity.CENTER)
}

fun TextView.styleCenteredTextWithSize(cornerRadius: Float, dp: Float) {
    // Each call builds a new drawable, so styled views never share background state.
    setBackground(createGradientBackground(cornerRadius))
    setTextColor(Colors.ColorPalette.DARK_GREY)
    // Size is in dp, so it scales with density but not with the user's font scale.
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp)
    setGravity(Gravity.CENTER)
}
