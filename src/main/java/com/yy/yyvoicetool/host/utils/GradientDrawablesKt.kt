package com.yy.yyvoicetool.host.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Utility functions for creating gradient drawables with various configurations.
 * 
 * These functions provide convenient ways to create different types of gradients
 * with customizable parameters like corner radius, stroke, and gradient orientation.
 */

@get:JvmName("defaultGradientColorsValue")
private val defaultGradientColors: IntArray by lazy {
    intArrayOf(
        -0xe09a,
        Colors.ColorPalette.LIGHT_ORANGE
    )
}

/**
 * Returns the shared lazy array itself, so changing its elements changes every later default
 * gradient.
 */
fun getDefaultGradientColors(): IntArray = defaultGradientColors

/**
 * Creates a default gradient drawable with custom corner radius.
 */
fun createDefaultGradient(radius: Float): Drawable =
    createDrawable(
        radius = radius,
        gradient = Gradient(
            gradientColors = getDefaultGradientColors()
        )
    )

/**
 * Applies one radius to all four corners.
 */
fun createDrawable(
    radius: Float = 0f,
    gradient: Gradient? = null,
    stroke: Stroke? = null,
    color: Int? = null,
    shape: Int = GradientDrawable.RECTANGLE
) =
    createDrawableWithCornerRadii(
        cornerRadii = CornerRadius(
            topLeftRadius = radius,
            topRightRadius = radius,
            bottomLeftRadius = radius,
            bottomRightRadius = radius
        ),
        gradient = gradient,
        stroke = stroke,
        shape = shape,
        color = color
    )

/**
 * Creates a gradient drawable with specific corner radii for each corner.
 */
fun createDrawableWithCornerRadii(
    cornerRadii: CornerRadius? = null,
    gradient: Gradient? = null,
    stroke: Stroke? = null,
    color: Int? = null,
    shape: Int = GradientDrawable.RECTANGLE
): Drawable =
    GradientDrawable().apply {
        setShape(shape)
        cornerRadii?.let {
            // setCornerRadii takes eight values, an x and y radius per corner, clockwise from
            // top-left, so bottom-right comes before bottom-left.
            setCornerRadii(
                floatArrayOf(
                    it.topLeftRadius, it.topLeftRadius,
                    it.topRightRadius, it.topRightRadius,
                    it.bottomRightRadius, it.bottomRightRadius,
                    it.bottomLeftRadius, it.bottomLeftRadius
                )
            )
        }
        gradient?.let {
            // gradientType is set before the orientation step, which checks it and skips
            // non-linear types.
            gradientType = it.gradientType
            colors = it.gradientColors
            it.angle?.let { angle -> applyGradientOrientation(angle) }
        }
        stroke?.let { this.setStroke(it.strokeWidth, it.strokeColor) }
        // setColor runs last, so a solid color replaces any gradient colors set above.
        color?.let { this.setColor(it) }
    }

private fun GradientDrawable.applyGradientOrientation(angle: Int) {
    // Other gradient types keep their current orientation.
    if (gradientType != GradientDrawable.LINEAR_GRADIENT) return
    
    // Convert angle to orientation
    val normalizedAngle = ((angle % 360) + 360) % 360 // Normalize to 0-359
    
    // Only multiples of 45 have an orientation; 30, for example, falls through to TOP_BOTTOM.
    orientation = when (normalizedAngle) {
        0 -> GradientDrawable.Orientation.LEFT_RIGHT
        45 -> GradientDrawable.Orientation.BL_TR
        90 -> GradientDrawable.Orientation.BOTTOM_TOP
        135 -> GradientDrawable.Orientation.BR_TL
        180 -> GradientDrawable.Orientation.RIGHT_LEFT
        225 -> GradientDrawable.Orientation.TR_BL
        270 -> GradientDrawable.Orientation.TOP_BOTTOM
        315 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.TOP_BOTTOM // Default to vertical
    }
}
