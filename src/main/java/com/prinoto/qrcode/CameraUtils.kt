package com.prinoto.qrcode

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import android.view.WindowManager
import kotlin.math.sqrt

/** Screen, orientation and touch helpers of the QR scanner's camera preview. */
object CameraUtils {

    @JvmStatic
    fun getScreenResolution(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /** The camera's sensor is landscape, so a portrait screen swaps x and y of a touch. */
    @JvmStatic
    fun needsAxisSwap(context: Context): Boolean = isPortrait(context)

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** The distance between the first two pointers of a pinch. */
    @JvmStatic
    fun pinchDistance(event: MotionEvent): Float {
        if (event.pointerCount < 2) return 0f
        val dx = event.getX(0) - event.getX(1)
        val dy = event.getY(0) - event.getY(1)
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * The focus (or metering) area around a touch at (x, y) of a previewWidth x previewHeight
     * view, in the camera's -1000..1000 area coordinates; coefficient scales the area's size.
     */
    @JvmStatic
    fun computeFocusRect(
        coefficient: Float, x: Float, y: Float, previewWidth: Int, previewHeight: Int,
        cameraWidth: Int, cameraHeight: Int
    ): Rect {
        val base = 200f * coefficient
        val halfW = (base * 1000f / cameraWidth.coerceAtLeast(1) * 2f).coerceAtMost(1000f) / 2f
        val halfH = (base * 1000f / cameraHeight.coerceAtLeast(1) * 2f).coerceAtMost(1000f) / 2f
        val cx = x / previewWidth.coerceAtLeast(1) * 2000f - 1000f
        val cy = y / previewHeight.coerceAtLeast(1) * 2000f - 1000f
        val left = (cx - halfW).coerceIn(-1000f, 1000f).toInt()
        val top = (cy - halfH).coerceIn(-1000f, 1000f).toInt()
        val right = (cx + halfW).coerceIn(-1000f, 1000f).toInt()
        val bottom = (cy + halfH).coerceIn(-1000f, 1000f).toInt()
        return Rect(left, top, maxOf(right, left + 1).coerceAtMost(1000), maxOf(bottom, top + 1).coerceAtMost(1000))
    }
}
