/*
 * Turns one raw camera frame into a Bitmap when asked. Building the object registers it as a
 * capture observer with the engine. The first onCaptureVideoFrame stores the frame's size and NV21
 * data, sets frameCaptured and unregisters. getOriginScreenShot polls that flag on the caller's
 * thread, then sends the stored frame through JPEG into a Bitmap and rotates it in portrait mode.
 * The callback writes latestFrame and frameCaptured, and the polling thread reads them.
 */
package app.screenshot

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage

import java.io.ByteArrayOutputStream
import java.io.IOException

import app.live.log.Logger2
import streamdata.OriginCaptureVideoFrame
import tv.athena.live.streamanagerchor.bean.VideoOrientation
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver

class OriginScreenShotCapture(
    private val thunderEngine: IAthThunderEngineApi,
    private val mVideoOrientation: VideoOrientation
) : IAthVideoCaptureObserver {

    private var latestFrame: OriginCaptureVideoFrame? = null

    /**
     * Set by onCaptureVideoFrame; getOriginScreenShot waits on it.
     */
    private var frameCaptured: Boolean = false

    private val logTag = "OriginScreenShotSynchronize"
    init {
        // Registered at construction, so the callback can fire before getOriginScreenShot is
        // called.
        thunderEngine.registerVideoCaptureFrameObserver(this)
    }


    /**
     * 旋转Bitmap
     *
     * @param origin 原图
     * @param alpha  旋转角度，可正可负
     * @return 旋转后的图片
     */
    private fun rotateBitmap(origin: Bitmap?, alpha: Float): Bitmap? {

        if (origin == null) {
            return null
        }
        val width = origin.width
        val height = origin.height
        val matrix = Matrix()
        matrix.setRotate(alpha)
        // With a 90-degree rotation the new bitmap has width and height swapped; origin is
        // recycled right after, so callers must not touch it again.
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        origin.recycle()

        return newBM
    }

    fun nv21ToBitmap(nv21: ByteArray?, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null

        try {
            val image = YuvImage(nv21, ImageFormat.NV21, width, height, null)
            val stream = ByteArrayOutputStream()
            // BitmapFactory only decodes compressed images, so the NV21 data goes through a
            // quality-100 JPEG first.
            image.compressToJpeg(Rect(0, 0, width, height), 100, stream)
            bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size())
            // In portrait a 640x480 frame comes out as 480x640 after the -90 degree turn.
            if (mVideoOrientation == VideoOrientation.Portrait) {
                bitmap = rotateBitmap(bitmap, -90f)
            }
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bitmap
    }

    fun getOriginScreenShot(): Bitmap? {
        val sleepInterval = 20L //轮询间隔
        val blockTimeout = 1000 //最大等待时间

        var alreadyBlockTime: Int = 0
        // The test is <=, so waiting ends only once alreadyBlockTime passes 1000: 51 sleeps of 20
        // ms, about 1020 ms.
        while (!frameCaptured && alreadyBlockTime <= blockTimeout) {
            try {
                Thread.sleep(sleepInterval)
                alreadyBlockTime += sleepInterval.toInt()
            } catch (e: Exception) {
                // An interrupt ends the wait early and falls through to the frame check.
                break
            }
        }

        
        val frame = this.latestFrame
        // Null means no frame arrived within the wait.
        if (frame == null ) {
            Logger2.info(
                logTag,
                "getOriginScreenShot error ${frameCaptured} ; ${latestFrame}"
            )
            return null
        }
        val startTime = System.currentTimeMillis()
        val bitmap = nv21ToBitmap(frame.yuvData, frame.width, frame.height)
        val endTime = System.currentTimeMillis()
        val costTime = endTime - startTime
        Logger2.info(
            logTag,
            "getOriginScreenShot:blockTimeout=${alreadyBlockTime} currentThread=${Thread.currentThread().name}; costTime = ${costTime} ;result = ${bitmap}"
        )
        return bitmap
    }

    override fun onCaptureVideoFrame(
        width: Int,
        height: Int,
        yuvData: ByteArray,
        isKeyFrame: Boolean,
        pts: Long,
        isLast: Boolean
    ) {


        this.latestFrame = OriginCaptureVideoFrame(width,height,yuvData)
        this.frameCaptured=true
        // After this no new frames arrive, and frameCaptured stays true, so later calls return
        // this same frame without waiting.
        thunderEngine.unRegisterVideoCaptureFrameObserver(this)

    }
}
