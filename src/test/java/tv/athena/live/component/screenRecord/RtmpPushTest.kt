package tv.athena.live.component.screenRecord

import android.app.Application
import com.ultron.UltronRtmpPublishParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.api.UltronEventCallback

/** R12: the screen-record component pushes to an RTMP url, its publish is told to the app, and stopping ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RtmpPushTest {

    @Test
    fun anRtmpPublishStartsIsToldAndStops() {
        val api = LiveFixture.platform().getExternalSourceApi()
        val statuses = mutableListOf<Pair<Int, Int>>()
        val callback = object : UltronEventCallback() {
            override fun onRtmpPublishStatus(code: Int, value: Int) { statuses += code to value }
        }
        api.registerUltronEventCallback(callback)
        try {
            val video = UltronRtmpPublishParams.VideoMetaData().apply { width = 720; height = 1280; frameRate = 30; bitrate = 1200 }
            val audio = UltronRtmpPublishParams.AudioMetaData().apply { sampleRate = 44100; channels = 2; bitrate = 128 }
            val params = UltronRtmpPublishParams().apply { videoMetaData = video; audioMetaData = audio }

            assertEquals(0, api.startRtmpPublish("rtmp://127.0.0.1/live/screen", params))
            assertEquals(0, statuses.single().first)
            assertEquals(0, api.updateMetaData(video, audio))

            assertTrue(api.stopRtmpPublish() > 0)
            assertEquals(-1, api.updateMetaData(video, audio))
        } finally {
            api.unRegisterUltronEventCallback(callback)
        }
    }
}
