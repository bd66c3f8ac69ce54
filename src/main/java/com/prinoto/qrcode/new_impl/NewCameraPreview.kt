/*
 * Shows a legacy android.hardware.Camera preview in a SurfaceView sized to the camera's aspect
 * ratio, and adds tap-to-focus, pinch zoom, stepped auto-zoom and flash control. setCamera builds
 * a CameraConfigManager, registers this view as surface callback and then either requests a layout
 * (onLayout restarts the preview) or calls showCameraPreview directly; showCameraPreview does
 * nothing until surfaceCreated has set surfaceReady. surfaceChanged restarts the preview after a
 * short debounce, and surfaceDestroyed cancels pending jobs and stops it. A tap starts one-shot
 * focus with a 3 s timeout, and both the callback and the timeout return to continuous focus.
 * Coroutines run in a main-thread scope that is cancelled on detach and recreated on attach.
 */
package com.prinoto.qrcode.new_impl

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.hardware.Camera
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.prinoto.qrcode.CameraUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.LogRegistry as DualLogManager
class NewCameraPreview(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    /**
     * Called only after startPreview has succeeded, just before continuous focus is switched on.
     */
    interface PreviewStartListener {
        fun onPreviewStarted()
    }

    companion object {
        private const val TAG = "NewCameraPreview"

        /**
         * Runs on every animation frame and writes the current animated int as the camera zoom; a
         * failing frame is logged and the listener returns normally.
         */
        private fun applyZoomUpdate(animator: ValueAnimator, camera: Camera, anim: ValueAnimator) {
            try {
                val p = camera.parameters
                p.zoom = anim.animatedValue as Int
                camera.parameters = p
            } catch (e: Throwable) {
                DualLogManager.errorThrowableFormat(TAG, "autoZoom update failed", e)
            }
        }

        /**
         * Camera.autoFocus callback: cancels the pending 3 s timeout so it cannot fire later, and
         * goes back to continuous focus on success and failure alike, which also clears focusBusy.
         */
        private fun onAutoFocusComplete(preview: NewCameraPreview, success: Boolean, cam: Camera) {
            preview.focusJob?.cancel()
            preview.focusJob = null
            if (success) {
                DualLogManager.debug(TAG, "focus metering success")
            } else {
                DualLogManager.error(TAG, "focus metering failed")
            }
            preview.startContinuousAutoFocus()
        }

        /**
         * Moves zoom by one index, clamped to 0..maxZoom; at a limit the value is unchanged but
         * the parameters are still written back.
         */
        private fun zoomStep(zoomIn: Boolean, camera: Camera?) {
            camera ?: return
            try {
                val p = camera.parameters
                if (!p.isZoomSupported) return
                val cur = p.zoom
                val next = when {
                    zoomIn && cur < p.maxZoom -> cur + 1
                    !zoomIn && cur > 0 -> cur - 1
                    else -> cur
                }
                p.zoom = next
                camera.parameters = p
            } catch (e: Throwable) {
                DualLogManager.errorThrowableFormat(TAG, "handleZoom failed", e)
            }
        }
    }

    private var camera: Camera? = null

    /**
     * previewEnabled is true unless the preview was stopped, so a running preview is restarted
     * through requestLayout and onLayout (needsLayoutRestart); otherwise it starts at once,
     * provided the surface exists. Passing null clears the camera, so later calls return early.
     */
    fun setCamera(camera: Camera?) {
        this.camera = camera
        if (camera != null) {
            DualLogManager.info(TAG, "setCamera: camera bound")
            cameraConfig = CameraConfigManager(context).also { config ->
                config.initFromCameraParameters(camera)
            }
            holder.addCallback(this)
            needsLayoutRestart = true
            if (previewEnabled) {
                requestLayout()
            } else {
                showCameraPreview()
            }
        } else {
            DualLogManager.info(TAG, "setCamera: camera is null")
        }
    }

    private var delegate: PreviewStartListener? = null

    fun setDelegate(delegate: PreviewStartListener) {
        this.delegate = delegate
    }

    /**
     * Set by setCamera and cleared by showCameraPreview or surfaceDestroyed; while set, a layout
     * pass restarts the preview.
     */
    private var needsLayoutRestart: Boolean = false
    /**
     * Starts true, becomes false in stopCameraPreview and true again in showCameraPreview.
     */
    private var previewEnabled: Boolean = true
    private var surfaceReady: Boolean = false
    private var cameraConfig: CameraConfigManager? = null
    /**
     * Surface frame size at the last preview start; surfaceChanged compares against it to skip
     * same-size restarts.
     */
    private var previewWidth: Int = 0
    private var previewHeight: Int = 0
    private var focusJob: Job? = null
    /**
     * Stays true from a tap until startContinuousAutoFocus runs, so further taps are ignored while
     * a focus cycle is pending.
     */
    private var focusBusy: Boolean = false
    private var debounceJob: Job? = null
    /**
     * SupervisorJob keeps one failing child from cancelling the other jobs; the scope is replaced
     * on attach after a detach has cancelled it.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var zoomAnimator: ValueAnimator? = null
    private var lastPinchDistance: Float = 1f
    /**
     * autoZoomIn is limited to MAX_ZOOM_STEPS steps at least ZOOM_INTERVAL_MS apart; resetZoom
     * clears both counters.
     */
    private var zoomCount: Int = 0
    private var lastZoomTimeMs: Long = 0L
    private val MAX_ZOOM_STEPS = 3
    private val ZOOM_INTERVAL_MS = 1200L

    /**
     * The focus area uses scale 1.0 and the metering area 1.5 from the same tap point; weight 1000
     * is the top of the Camera.Area weight range. If the camera supports neither area type,
     * nothing is applied and focusBusy is cleared so the next tap works.
     */
    private fun startFocusMetering(x: Float, y: Float, w: Int, h: Int) {
        val cam = camera ?: return
        try {
            val params = cam.parameters
            val cameraSize = params.previewSize
            var accepted = false
            if (params.maxNumFocusAreas > 0) {
                val rect = CameraUtils.computeFocusRect(1.0f, x, y, w, h, cameraSize.width, cameraSize.height)
                params.focusAreas = listOf(Camera.Area(rect, 1000))
                params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                accepted = true
            }
            if (params.maxNumMeteringAreas > 0) {
                val rect = CameraUtils.computeFocusRect(1.5f, x, y, w, h, cameraSize.width, cameraSize.height)
                params.meteringAreas = listOf(Camera.Area(rect, 1000))
                accepted = true
            }
            if (accepted) {
                // Any running focus cycle is cancelled before the new areas and FOCUS_MODE_AUTO
                // are applied.
                cam.cancelAutoFocus()
                cam.parameters = params
                focusJob?.cancel()
                // Fall back to continuous focus if the one-shot focus never reports back
                focusJob = scope.launch {
                    delay(3000L)
                    DualLogManager.warn(TAG, "autoFocus timeout, force restart continuous focus")
                    startContinuousAutoFocus()
                }
                // The callback cancels the timeout, but the timeout does not stop the callback, so
                // a late callback can switch to continuous focus a second time.
                cam.autoFocus { success, cam -> onAutoFocusComplete(this@NewCameraPreview, success, cam) }
            } else {
                focusBusy = false
            }
        } catch (e: Throwable) {
            DualLogManager.errorThrowableFormat(TAG, "handleFocusMetering failed: ${e.message}", e)
            startContinuousAutoFocus()
        }
    }

    /**
     * Order matters: attach the surface, apply the configured parameters, then startPreview. Both
     * flags are reset before the calls, so a failure is only logged and the flags stay as set.
     */
    private fun showCameraPreview() {
        val cam = camera ?: return
        if (!surfaceReady) {
            DualLogManager.warn(TAG, "showCameraPreview: surface not created yet, skip")
            return
        }
        try {
            needsLayoutRestart = false
            previewEnabled = true
            holder.setKeepScreenOn(true)
            cam.setPreviewDisplay(holder)
            cameraConfig?.applyDesiredParameters(cam)
            cam.startPreview()
            previewWidth = holder.surfaceFrame.width()
            previewHeight = holder.surfaceFrame.height()
            DualLogManager.info(TAG, "showCameraPreview: startPreview success size=${previewWidth}x${previewHeight}")
            delegate?.onPreviewStarted()
            startContinuousAutoFocus()
        } catch (e: Throwable) {
            DualLogManager.errorThrowableFormat(TAG, "showCameraPreview failed: ${e.message}", e)
        }
    }

    private fun startContinuousAutoFocus() {
        // Cleared before the null check so taps are unlocked even without a camera.
        focusBusy = false
        val cam = camera ?: return
        try {
            val params = cam.parameters
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            cam.parameters = params
            // Cancelling after the mode switch ends any one-shot cycle, letting continuous focus
            // take over.
            cam.cancelAutoFocus()
        } catch (e: Throwable) {
            DualLogManager.errorThrowableFormat(TAG, "startContinuousAutoFocus failed", e)
        }
    }

    /**
     * Each step covers a quarter of the remaining range, using integer division. With maxZoom 60:
     * 0 -> 15, 15 -> 26, 26 -> 34, and a fourth call is refused by zoomCount. When fewer than 4
     * steps remain, newZoom equals oldZoom and the call returns without counting.
     */
    fun autoZoomIn() {
        val cam = camera ?: return
        if (zoomCount >= MAX_ZOOM_STEPS) return
        val now = System.currentTimeMillis()
        if (now - lastZoomTimeMs < ZOOM_INTERVAL_MS) return
        try {
            val params = cam.parameters
            if (!params.isZoomSupported) return
            val oldZoom = params.zoom
            // Step a quarter of the remaining zoom range
            val newZoom = (oldZoom + (params.maxZoom - oldZoom) / 4).coerceAtMost(params.maxZoom)
            if (newZoom <= oldZoom) return
            lastZoomTimeMs = now
            zoomCount++
            DualLogManager.info(TAG, "autoZoomIn oldZoom=$oldZoom endZoom=$newZoom count=$zoomCount/$MAX_ZOOM_STEPS")
            // The old animator is cancelled so two animations cannot write competing zoom values.
            zoomAnimator?.cancel()
            zoomAnimator = ValueAnimator.ofInt(oldZoom, newZoom).apply {
                duration = 600L
                addUpdateListener { applyZoomUpdate(this@apply, cam, it) }
            }
            zoomAnimator?.start()
        } catch (e: Throwable) {
            DualLogManager.errorThrowableFormat(TAG, "autoZoomIn failed", e)
        }
    }

    fun turnOnFlash() {
        if (hasFlash()) cameraConfig?.turnOnFlash(camera)
    }

    /**
     * A rect whose left or top is 0 or less is ignored. The rect is rebuilt around its centre,
     * with both axes swapped when needed. Example: (100,200,300,260) with swap gives centre
     * (230,200) and size 60x200. Unlike a tap, this path does not check or set focusBusy.
     */
    fun focusAt(rect: Rect?) {
        if (camera == null) return
        if (rect != null && rect.left > 0 && rect.top > 0) {
            var w = rect.centerX()
            var h = rect.centerY()
            var width = rect.width() / 2
            var height = rect.height() / 2
            if (CameraUtils.needsAxisSwap(context)) {
                val oldWidth = width
                width = height
                height = oldWidth
                val oldW = w
                w = h
                h = oldW
            }
            val focusRect = Rect(w - width, h - height, w + width, h + height)
            startFocusMetering(focusRect.centerX().toFloat(), focusRect.centerY().toFloat(), focusRect.width(), focusRect.height())
        }
    }

    fun turnOffFlash() {
        if (hasFlash()) cameraConfig?.turnOffFlash(camera)
    }

    /**
     * Clears the counters so autoZoomIn may run again at once, and writes parameters only when
     * zoom is not already 0.
     */
    fun resetZoom() {
        zoomAnimator?.cancel()
        zoomAnimator = null
        zoomCount = 0
        lastZoomTimeMs = 0L
        try {
            camera?.let { cam ->
                val p = cam.parameters
                if (p.isZoomSupported && p.zoom != 0) {
                    p.zoom = 0
                    cam.parameters = p
                }
            }
        } catch (e: Throwable) {
            DualLogManager.errorThrowableFormat(TAG, "resetZoom failed", e)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A cancelled scope cannot launch new jobs, so a fresh one is made after a previous
        // detach.
        if (!scope.isActive) scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        zoomAnimator?.cancel()
        zoomAnimator = null
        // Cancels the focus timeout and any pending debounce restart.
        scope.cancel()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Restarts only on a pass whose bounds did not change; if the surface is not ready yet,
        // the flag stays set and a later layout retries.
        if (needsLayoutRestart && !changed) {
            stopCameraPreview()
            showCameraPreview()
        }
    }

    /**
     * Grows one dimension so the view matches the camera ratio. Resolution 1920x1080 in a
     * 1080x1920 view gives width 1920/0.5625+0.5 -> 3413. A 2000x1000 view gives height
     * 2000/1.778+0.5 -> 1125.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        var height = View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val resolution = cameraConfig?.cameraResolution
        // Match the view's aspect ratio to the camera resolution
        if (resolution != null) {
            val widthRatio = resolution.x.toFloat() / resolution.y.toFloat()
            val heightRatio = width.toFloat() / height.toFloat()
            if (heightRatio < widthRatio) {
                width = (height / (resolution.y.toFloat() / resolution.x.toFloat()) + 0.5f).toInt()
            } else {
                height = (width / widthRatio + 0.5f).toInt()
            }
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
        )
    }

    /**
     * 255 is ACTION_MASK, and 1, 2 and 5 are ACTION_UP, ACTION_MOVE and ACTION_POINTER_DOWN.
     * Outside preview state the touch goes to the default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canPreview()) return super.onTouchEvent(event)
        // A single-finger lift focuses on a square 120 dp per side around the point, with axes
        // swapped the same way as in focusAt.
        if (event.action and 255 == 1 && event.pointerCount == 1) {
            if (focusBusy) return true
            focusBusy = true
            var x = event.x
            var y = event.y
            if (CameraUtils.needsAxisSwap(context)) {
                val old = x
                x = y
                y = old
            }
            val halfSize = CameraUtils.dpToPx(context, 120.0f)
            startFocusMetering(x, y, halfSize, halfSize)
        }
        if (event.pointerCount == 2) {
            val action = event.action and 255
            if (action != 2) {
                // The baseline is set only when the second finger goes down, so every move event
                // farther than that distance steps zoom in by one, and every closer one steps it
                // out.
                if (action == 5) lastPinchDistance = CameraUtils.pinchDistance(event)
            } else {
                val distance = CameraUtils.pinchDistance(event)
                if (distance > lastPinchDistance) {
                    zoomStep(true, camera)
                } else if (distance < lastPinchDistance) {
                    zoomStep(false, camera)
                }
            }
        }
        // Returning true keeps the gesture's later events coming to this view.
        return true
    }

    /**
     * Each camera call has its own try so a failure in one does not skip stopPreview. Clearing
     * previewEnabled makes canPreview false and stops surfaceChanged from skipping a restart.
     */
    fun stopCameraPreview() {
        val cam = camera ?: return
        DualLogManager.info(TAG, "stopCameraPreview")
        previewEnabled = false
        zoomAnimator?.cancel()
        zoomAnimator = null
        try {
            cam.cancelAutoFocus()
        } catch (e: Throwable) {
            DualLogManager.warn(TAG, "stopCameraPreview: cancelAutoFocus failed: ${e.message}")
        }
        try {
            cam.setOneShotPreviewCallback(null)
        } catch (e: Throwable) {
            DualLogManager.warn(TAG, "stopCameraPreview: setOneShotPreviewCallback failed: ${e.message}")
        }
        try {
            cam.stopPreview()
        } catch (e: Throwable) {
            DualLogManager.warn(TAG, "stopCameraPreview: stopPreview failed: ${e.message}")
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        DualLogManager.info(TAG, "surfaceChanged format=$format width=$width height=$height mCamera=${camera != null}")
        if (holder.surface == null) {
            DualLogManager.warn(TAG, "surfaceChanged: surface is null, skip")
            return
        }
        if (camera == null) {
            DualLogManager.warn(TAG, "surfaceChanged: camera not set, skip")
            return
        }
        // A same-size change while the preview is running needs no restart.
        if (width == previewWidth && height == previewHeight && previewEnabled) {
            DualLogManager.warn(TAG, "surfaceChanged: same size ${width}x$height, skip restart")
            return
        }
        if (debounceJob != null) {
            DualLogManager.debug(TAG, "surfaceChanged: debounce reschedule size=${width}x$height")
            debounceJob?.cancel()
        }
        // Debounce rapid surface changes before restarting the preview
        debounceJob = scope.launch(Dispatchers.Main.immediate) {
            delay(30)
            DualLogManager.info(TAG, "surfaceChanged: debounce restart size=${width}x$height")
            stopCameraPreview()
            showCameraPreview()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        DualLogManager.info(TAG, "surfaceCreated")
    }

    /**
     * Pending focus and debounce jobs are cancelled so neither touches the camera after the
     * surface is gone. The size is zeroed so the next surfaceChanged restarts.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        DualLogManager.info(TAG, "surfaceDestroyed")
        surfaceReady = false
        needsLayoutRestart = false
        previewWidth = 0
        previewHeight = 0
        focusJob?.cancel()
        focusJob = null
        debounceJob?.cancel()
        debounceJob = null
        stopCameraPreview()
    }

    /**
     * Flash calls do nothing unless the preview can run and the device reports a camera flash.
     */
    private fun hasFlash(): Boolean = canPreview() && context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    fun canPreview(): Boolean = camera != null && previewEnabled && surfaceReady
}
