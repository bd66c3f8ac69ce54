/*
 * Wraps a Bitmap as an image that draws itself at the canvas origin and reports its dimensions and
 * a shareable flag. Two instances are equal when both the bitmap and the flag are equal, and
 * hashCode combines the same two values.
 */
package coil3

import android.graphics.Bitmap
import android.graphics.Canvas
import coil3.util.b_2

/**
 * An image backed by a [Bitmap].
 */
class BitmapImage(
    val bitmap: Bitmap,
    private val shareable: Boolean,
) : n_2 {

    override val size get() = b_2.a(bitmap)

    override val width get() = bitmap.width

    override val height get() = bitmap.height

    override fun a(): Boolean = shareable

    override fun b(canvas: Canvas) {
        // Draws unscaled at (0,0) with no Paint, so any scaling comes from the canvas transform.
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    override fun toString(): String {
        return "BitmapImage(bitmap=$bitmap, shareable=${shareable})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapImage) return false

        if (bitmap != other.bitmap) return false
        if (shareable != other.shareable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + shareable.hashCode()
        return result
    }
}
