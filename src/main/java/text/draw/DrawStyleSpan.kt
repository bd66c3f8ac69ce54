/*
 * Character span that applies a Compose DrawStyle to the TextPaint that draws its text. Fill
 * switches the paint to fill mode, while Stroke sets stroke mode plus width, miter, join, cap and
 * path effect. Compose caps and joins are mapped to their android.graphics.Paint counterparts,
 * with butt and miter as the fallbacks for unlisted values.
 */
package text.draw

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

internal class DrawStyleSpan(
    val drawStyle: DrawStyle
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(textPaint: TextPaint?) {
        // A null paint leaves nothing to update.
        textPaint ?: return
        when (val style = drawStyle) {
            Fill -> {
                // Only the style changes here; stroke width and other stroke settings already on
                // the paint stay as they are.
                textPaint.style = Paint.Style.FILL
            }
            is Stroke -> {
                textPaint.style = Paint.Style.STROKE
                textPaint.strokeWidth = style.width
                textPaint.strokeMiter = style.miter
                textPaint.strokeJoin = style.join.toStrokeJoin()
                textPaint.strokeCap = style.cap.toStrokeCap()
                // A null path effect clears any effect the paint already had, so earlier dashes do
                // not carry over.
                textPaint.pathEffect = style.pathEffect?.asAndroidPathEffect()
            }
        }
    }

    private fun StrokeCap.toStrokeCap() = when (this) {
        StrokeCap.Butt -> Paint.Cap.BUTT
        StrokeCap.Round -> Paint.Cap.ROUND
        StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    private fun StrokeJoin.toStrokeJoin() = when (this) {
        StrokeJoin.Miter -> Paint.Join.MITER
        StrokeJoin.Round -> Paint.Join.ROUND
        StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }
}
