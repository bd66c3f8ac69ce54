/*
 * Hosts the camera preview, scan box and mask as child views and runs a scan loop over a legacy
 * Camera, decoding one preview frame at a time. startScanning sets the scanning flag, opens a
 * camera if none is held, and registers a one-shot preview callback once the preview can show.
 * Each frame it receives goes to CameraFrameProcessor, and the outcome returns through
 * handleDecodeOutcome. A failed decode may zoom in and then re-registers the callback for the next
 * frame. A successful decode clears the flag and passes the text to the delegate, which ends the
 * loop. stopScanning and stopCamera clear the flag, cancel pending decoding and drop the callback;
 * stopCamera also releases the camera.
 */
package com.prinoto.qrcode.new_impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.hardware.Camera
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.DualLogFacade
import com.prinoto.qrcode.CameraUtils
import com.prinoto.qrcode.QRCodeView
import com.prinoto.qrcode.QrCodeScanMaskView
import com.prinoto.qrcode.ScanBoxView
import kotlinx.coroutines.CoroutineScope

class NewZXingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    externalScope: CoroutineScope,
) : ConstraintLayout(context, attrs, defStyleAttr), Camera.PreviewCallback {

    /**
     * Non-null only between a successful open and stopCamera; startCamera does nothing while it is
     * set.
     */
    private var camera: Camera? = null
    /**
     * Stored by openCameraById and passed back by the no-argument startCamera; starts at 0.
     */
    private var cameraId: Int = 0

    internal var cameraPreview: NewCameraPreview? = null
        private set
    private var scanBox: ScanBoxView? = null
    private var maskView: QrCodeScanMaskView? = null
    private var delegate: QRCodeView.ScanDelegate? = null

    /**
     * Gates both frame submission and outcome handling, so an outcome that arrives after
     * stopScanning is dropped.
     */
    private var scanning: Boolean = false
    /**
     * Not reset by stopScanning; used to limit logging to every 30th failure.
     */
    private var failCount: Int = 0
    private var successCount: Int = 0
    private var resultPoints: Array<PointF>? = null

    private val scope = externalScope
    private val decodeState = ZxingFrameDecoder()
    private val decoder: CameraFrameProcessor =
        CameraFrameProcessor(decodeState, externalScope) { outcome -> deliverOutcome(outcome) }

    private val cornerPaint: Paint = Paint().apply { this.style = Paint.Style.FILL }

    private fun deliverOutcome(outcome: ScanResult) {
        handleDecodeOutcome(outcome)
    }

    /**
     * Called once per registration because the callbacks are one-shot. A frame that is dropped
     * here (not scanning, or preview not ready) registers nothing new, so the loop waits until
     * resumePreviewCallback or a failed decode arms it again.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        if (!scanning) return
        if (cameraPreview?.canPreview() != true) return
        decoder.submitFrame(camera, data, CameraUtils.isPortrait(context))
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        // Children are recognised by type as they are added, so they can arrive in any order;
        // whichever of the scan box and the mask view comes second links the two.
        when (view) {
            is NewCameraPreview -> {
                cameraPreview = view
                // When the preview reports it has started, the frame callback is armed; this
                // covers a startScanning call made before the preview could show.
                view.setDelegate(object : NewCameraPreview.PreviewStartListener {
                    override fun onPreviewStarted() {
                        resumePreviewCallback()
                    }
                })
            }
            is ScanBoxView -> {
                scanBox = view
                maskView?.let { view.setMaskView(it) }
                // Result dots take the scan box's corner colour when it provides one.
                cornerPaint.color = scanBox?.getCornerColor() ?: cornerPaint.color
            }
            is QrCodeScanMaskView -> {
                maskView = view
                scanBox?.setMaskView(view)
            }
        }
    }

    fun decodeBitmap(bitmap: Bitmap) {
        DualLogFacade.info(TAG, "decodeQRCode bitmap")
    }

    fun setDelegate(delegate: QRCodeView.ScanDelegate) {
        this.delegate = delegate
    }

    fun openFlashlightLater() {
        // When the preview is not ready, the flash is delayed by 500 ms; otherwise it is posted to
        // run on the next pass of the message loop.
        val delay = if (cameraPreview?.canPreview() == true) 0L else 500L
        postDelayed({ openFlashlight() }, delay)
    }

    fun showScanBox() {
        scanBox?.let {
            it.setIsShowScanLine(true)
            it.setVisibility(VISIBLE)
        }
    }

    fun startCamera() = startCamera(cameraId)

    @Suppress("DEPRECATION")
    fun startCamera(facing: Int) {
        DualLogFacade.info(TAG, "startCamera facing=$facing")
        if (camera == null && android.hardware.Camera.getNumberOfCameras() != 0) {
            var targetId = findCameraId(facing)
            if (targetId == NO_CAMERA) {
                targetId = findCameraId(if (facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK)
                    android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT
                else
                    android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK)
            }
            if (targetId != NO_CAMERA) {
                openCameraById(targetId)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun findCameraId(facing: Int): Int {
        val cameraInfo = android.hardware.Camera.CameraInfo()
        val numberOfCameras = android.hardware.Camera.getNumberOfCameras()
        for (i in 0 until numberOfCameras) {
            try {
                android.hardware.Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == facing) return i
            } catch (e: Exception) {
                DualLogFacade.errorThrowableFormat(TAG, "getCameraInfo failed cameraId=$i", e)
            }
        }
        return NO_CAMERA
    }

    @Suppress("DEPRECATION")
    private fun openCameraById(cameraId: Int) {
        try {
            // The id is stored before opening, so it holds the new id even if the open fails. In
            // that case the failure is logged, the delegate is told and camera stays null.
            this.cameraId = cameraId
            camera = android.hardware.Camera.open(cameraId)
            cameraPreview?.setCamera(camera)
        } catch (e: Throwable) {
            DualLogFacade.errorThrowableFormat(TAG, "startCameraById failed cameraId=$cameraId", e)
            delegate?.onScanQRCodeOpenCameraError()
        }
    }

    fun closeFlashlight() {
        cameraPreview?.turnOffFlash()
    }

    fun startScanning() {
        scanning = true
        startCamera()
        resumePreviewCallback()
    }

    fun hideScanLine() {
        scanBox?.setIsShowScanLine(false)
    }

    fun showScanLine() {
        scanBox?.setIsShowScanLine(true)
    }

    /**
     * Scanning stops first, then the preview is stopped and detached before the camera is
     * released. The reference is cleared afterwards so startCamera can open a camera again. An
     * exception is logged, and any steps after it are skipped.
     */
    fun stopCamera() {
        try {
            stopScanning()
            if (camera != null) {
                cameraPreview?.stopCameraPreview()
                cameraPreview?.setCamera(null)
                camera?.release()
                camera = null
            }
        } catch (e: Throwable) {
            DualLogFacade.errorThrowableFormat(TAG, "stopCamera failed", e)
        }
    }

    /**
     * Cancels in-flight decoding and removes the one-shot callback so no further frame reaches
     * onPreviewFrame; zoom is reset for the next session.
     */
    fun stopScanning() {
        scanning = false
        scanBox?.setIsShowScanLine(false)
        decoder.cancel()
        cameraPreview?.resetZoom()
        try {
            camera?.setOneShotPreviewCallback(null)
        } catch (e: Throwable) {
            DualLogFacade.errorThrowableFormat(TAG, "setOneShotPreviewCallback null failed", e)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Points are drawn once as dots of radius 10, then cleared, and a redraw 2 seconds later
        // erases them.
        resultPoints?.let { points ->
            for (pt in points) {
                canvas.drawCircle(pt.x, pt.y, 10f, cornerPaint)
            }
            resultPoints = null
            postInvalidateDelayed(2000L)
        }
    }

    /**
     * Arms exactly one next frame. It is skipped when not scanning or when the preview cannot show
     * yet, and onPreviewStarted calls it again later in that case.
     */
    private fun resumePreviewCallback() {
        if (!scanning) return
        if (cameraPreview?.canPreview() != true) return
        try {
            camera?.setOneShotPreviewCallback(this)
        } catch (e: Throwable) {
            DualLogFacade.errorThrowableFormat(TAG, "setOneShotPreviewCallback failed", e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only pending decoding is cancelled here; the camera is not released.
        decoder.cancel()
    }

    private fun openFlashlight() {
        try {
            cameraPreview?.turnOnFlash()
        } catch (e: Throwable) {
            DualLogFacade.errorThrowableFormat(TAG, "openFlashlight failed", e)
        }
    }

    private fun handleDecodeOutcome(outcome: ScanResult) {
        if (!scanning) return
        // A null or empty text counts as a failed decode.
        if (outcome.text.isNullOrEmpty()) {
            failCount++
            if (failCount % 30 == 0) {
                DualLogFacade.info(TAG, "decode fail count=$failCount success=$successCount")
            }
            tryAutoZoom(outcome)
            try {
                // Re-arming here, without resumePreviewCallback's canPreview check, is what keeps
                // the loop going frame after frame.
                camera?.setOneShotPreviewCallback(this)
            } catch (e: Throwable) {
                DualLogFacade.errorThrowableFormat(TAG, "continue preview callback failed", e)
            }
            return
        }
        // 成功识别到结果
        scanning = false
        successCount++
        DualLogFacade.info(
            TAG,
            "decode success #$successCount textLen=${outcome.text.length} pts=${outcome.points?.size ?: 0} fw=${outcome.frameWidth}"
        )
        // An exception from the delegate is logged and not rethrown.
        try { delegate?.onScanQRCodeSuccess(outcome.text) } catch (e: Throwable) {
            DualLogFacade.errorThrowableFormat(TAG, "onScanQRCodeSuccess callback failed", e)
        }
    }

    private fun tryAutoZoom(outcome: ScanResult) {
        // 检测模式下，当二维码过小时自动放大
        val box = scanBox
        // Runs only when the scan box has auto zoom enabled, at least two points (four floats) are
        // present and the frame width is positive.
        if (box == null || !box.isAutoZoom()) return
        val pts = outcome.points ?: return
        if (pts.size < 4) return
        // The floats are read as x,y pairs, so this measures the distance between the first two
        // points. Zoom triggers at or below a quarter of the frame width: in a 1280-wide frame,
        // points 300 apart give a ratio of 0.234 and zoom in.
        val dx = pts[0] - pts[2]
        val dy = pts[1] - pts[3]
        val len = kotlin.math.sqrt(dx * dx + dy * dy)
        val frameW = outcome.frameWidth.toFloat()
        if (frameW <= 0f) return
        val ratio = len / frameW
        val trigger = ratio <= 0.25f
        // Logs on every 30th failure or whenever zoom triggers.
        if (failCount % 30 == 0 || trigger) {
            DualLogFacade.info(TAG, "tryZoomIfSmallDetected len=$len frameWidth=$frameW ratio=$ratio trigger=$trigger")
        }
        if (trigger) {
            DualLogFacade.info(TAG, "autoZoom(detect) triggered len=$len ratio=$ratio")
            cameraPreview?.autoZoomIn()
        }
    }

    companion object {
        private const val TAG = "NewZXingView"
        /**
         * Returned by findCameraId when no camera matches; never a real camera id.
         */
        private const val NO_CAMERA = -1
    }
}
