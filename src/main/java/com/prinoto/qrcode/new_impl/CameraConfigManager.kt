/*
 * Picks a camera preview size and frame-rate range to suit the screen, then applies them to a
 * legacy Camera along with display orientation and flash mode. initFromCameraParameters must run
 * first because it stores the chosen preview size, and applyDesiredParameters does nothing while
 * that size is null. The preview size is kept in the order the camera lists it. cameraResolution
 * has x and y swapped when the device is in portrait. Flash changes read the current parameters,
 * set one mode and write them back to the camera.
 */
package com.prinoto.qrcode.new_impl

import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.view.Surface
import android.view.WindowManager
import app.log.DualLogFacade
import com.prinoto.qrcode.CameraUtils
import kotlin.math.abs

class CameraConfigManager(private val context: Context) {

    /**
     * Preview size in screen orientation: in portrait a 1920x1080 preview is exposed as 1080x1920.
     */
    var cameraResolution: Point? = null
        private set
    private var previewResolution: Point? = null

    fun initFromCameraParameters(camera: Camera) {
        val screenSize = CameraUtils.getScreenResolution(context)
        // In portrait the screen's x and y are swapped, so a 1080x2340 reading becomes 2340x1080
        // before it is matched against the preview sizes.
        val screenResolution = if (CameraUtils.isPortrait(context)) {
            Point(screenSize.y, screenSize.x)
        } else {
            Point(screenSize.x, screenSize.y)
        }
        val supportedSizes = camera.parameters.supportedPreviewSizes
        previewResolution = findBestPreviewSizeValue(supportedSizes, screenResolution)
        DualLogFacade.info(TAG, "initFromCameraParameters -> mPreviewResolution: $previewResolution")

        cameraResolution = if (CameraUtils.isPortrait(context)) {
            val res = previewResolution ?: return
            Point(res.y, res.x)
        } else previewResolution
    }

    fun applyDesiredParameters(camera: Camera) {
        // Leaves the camera untouched until initFromCameraParameters has chosen a size.
        val res = previewResolution ?: return
        val parameters = camera.parameters
        parameters.setPreviewSize(res.x, res.y)
        // Asks for the range closest to 60 fps; when no range is found, the camera keeps its
        // current one.
        val bestFpsRange = findBestFpsRange(camera, 60.0f)
        bestFpsRange?.let { parameters.setPreviewFpsRange(it[0], it[1]) }
        camera.setDisplayOrientation(displayOrientation)
        // The changes above take effect only when the parameters object is set back on the camera
        // here.
        camera.parameters = parameters
    }

    fun turnOnFlash(camera: Camera?) {
        val cam = camera ?: return
        applyFlash(cam, true)
    }

    fun turnOffFlash(camera: Camera?) {
        val cam = camera ?: return
        applyFlash(cam, false)
    }

    /**
     * For on, torch is preferred and FLASH_MODE_ON is the fallback; when no wanted mode is
     * supported, the mode is left as it was but the parameters are still written back.
     */
    private fun applyFlash(camera: Camera, turnOn: Boolean) {
        val parameters = camera.parameters
        val flashValue = if (turnOn) {
            findSupportedValue(parameters.supportedFlashModes, Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON)
        } else {
            findSupportedValue(parameters.supportedFlashModes, Camera.Parameters.FLASH_MODE_OFF)
        }
        flashValue?.let { parameters.setFlashMode(it) }
        camera.parameters = parameters
    }

    /**
     * Sizes narrower than a third of the screen width, or shorter than a third of its height, are
     * skipped. A candidate replaces the current best when its ratio error is smaller by more than
     * 0.05, or when the error is at most 0.05 larger and the area is bigger. Example with a target
     * of 2.167: 640x480 (error 0.833) loses to 1920x1080 (error 0.389), and a later 1280x720 with
     * the same error does not replace it because its area is smaller.
     */
    private fun findBestPreviewSizeValue(sizes: List<Camera.Size>, screenResolution: Point): Point {
        val targetRatio = screenResolution.x.toFloat() / screenResolution.y.toFloat()
        for (s in sizes) {
            val ratio = s.width.toFloat() / s.height.toFloat()
            val ratioStr = String.format("%.3f", ratio)
            DualLogFacade.debug(TAG,"findBestPreviewSizeValue supported: ${s.width}x${s.height} ratio=${ratioStr}")
        }

        var best: Point? = null
        var bestArea = 0
        var diff = Float.MAX_VALUE
        for (s in sizes) {
            if (s.width < screenResolution.x / 3 || s.height < screenResolution.y / 3) continue
            val ratio = s.width / s.height.toFloat()
            val newDiff = abs(ratio - targetRatio)
            val newArea = s.width * s.height
            if (best == null || newDiff < diff - 0.05f || (newDiff <= diff + 0.05f && newArea > bestArea)) {
                best = Point(s.width, s.height)
                diff = newDiff
                bestArea = newArea
            }
        }
        // When no size passes the filter, the screen size rounded down to multiples of 8 is used,
        // so 2340x1080 becomes 2336x1080.
        val chosen = best ?: Point((screenResolution.x shr 3) shl 3, (screenResolution.y shr 3) shl 3)
        val screenStr = screenResolution.toString()
        DualLogFacade.info(TAG, "findBestPreviewSizeValue: screenResolution=$screenStr targetRatio=${String.format("%.3f", targetRatio)} selected=${chosen.toString()} diff=${String.format("%.3f", diff)}")
        return chosen
    }

    /**
     * Returns the first desired value, in argument order, that the list contains; returns null
     * when the list is null or nothing matches.
     */
    private fun findSupportedValue(supported: List<String>?, vararg desired: String): String? {
        if (supported == null) return null
        for (d in desired) {
            if (supported.contains(d)) return d
        }
        return null
    }

    /**
     * Degrees for setDisplayOrientation, computed from camera 0's mounting angle and the current
     * display rotation, with the result mirrored for a front camera. Example at ROTATION_0: a back
     * camera at 90 gives (90 - 0 + 360) % 360 = 90, and a front camera at 270 gives (360 - 270) %
     * 360 = 90.
     */
    private val displayOrientation: Int
        get() {
            var rotation = 0
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(0, cameraInfo)
            // Returns 0 when the window service is not a WindowManager.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return 0
            when (windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_0 -> rotation = 0
                Surface.ROTATION_90 -> rotation = 90
                Surface.ROTATION_180 -> rotation = 180
                Surface.ROTATION_270 -> rotation = 270
            }
            return if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                (360 - ((cameraInfo.orientation + rotation) % 360)) % 360
            } else {
                (cameraInfo.orientation - rotation + 360) % 360
            }
        }

    /**
     * Ranges are in fps times 1000, so 60 becomes 60000, and each range scores the sum of its two
     * ends' distances from that value. [15000,30000] scores 75000 and loses to [30000,30000] at
     * 60000. On a tie the earlier range is kept, and an empty list gives null.
     */
    private fun findBestFpsRange(camera: Camera, expectedFps: Float): IntArray? {
        val expectedFpsTimes = (expectedFps * 1000.0f).toInt()
        val ranges = camera.parameters.supportedPreviewFpsRange
        var bestRange: IntArray? = null
        var minDiff = Int.MAX_VALUE
        for (range in ranges) {
            val diff = abs(expectedFpsTimes - range[0]) + abs(expectedFpsTimes - range[1])
            if (diff < minDiff) {
                bestRange = range
                minDiff = diff
            }
        }
        return bestRange
    }

    companion object { private const val TAG = "NewCameraConfigMgr" }
}
