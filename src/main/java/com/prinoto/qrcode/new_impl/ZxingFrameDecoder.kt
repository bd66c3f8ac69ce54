/*
 * Decodes a QR code from the luma plane of an NV21 frame by trying up to four reader pipelines in
 * a fixed order and stopping at the first success. The pipelines are normal or inverted luma, each
 * with a global-histogram or a hybrid binarizer. If all four fail, it looks only for finder
 * patterns, first over the whole frame and then in a 2x-enlarged centre crop, so the caller still
 * gets two points to show. One shared MultiFormatReader is reset after every attempt, and
 * per-strategy counters record attempts and hits for periodic log lines.
 */
package com.prinoto.qrcode.new_impl

import app.log.DualLogFacade
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.detector.Detector
import com.prinoto.qrcode.QrCodeDecodeHints

/**
 * ZXing 帧解码器：接收标准化的 ByteArray + 宽高，返回扫码结果。
 *
 * 输入格式：NV21（YUV 半平面，Y 在前 w*h，VU 交错在后）。
 */
class ZxingFrameDecoder {

    private val tag = "NewZXingDecoder"

    /** 复用实例，decode() 内部调 reset() */
    private val reader = MultiFormatReader().apply {
        setHints(QrCodeDecodeHints.HINTS)
    }

    // ====== 分策略统计 ======
    private var frameCount = 0
    /**
     * Counts frames where every decode failed but finder-pattern detection still returned points.
     */
    private var detectHitCount = 0

    // S1=GlobalHistogram正色, S2=Hybrid正色, S3=GlobalHistogram反色, S4=Hybrid反色
    private val attemptCounts = intArrayOf(0, 0, 0, 0)
    /**
     * Has the same index order as attemptCounts; a strategy is attempted only after all earlier
     * ones failed on that frame.
     */
    private val successCounts = intArrayOf(0, 0, 0, 0)

    fun decode(data: ByteArray, width: Int, height: Int): ScanResult {
        frameCount++

        // ===== 策略1：正色 + GlobalHistogramBinarizer =====
        attemptCounts[0]++
        val r1 = decodeAttempt(data, width, height, invert = false, useHybridBinarizer = false)
        if (r1 != null) {
            successCounts[0]++
            logStats()
            // Every successful frame logs stats, so attemptCounts[k+1] always equals
            // attemptCounts[k] minus successCounts[k].
            return buildResult(r1, width)
        }

        // ===== 策略2：正色 + HybridBinarizer =====
        attemptCounts[1]++
        val r2 = decodeAttempt(data, width, height, invert = false, useHybridBinarizer = true)
        if (r2 != null) {
            successCounts[1]++
            DualLogFacade.debug(tag, "GlobalHistogramBinarizer 未识别，HybridBinarizer 识别成功")
            logStats()
            return buildResult(r2, width)
        }

        // ===== 策略3：反色 + GlobalHistogramBinarizer =====
        attemptCounts[2]++
        val r3 = decodeAttempt(data, width, height, invert = true, useHybridBinarizer = false)
        if (r3 != null) {
            successCounts[2]++
            DualLogFacade.debug(tag, "正色未识别，反色+GlobalHistogram 识别成功")
            logStats()
            return buildResult(r3, width)
        }

        // ===== 策略4：反色 + HybridBinarizer =====
        attemptCounts[3]++
        val r4 = decodeAttempt(data, width, height, invert = true, useHybridBinarizer = true)
        if (r4 != null) {
            successCounts[3]++
            DualLogFacade.debug(tag, "正色未识别，反色+HybridBinarizer 识别成功")
            logStats()
            return buildResult(r4, width)
        }

        // ===== 定位图案检测：GlobalHistogram→Hybrid→中心裁剪 =====
        val pos = detectWithFallbacks(data, width, height)

        if (pos != null) detectHitCount++

        // 每 30 帧输出一次总览统计
        if (frameCount % 30 == 0) {
            logStats()
        }

        // The result has no text, and its points are either the detected finder positions or null.
        return ScanResult(text = null, points = pos, frameWidth = width)
    }

    // ====== 定位图案多级降级检测 ======

    /**
      * 三级降级策略：
      *   1. 正色 + GlobalHistogramBinarizer
      *   2. 正色 + HybridBinarizer
      *   3. 中心 1/2 区域放大 2 倍 + GlobalHistogramBinarizer
      */
    private fun detectWithFallbacks(data: ByteArray, width: Int, height: Int): FloatArray? {
        // 1. 正色 + GlobalHistogram
        detectFinderPatterns(data, width, height, useHybridBinarizer = false)?.let { return it }
        // 2. 正色 + Hybrid
        detectFinderPatterns(data, width, height, useHybridBinarizer = true)?.let { return it }
        // 3. 中心区域放大
        detectInCenterCrop(data, width, height)?.let { return it }
        // A null result means no pipeline, including the centre crop, found at least two finder
        // points.
        return null
    }

    /**
      * 取数据中心 1/2×1/2 区域并放大 2 倍后做定位图案检测，坐标映射回原始帧。
      */
    private fun detectInCenterCrop(data: ByteArray, width: Int, height: Int): FloatArray? {
        // For a 640x480 frame: halfW=320, halfH=240, offX=160, offY=120, and the enlarged crop is
        // again 640x480.
        val halfW = width / 2
        val halfH = height / 2
        val offX = (width - halfW) / 2
        val offY = (height - halfH) / 2
        val cropW = halfW * 2   // 中心区域放大 2 倍后的尺寸
        val cropH = halfH * 2

        val cropData = ByteArray(cropW * cropH)
        for (y in 0 until cropH) {
            // Halving y and x repeats each source pixel in a 2x2 block, a nearest-neighbour
            // enlargement.
            val srcRow = (y / 2 + offY) * width
            val dstRow = y * cropW
            for (x in 0 until cropW) {
                cropData[dstRow + x] = data[srcRow + offX + x / 2]
            }
        }

        return try {
            // cropData holds only luma, which is enough because this source reads only
            // width*height bytes.
            val src = PlanarYUVLuminanceSource(cropData, cropW, cropH, 0, 0, cropW, cropH, false)
            val bitmap = BinaryBitmap(GlobalHistogramBinarizer(src))
            val detector = Detector(bitmap.blackMatrix)
            val finder = detector.detect()
            val lights = finder.points
            // Crop coordinates map back by halving and adding the offset; a crop x of 100 becomes
            // 50+160=210.
            if (lights != null && lights.size >= 2) {
                // 裁剪坐标 → 原始坐标：scaleX=2.0, scaleY=2.0, +offX/+offY
                floatArrayOf(
                    lights[0].x / 2f + offX, lights[0].y / 2f + offY,
                    lights[1].x / 2f + offX, lights[1].y / 2f + offY
                )
            } else null
        } catch (_: Exception) { null }
    }

    // ====== ZXing 解码 ======

    /**
     * ZXing 二维码解码管线配置（支持反色补偿）。
     * @param invert 是否对 Y 通道反色
     * @param useHybridBinarizer 是否使用 HybridBinarizer
     */
    private fun decodeAttempt(
        data: ByteArray, width: Int, height: Int,
        invert: Boolean, useHybridBinarizer: Boolean
    ): Result? {
        return try {
            // Inverting copies the whole frame again for each inverted attempt.
            val actualData = if (invert) invertLuma(data) else data
            val src = PlanarYUVLuminanceSource(actualData, width, height, 0, 0, width, height, false)
            val binarizer = if (useHybridBinarizer) {
                HybridBinarizer(src)
            } else {
                GlobalHistogramBinarizer(src)
            }
            val bitmap = BinaryBitmap(binarizer)
            // The reader uses the QR hints set at construction; any decode failure surfaces as an
            // exception and becomes null.
            reader.decodeWithState(bitmap)
        } catch (_: Exception) {
            null
        } finally {
            // Resetting in finally clears the reader's state after both a success and a failure,
            // so the next attempt starts clean.
            reader.reset()
        }
    }

    /**
     * 定位图案检测，在 QR 解码未命中时返回两个定位点坐标。
     * @param useHybridBinarizer 是否使用 HybridBinarizer
     */
    private fun detectFinderPatterns(data: ByteArray, width: Int, height: Int, useHybridBinarizer: Boolean): FloatArray? {
        return try {
            val src = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            val binarizer = if (useHybridBinarizer) {
                HybridBinarizer(src)
            } else {
                GlobalHistogramBinarizer(src)
            }
            val bitmap = BinaryBitmap(binarizer)
            val detector = Detector(bitmap.blackMatrix)
            val finder = detector.detect()
            // Only the first two points are returned, as x,y pairs in frame coordinates.
            val lights = finder.points
            if (lights != null && lights.size >= 2) {
                floatArrayOf(
                    lights[0].x, lights[0].y,
                    lights[1].x, lights[1].y
                )
            } else null
        } catch (_: Exception) { null }
    }

    private fun invertLuma(data: ByteArray): ByteArray {
        // 复制整帧，只反色 Y 区域，UV 保持不变
        val out = data.copyOf()
        // For NV21 the frame is 1.5 times width*height, so two thirds of it is the Y plane; a
        // 640x480 frame has 460800 bytes and 307200 of them are luma.
        val ySize = data.size * 2 / 3
        for (i in 0 until ySize) {
            // Masking with 0xFF reads the signed byte as 0..255 before inverting, so 200 becomes
            // 55 and 0 becomes 255.
            out[i] = (255 - (data[i].toInt() and 0xFF)).toByte()
        }
        return out
    }

    // ====== 统计 ======

    private fun logStats() {
        DualLogFacade.info(tag,
            "decode stats [totalFrames=$frameCount detectHit=$detectHitCount] " +
            "S1(Global): ${attemptCounts[0]}try/${successCounts[0]}ok  " +
            "S2(Hybrid): ${attemptCounts[1]}try/${successCounts[1]}ok  " +
            "S3(InvGlobal): ${attemptCounts[2]}try/${successCounts[2]}ok  " +
            "S4(InvHybrid): ${attemptCounts[3]}try/${successCounts[3]}ok"
        )
    }

    // ====== 构建结果 ======

    private fun buildResult(result: Result, width: Int): ScanResult {
        // An empty decoded string is reported as null text, the same as a failed decode.
        val text = result.text?.takeIf { it.isNotEmpty() }
        val points = result.resultPoints
        // Fewer than two result points gives null points rather than a partial array.
        val position = points?.takeIf { it.size >= 2 }?.let {
            floatArrayOf(it[0].x, it[0].y, it[1].x, it[1].y)
        }
        return ScanResult(text = text, points = position, frameWidth = width)
    }
}
