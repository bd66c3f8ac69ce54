/*
 * Builds a BitmapPainter that by default draws the whole image from its top-left corner at the
 * default filter quality.
 */
package compose.painter

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal fun create(
        image: ImageBitmap,
        srcOffset: IntOffset = IntOffset.Zero,
        srcSize: IntSize = IntSize(image.width, image.height),
        filterQuality: FilterQuality = DrawScope.DefaultFilterQuality
    ): BitmapPainter {
        // Offset and size pick the source region, e.g. offset (10,10) with size 50x50 draws only
        // that square.
        val imagePainter = BitmapPainter(image, srcOffset, srcSize, filterQuality)
        return imagePainter
    }
