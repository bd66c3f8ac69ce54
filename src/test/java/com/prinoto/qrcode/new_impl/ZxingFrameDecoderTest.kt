package com.prinoto.qrcode.new_impl

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** V7: a camera frame (luma plane) holding a QR code decodes to its text; a blank frame decodes to nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZxingFrameDecoderTest {
    private val size = 240

    private fun frameOf(text: String?): ByteArray {
        val frame = ByteArray(size * size) { 0xFF.toByte() }
        if (text != null) {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            for (y in 0 until size) for (x in 0 until size) {
                if (matrix.get(x, y)) frame[y * size + x] = 0
            }
        }
        return frame
    }

    @Test
    fun decodesTheCodeInAFrame() {
        val decoder = ZxingFrameDecoder()
        assertEquals("https://scan.example/login?code=42", decoder.decode(frameOf("https://scan.example/login?code=42"), size, size).text)
        assertNull(decoder.decode(frameOf(null), size, size).text)
    }
}
