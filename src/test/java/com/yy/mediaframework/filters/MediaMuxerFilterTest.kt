package com.yy.mediaframework.filters

import android.app.Application
import com.yy.mediaframework.base.VideoEncoderType
import com.yy.mediaframework.stat.YMFLiveVideoRecodingStat
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** M6: the MP4 muxer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaMuxerFilterTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private fun lengthPrefixed(vararg nal: Byte): ByteArray =
        byteArrayOf(0, 0, 0, nal.size.toByte()) + nal

    @Test
    fun h264FramesAreRecordedOnceSpsAndPpsStartedTheMp4() {
        val out = File(app.cacheDir, "record.mp4").apply { delete() }
        val filter = MediaMuxerFilter()
        filter.start(out.path)
        waitFor("the MP4 file") { out.exists() }

        val sps = byteArrayOf(0x67, 0x42, 0x00, 0x1e)
        val pps = byteArrayOf(0x68, 0xce.toByte(), 0x3c, 0x80.toByte())
        val key = lengthPrefixed(0x65, 0x11, 0x22, 0x33)
        val next = lengthPrefixed(0x41, 0x44, 0x55)
        // A frame before the SPS and PPS has nowhere to go and is dropped.
        filter.writeMuxer(next, 320, 240, next.size, VideoEncoderType.HARD_ENCODER_H264, 0)
        filter.writeMuxer(sps, 320, 240, sps.size, VideoEncoderType.HARD_ENCODER_H264, 5)
        filter.writeMuxer(pps, 320, 240, pps.size, VideoEncoderType.HARD_ENCODER_H264, 6)
        filter.writeMuxer(key, 320, 240, key.size, VideoEncoderType.HARD_ENCODER_H264, 4)
        filter.writeMuxer(next, 320, 240, next.size, VideoEncoderType.HARD_ENCODER_H264, 0)
        waitFor("the recording to start") { YMFLiveVideoRecodingStat.getInstance().status == 0 }
        Thread.sleep(200)
        filter.stop()

        assertEquals(1, YMFLiveVideoRecodingStat.getInstance().status)
        // The PPS, the key frame and the next frame, each with a start code in place of its length.
        val written = out.readBytes()
        val expected = byteArrayOf(0, 0, 0, 1) + pps +
            byteArrayOf(0, 0, 0, 1, 0x65, 0x11, 0x22, 0x33) + byteArrayOf(0, 0, 0, 1, 0x41, 0x44, 0x55)
        assertTrue("written: ${written.toList()}", written.toList().windowed(expected.size).any { it == expected.toList() })
    }
}
