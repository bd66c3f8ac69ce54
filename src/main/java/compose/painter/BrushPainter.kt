/*
 * Fills its draw area with a Brush, keeping the alpha and color filter that Compose applies to the
 * painter and using them at draw time.
 */
package compose.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * Helper class to paint a [Brush] with a [DrawScope] as dimensions.
 *
 */
internal class BrushPainter(val brush: Brush) : Painter() {

    private var alpha = DefaultAlpha
    private var colorFilter: ColorFilter? = null

    /**
     * Returning true tells Painter that alpha is handled here, so it is applied in onDraw rather
     * than by Painter itself.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Equality and hash use only the brush; the stored alpha and color filter are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushPainter) return false
        if (brush != other.brush) return false
        return true
    }

    override fun hashCode(): Int {
        return brush.hashCode()
    }

    override fun toString(): String = "BrushPainter(brush=$brush)"

    override val intrinsicSize: Size
        get() = brush.intrinsicSize

    override fun DrawScope.onDraw() {
        // The rect spans the whole DrawScope size.
        drawRect(
                brush = brush,
                alpha = alpha,
                colorFilter = colorFilter
        )
    }
}
