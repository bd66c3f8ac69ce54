package tv.athena.live.streamanagerchor

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.streamanagerchor.bean.VideoOrientation

/** R11: an external source (screen capture) turns the engine's audio capture and encoder on and off and sets the capture orientation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExternalSourceTest {

    @Test
    fun audioEncodingAndOrientationReachTheEngine() {
        val live = LiveFixture.platform().getYYLiveApi()
        val source = live.getIYLKExternalSourceApi()!!
        val mic = source.getIMicrophoneApi()!!
        try {
            assertEquals(0, source.startAudioEncode())
            assertTrue(mic.isAudioCaptureEnabled())
            assertEquals(0, source.setVideoCaptureOrientation(VideoOrientation.Landscape))
            assertEquals(VideoOrientation.Landscape, source.getVideoOrientation())
            assertEquals(1, live.getCameraApi().getVideoCaptureOrientation())

            assertEquals(0, source.stopAudioEncode())
            assertFalse(mic.isAudioCaptureEnabled())
        } finally {
            source.setVideoCaptureOrientation(VideoOrientation.Portrait)
        }
    }
}
