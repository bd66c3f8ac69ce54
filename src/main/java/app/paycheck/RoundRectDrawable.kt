/*
 * Fills its bounds with a rounded rectangle in one color. Alpha and the color filter both act on
 * the single Paint, so they change how every later draw looks.
 */
package app.paycheck

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RoundRectDrawable(private val cornerRadius: Float, private val backgroundColor: Int) : Drawable() {
    private val paint: Paint = Paint(1)

    init {
        paint.color = backgroundColor
    }

    override fun draw(canvas: Canvas) {
        val bounds = this.bounds
        // Rebuilt from the current bounds on each draw, so resizing the drawable needs no extra
        // handling. The radius is used for both the x and y corners.
        val rectRound = RectF(bounds)
        canvas.drawRoundRect(rectRound, this.cornerRadius, this.cornerRadius, this.paint)
    }


    override fun setAlpha(alpha: Int) {
        this.paint.alpha = alpha
    }


    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.paint.setColorFilter(colorFilter)
    }


    override fun getOpacity(): Int {
        // Translucent, because the area outside the rounded corners is left transparent.
        return PixelFormat.TRANSLUCENT
    }
}
