package com.prinoto.qrcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The square scan frame: four corner marks and, while scanning, a line sweeping down the frame.
 * It tells its mask where the frame is, so the mask dims everything around it.
 */
class ScanBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {
    private val density = context.resources.displayMetrics.density
    private val boxSize = (240 * density).toInt()
    private val cornerLength = 20 * density
    private val cornerColor = 0xFF2F80ED.toInt()
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = cornerColor
        strokeWidth = 4 * density
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = cornerColor
        strokeWidth = 2 * density
    }
    private var maskView: QrCodeScanMaskView? = null
    private var showScanLine = false
    private var lineOffset = 0f

    fun setMaskView(mask: QrCodeScanMaskView) {
        maskView = mask
        updateMask()
    }

    fun getCornerColor(): Int = cornerColor

    fun setIsShowScanLine(show: Boolean) {
        showScanLine = show
        invalidate()
    }

    /** Whether the camera may zoom in on a code that looks small in the frame. */
    fun isAutoZoom(): Boolean = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(boxSize, boxSize)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateMask()
    }

    private fun updateMask() {
        maskView?.setScanFrame(left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawLine(0f, 0f, cornerLength, 0f, cornerPaint)
        canvas.drawLine(0f, 0f, 0f, cornerLength, cornerPaint)
        canvas.drawLine(w - cornerLength, 0f, w, 0f, cornerPaint)
        canvas.drawLine(w, 0f, w, cornerLength, cornerPaint)
        canvas.drawLine(0f, h, cornerLength, h, cornerPaint)
        canvas.drawLine(0f, h - cornerLength, 0f, h, cornerPaint)
        canvas.drawLine(w - cornerLength, h, w, h, cornerPaint)
        canvas.drawLine(w, h - cornerLength, w, h, cornerPaint)
        if (showScanLine && h > 0) {
            canvas.drawLine(0f, lineOffset, w, lineOffset, linePaint)
            lineOffset = (lineOffset + 4 * density) % h
            postInvalidateDelayed(16)
        }
    }
}
