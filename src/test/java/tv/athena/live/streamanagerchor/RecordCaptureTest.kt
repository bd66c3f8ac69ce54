package tv.athena.live.streamanagerchor

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import streamdata.RecordCaptureInfo
import tv.athena.live.LiveFixture
import tv.athena.live.streamanagerchor.api.RecordStatusListener
import java.io.File

/** R10: the anchor's local recording goes to the engine with its output path, its start status reaches the caller, and it stops; without a target nothing starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordCaptureTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aRecordingIsMadeAtItsPathAndStopped() {
        val record = LiveFixture.platform().getYYLiveApi().getRecordCaptureApi()
        val out = File(folder.root, "live/record.mp4")
        val statuses = java.util.concurrent.CopyOnWriteArrayList<Int>()
        record.setOnRecordStatusListener(object : RecordStatusListener {
            override fun onRecordStatus(status: Int) { statuses += status }
        })

        assertEquals(Int.MIN_VALUE, record.startRecord(null))
        assertEquals(0, record.startRecord(RecordCaptureInfo(out.path)))
        assertTrue(out.isFile)
        LiveFixture.waitFor("the recording's status") { statuses.isNotEmpty() }
        assertEquals(listOf(0), statuses)
        assertEquals(0, record.stopRecord())
        record.setOnRecordStatusListener(null)
    }
}
