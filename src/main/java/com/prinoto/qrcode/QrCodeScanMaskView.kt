package com.prinoto.qrcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * Dims the camera preview everywhere outside the scan frame (the whole view until a frame is set).
 */
class QrCodeScanMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {
    private val paint = Paint().apply { color = 0x99000000.toInt() }
    private var frame: Rect? = null

    fun setScanFrame(left: Int, top: Int, right: Int, bottom: Int) {
        frame = Rect(left, top, right, bottom)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        val box = frame ?: run {
            canvas.drawRect(0f, 0f, w, h, paint)
            return
        }
        canvas.drawRect(0f, 0f, w, box.top.toFloat(), paint)
        canvas.drawRect(0f, box.top.toFloat(), box.left.toFloat(), box.bottom.toFloat(), paint)
        canvas.drawRect(box.right.toFloat(), box.top.toFloat(), w, box.bottom.toFloat(), paint)
        canvas.drawRect(0f, box.bottom.toFloat(), w, h, paint)
    }
}
