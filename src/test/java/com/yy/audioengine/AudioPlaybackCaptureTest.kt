package com.yy.audioengine

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** M5: audio capture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioPlaybackCaptureTest {

    private val errors = mutableListOf<String>()
    private val listener = object : AudioPlaybackListener {
        override fun logInfo(message: String) {}
        override fun logError(message: String) { errors += message }
        override fun onAudioData(writeCount: Int, data: ByteArray, sampleRate: Int, channelCount: Int) {}
    }

    @Test
    fun captureOfEveryAppNeedsTheScreenProjectionConsent() {
        AudioPlaybackCapture.setMediaProjection(null)
        AudioPlaybackCapture.setCaptureMode(AudioPlaybackCapture.MODE_PROJECTION)
        val capture = AudioPlaybackCapture(RuntimeEnvironment.getApplication(), listener)

        assertFalse(capture.initCapture())
        assertEquals(1, errors.count { it.endsWith("MediaProjection is null") })
    }
}
