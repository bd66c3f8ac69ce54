/*
 * Takes camera preview frames, prepares their luma for decoding and runs the decoder on a
 * background coroutine, then delivers each ScanResult on the main thread. submitFrame launches one
 * job per accepted frame, and frames are dropped while the previous job is still active. Inside
 * the job, prepareData reads the preview size and, in portrait, turns the Y plane a quarter turn
 * and swaps width and height before ZxingFrameDecoder.decode runs. cancel clears the job so the
 * next submitFrame starts a new one.
 */
package com.prinoto.qrcode.new_impl

import android.hardware.Camera
import app.log.DualLogFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 帧处理器：负责从 Camera 提取数据、与 ZXing 解码器协作、回调主线程
 *
 * 职责拆分：
 * - ZxingFrameDecoder：纯解码（给数据→出结果）
 * - CameraFrameProcessor：数据准备（Camera 预览尺寸→ByteArray）+ 协程调度 + 主线程回调
 */
class CameraFrameProcessor(
    private val decoder: ZxingFrameDecoder,
    private val scope: CoroutineScope,
    private val onResult: (ScanResult) -> Unit
) {

    companion object {
        private const val LOG_TAG = "NewProcessDataHelper"
    }

    /**
     * Holds the decode launched by the last accepted frame; while it is active, submitFrame
     * ignores new frames.
     */
    private var job: Job? = null
    /**
     * Counts prepareData calls and is used only to throttle its logging.
     */
    private var frameCount = 0

    fun submitFrame(camera: Camera, data: ByteArray, isPortrait: Boolean) {
        // Frames that arrive while a decode is running are dropped, not queued, so the next decode
        // uses the first frame submitted after this one ends.
        if (job?.isActive == true) return
        job = scope.launch(Dispatchers.Default) {
            val (actualData, actualWidth, actualHeight) = prepareData(camera, data, isPortrait)
            val result = decoder.decode(actualData, actualWidth, actualHeight)
            // The callback runs on Main; if the job or scope has been cancelled by then,
            // withContext throws cancellation and onResult is not called.
            withContext(Dispatchers.Main) {
                onResult.invoke(result)
            }
        }
    }

    fun cancel() {
        // Nulling the reference lets the next submitFrame launch at once instead of seeing a stale
        // job.
        job?.cancel()
        job = null
    }

    /**
     * 获取相机预览尺寸，按需旋转 Y 分量，供 ZXing 解码
     * @return Triple(数据, 方向修正后的 width, 方向修正后的 height)
     */
    private fun prepareData(camera: Camera, data: ByteArray, isPortrait: Boolean): Triple<ByteArray, Int, Int> {
        // If reading the camera parameters throws, or the size is null, the raw frame goes to the
        // decoder with width and height both 0.
        val size = try {
            camera.parameters.previewSize
        } catch (e: Throwable) {
            DualLogFacade.errorThrowableFormat(LOG_TAG, "getPreviewSize failed", e)
            null
        } ?: return Triple(data, 0, 0)

        val previewWidth = size.width
        val previewHeight = size.height

        // With the check below, a line is logged on calls 1, 61, 121 and so on.
        frameCount++
        if (frameCount % 60 == 1) {
            if (isPortrait) {
                DualLogFacade.info(LOG_TAG, "prepareData: camera previewSize=${previewWidth}x${previewHeight} isPortrait=true → rotated to ${previewHeight}x${previewWidth} (送入 ZXing 宽=${previewHeight} 高=${previewWidth})")
            } else {
                DualLogFacade.info(LOG_TAG, "prepareData: camera previewSize=${previewWidth}x${previewHeight} isPortrait=false (无旋转)")
            }
        }

        // In portrait, width and height swap, so a 1280x720 preview is decoded as 720 wide and
        // 1280 high.
        return if (isPortrait) {
            val rotated = rotateLuma(data, previewWidth, previewHeight)
            Triple(rotated, previewHeight, previewWidth)
        } else {
            Triple(data, previewWidth, previewHeight)
        }
    }

    /**
     * 仅旋转 NV21 Y 区域（亮度分量），UV 交错分量无需旋转
     * 原始尺寸 w×h → 目标尺寸为 h×w，目标 (i,j) = 原始 (j, h-1-i)
     */
    private fun rotateLuma(data: ByteArray, w: Int, h: Int): ByteArray {
        // Only the first w*h bytes are written, so the chroma tail of the output stays zero; the
        // decoder reads only the luma plane.
        val out = ByteArray(data.size)
        for (j in 0 until h) {
            val srcOffset = j * w
            val dstColBase = h - 1 - j
            for (i in 0 until w) {
                // Source pixel (column i, row j) lands at row i, column h-1-j of an output that is
                // h wide, a clockwise quarter turn; with w=4 and h=2, source (0,0) goes to out[1]
                // and (0,1) to out[0].
                out[dstColBase + i * h] = data[srcOffset + i]
            }
        }
        return out
    }

}
