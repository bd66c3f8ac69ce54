package tv.athena.feedback.hide

import android.content.Intent
import android.os.Environment
import feedback.logflush.FeedbackLogFlusher
import appcontext.AppContextHolder
import android.os.Looper
import java.io.ByteArrayInputStream
import java.io.File
import java.io.RandomAccessFile
import java.util.zip.ZipInputStream
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import standin.FeedbackServerStandIn
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logflush.FeedbackEventBroadcastreceiver
import tv.athena.feedback.hide.logflush.LogFlushTask
import tv.athena.feedback.hide.logupload.LogUploadTask
import tv.athena.util.ProcessUtils
import tv.athena.util.AppRuntimeInfo

/** T4: the feedback log upload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackServiceTest {

    private val server = FeedbackServerStandIn()

    @Before
    fun setUp() {
        AppRuntimeInfo.appContext(RuntimeEnvironment.getApplication())
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
        // an app started by an earlier test registered its flush receiver (on that app): this process has none
        FeedbackLogFlusher.isReceiverRegistered = false
        // The packer wants room for its zip on the external storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000)
        server.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private class Status : FeedbackData.FeedbackStatusListener {
        val events = mutableListOf<String>()
        override fun onProgressChange(pro: Int) {
            events += "progress $pro"
        }

        override fun onComplete() {
            events += "complete"
        }

        override fun onFailure(reason: FeedbackData.FeedbackStatusListener.FailureReason, errorCode: Int) {
            events += "failure $reason $errorCode"
        }
    }

    private fun await(status: Status) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (status.events.any { it == "complete" || it.startsWith("failure") }) return
            Thread.sleep(20)
        }
        fail("no upload result: ${status.events}")
    }

    private fun log(): File = File(RuntimeEnvironment.getApplication().filesDir, "logs/yyvoice-1.txt").apply {
        parentFile!!.mkdirs()
        writeText("09:00 join room 42\n".repeat(20))
    }

    @Test
    fun logsAreZippedAndUploadedWithTheReport() {
        val log = log()
        val status = Status()
        val data = FeedbackData.Builder("yyvoice", 1001L, "进房卡顿")
            .withUploadUrl("${server.baseUrl}/feedback.example/userFeedbackSec")
            .withCustomPathlist(listOf(log))
            .withStatusListener(status)
            .build()
        FeedbackService().sendNewLogUploadFeedback(data)
        await(status)
        assertEquals(listOf("progress 0", "progress 50", "progress 100", "complete"), status.events)

        val upload = server.uploads.single()
        val nyy = JSONObject(upload.fields.getValue("nyy"))
        assertTrue(nyy.toString(), nyy.toString().contains("进房卡顿"))
        val (zipName, zip) = upload.files.entries.single()
        assertTrue(zipName, zipName.endsWith(".zip"))
        val names = mutableListOf<String>()
        val contents = mutableListOf<String>()
        ZipInputStream(ByteArrayInputStream(zip)).use { z ->
            while (true) {
                val entry = z.nextEntry ?: break
                names += entry.name
                contents += z.readBytes().toString(Charsets.UTF_8)
            }
        }
        assertTrue(names.toString(), names.any { it.endsWith("yyvoice-1.txt") })
        assertTrue(contents.contains("09:00 join room 42\n".repeat(20)))
    }

    @Test
    fun aPlainLogOverTheSizeBudgetIsLeftOut() {
        val small = log()
        val big = File(small.parentFile, "yyvoice-2.txt")
        RandomAccessFile(big, "rw").use { it.setLength(LogUploadTask.maxUploadCount * 10L * 1024 * 1024 + 1) }
        val status = Status()
        val data = FeedbackData.Builder("yyvoice", 1001L, "日志太大")
            .withUploadUrl("${server.baseUrl}/feedback.example/userFeedbackSec")
            .withCustomPathlist(listOf(small, big))
            .withStatusListener(status)
            .build()
        FeedbackService().sendNewLogUploadFeedback(data)
        await(status)
        assertEquals("complete", status.events.last())
        val names = mutableListOf<String>()
        ZipInputStream(ByteArrayInputStream(server.uploads.single().files.values.single())).use { z ->
            while (true) names += (z.nextEntry ?: break).name
        }
        assertTrue(names.toString(), names.any { it.endsWith("yyvoice-1.txt") })
        assertFalse(names.toString(), names.any { it.endsWith("yyvoice-2.txt") })
    }

    /** Another process answers the flush request: the asking process waits for it until it has flushed. */
    @Test
    fun theAskingProcessWaitsForTheProcessesThatAnswer() {
        val task = LogFlushTask(FeedbackData.Builder("yyvoice", 1001L, "闪退").build())
        FeedbackLogFlusher.logFlushTask = task
        val me = ProcessUtils.getMyProcessName()!!
        val reply = Intent(FeedbackEventBroadcastreceiver.responseStartFlushAction)
            .putExtra(FeedbackEventBroadcastreceiver.extraSendProcess, "$me:remote")
            .putExtra(FeedbackEventBroadcastreceiver.extraOriginProcess, me)
            .putExtra(FeedbackEventBroadcastreceiver.extraFlushTaskId, task.id)
        val receiver = FeedbackEventBroadcastreceiver()
        receiver.onReceive(RuntimeEnvironment.getApplication(), reply)
        assertEquals(listOf("$me:remote"), task.pendingProcesses)
        receiver.onReceive(RuntimeEnvironment.getApplication(), Intent(reply).setAction(FeedbackEventBroadcastreceiver.endFlushAction))
        assertEquals(listOf<String>(), task.pendingProcesses)
        FeedbackLogFlusher.logFlushTask = null
    }

    @Test
    fun aRefusedUploadIsReportedWithItsStatus() {
        val status = Status()
        val data = FeedbackData.Builder("yyvoice", 1001L, "闪退")
            .withUploadUrl("${server.baseUrl}/feedback.example/nowhere")
            .withCustomPathlist(listOf(log()))
            .withStatusListener(status)
            .build()
        FeedbackService().sendNewLogUploadFeedback(data)
        await(status)
        assertEquals("failure UploadFail 404", status.events.last())
    }
}
