/*
 * Builds Android GradientDrawable backgrounds from optional style parts. createSimpleDrawable and
 * createRoundRectDrawable both pass their arguments to buildDrawable. buildDrawable applies shape,
 * size, corner radii, gradient, stroke and solid color to a fresh drawable, in that order.
 * Gradient angles are mapped onto the eight fixed orientations that GradientDrawable supports.
 */
package kmp.athena.extensions.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

fun createSimpleDrawable(radius: Float): Drawable {
    val gradientStyle = GradientStyle(colors = getGradientColors())
    return createRoundRectDrawable(radius = radius, gradientStyle = gradientStyle)
}

private val colorsLazy = lazy {
    GradientColorsSupplier()
}

private object GradientColorsSupplier : () -> IntArray {
    override fun invoke(): IntArray {
        return intArrayOf(-0xE09A.toInt(), -0xB2B3.toInt())
    }
}

fun getGradientColors(): IntArray {
    // The lazy builds the array once, and every call returns that same instance, so any change to
    // it affects all later drawables.
    return colorsLazy.value
}

fun createRoundRectDrawable(
    radius: Float = 0F,
    gradientStyle: GradientStyle? = null,
    stroke: Stroke? = null,
    color: Int? = null,
    size: Size2? = null,
    shape: Int = GradientDrawable.RECTANGLE
): Drawable {
    // The same radius is used for every corner, so the default of 0 gives square corners.
    val cornerRadii = CornerRadii(radius, radius, radius, radius)
    return buildDrawable(cornerRadii, gradientStyle, stroke, color, size, shape)
}

fun buildDrawable(
    cornerRadii: CornerRadii? = null,
    gradientStyle: GradientStyle? = null,
    stroke: Stroke? = null,
    color: Int? = null, size: Size2? = null, shape: Int = GradientDrawable.RECTANGLE
): Drawable {
    val drawable = GradientDrawable()
    drawable.shape = shape
    if (size != null) {
        drawable.setSize(size.width, size.height)
    }
    if (cornerRadii != null) {
        // GradientDrawable expects eight values: an x and y radius for each corner, clockwise from
        // top-left. Repeating each radius gives circular corners.
        drawable.cornerRadii = floatArrayOf(
            cornerRadii.topLeft, cornerRadii.topLeft,
            cornerRadii.topRight, cornerRadii.topRight,
            cornerRadii.bottomRight, cornerRadii.bottomRight,
            cornerRadii.bottomLeft, cornerRadii.bottomLeft
        )
    }
    if (gradientStyle != null) {
        drawable.gradientType = gradientStyle.type
        drawable.colors = gradientStyle.colors
        gradientStyle.angle?.let {
            // The angle is converted with toInt, so only results that land exactly on a multiple
            // of 45 pick a matching orientation.
            applyGradientOrientation(it.toInt(), drawable)
        }
    }
    if (stroke != null) {
        drawable.setStroke(stroke.strokeWidth, stroke.strokeColor)
    }
    // The solid color is applied last, and GradientDrawable.setColor replaces any gradient colors
    // set above.
    if (color != null) {
        drawable.setColor(color)
    }
    return drawable
}

private fun applyGradientOrientation(angle: Int, drawable: GradientDrawable) {
    if (drawable.gradientType != GradientDrawable.LINEAR_GRADIENT) {
        return
    }
    // Folds negative and large angles into 0..359, for example -90 becomes 270 and 450 becomes 90.
    val normalizedAngle = (angle % 360 + 360) % 360
    // Angles start at left-to-right and turn counter-clockwise in 45-degree steps; any other value
    // falls back to TOP_BOTTOM.
    val orientation = when (normalizedAngle) {
        0 -> GradientDrawable.Orientation.LEFT_RIGHT
        45 -> GradientDrawable.Orientation.BL_TR
        90 -> GradientDrawable.Orientation.BOTTOM_TOP
        135 -> GradientDrawable.Orientation.BR_TL
        180 -> GradientDrawable.Orientation.RIGHT_LEFT
        225 -> GradientDrawable.Orientation.TR_BL
        270 -> GradientDrawable.Orientation.TOP_BOTTOM
        315 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.TOP_BOTTOM
    }
    drawable.orientation = orientation
}
