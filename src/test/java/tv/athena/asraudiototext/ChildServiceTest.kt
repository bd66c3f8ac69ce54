package tv.athena.asraudiototext

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.yy.yyvoicetool.BoundServicesRule
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import proto.AsrChInfo
import proto.AsrSdkInitRes
import proto.AudioToTextResult

/** T12: the speech service, bound by its name as a client process would, answers over Messages. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(application = Application::class)
class ChildServiceTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    private val replies = mutableListOf<Message>()
    private val client = Messenger(Handler(Looper.getMainLooper()) { replies += Message.obtain(it); true })
    private lateinit var service: Messenger
    private val app get() = RuntimeEnvironment.getApplication()

    private val room = AsrChInfo(uid = 7, sid = 42, ssid = 43, ctx = 0, appId = 1, bid = 2, templateId = 100)

    @Before
    fun bind() {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                service = Messenger(binder)
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        assertTrue(app.bindService(Intent().setClassName(app, ChildService::class.java.name), connection, Context.BIND_AUTO_CREATE))
        idle()
        assertNotNull(service)
    }

    private fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun send(what: Int, data: Bundle.() -> Unit = {}) {
        service.send(Message.obtain(null, what).apply { replyTo = client; this.data = Bundle().apply(data) })
    }

    private fun awaitReply(what: Int): Message {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            idle()
            replies.firstOrNull { it.what == what }?.let { replies.remove(it); return it }
        }
        fail("no reply $what, got ${replies.map { it.what }}")
        throw AssertionError()
    }

    /** The model files the config names, under filesDir/asrresource; the runtime library is a loadable stand-in. */
    private fun modelFiles(): String {
        val dir = File(app.filesDir, "asrresource").apply { mkdirs() }
        listOf("tokens.txt", "encoder.onnx", "decoder.onnx", "joiner.onnx").forEach { File(dir, it).writeText("model") }
        val lib = File(System.getProperty("java.library.path").split(File.pathSeparator).first(), "libc++_shared.so")
        lib.copyTo(File(dir, "libonnxruntime.so"), overwrite = true)
        lib.copyTo(File(dir, "libsherpa-onnx-jni.so"), overwrite = true)
        File(dir, "test.pcm").writeBytes(ByteArray(3200))
        return """{"type":3,"modelType":"zipformer2","tokens":"tokens.txt","encoder":"encoder.onnx","decoder":"decoder.onnx",
            "joiner":"joiner.onnx","solib0":"libonnxruntime.so","solib1":"libsherpa-onnx-jni.so","testpcm":"test.pcm","runTest":true}"""
    }

    private fun Message.initResult() = data.getSerializable("MSG_DATA_INIT_RESULT_REPLY") as AsrSdkInitRes
    private fun Message.text() = data.getSerializable("MSG_DATA_TEXT_REPLY") as AudioToTextResult

    @Test
    fun initThenTranscribeEachIntervalAndOnLeave() {
        send(5) { putString("MSG_DATA_INIT_CONFIG", modelFiles()) }
        val init = awaitReply(6).initResult()
        assertEquals(0, init.res)
        assertTrue(init.runTest)

        send(7) { putSerializable("MSG_DATA_LEAVE_INFO", room); putInt("MSG_DATA_UPDATE_INTERVAL", 1) }
        idle()
        send(1) { putShortArray("MSG_DATA_SHORT_ARRAY", ShortArray(1600) { 1000 }) }
        idle(1000)
        val interval = awaitReply(2).text()
        assertTrue(interval.success)
        assertSame(room, interval.asrChInfo)
        assertFalse(interval.leaveResult)

        send(8) { putSerializable("MSG_DATA_LEAVE_INFO", room) }
        val leave = awaitReply(2).text()
        assertSame(room, leave.asrChInfo)
        assertTrue(leave.leaveResult)
    }

    @Test
    fun initRefusesBadConfigMissingFilesAndUnloadableLibraryThenOnlyTheFirstSuccessCounts() {
        send(5) { putString("MSG_DATA_INIT_CONFIG", "{not json") }
        assertEquals(AsrSdkInitRes(-7, false), awaitReply(6).initResult())

        val config = modelFiles()
        send(5) { putString("MSG_DATA_INIT_CONFIG", config.replace("\"tokens.txt\"", "\"missing.txt\"")) }
        assertEquals(AsrSdkInitRes(-3, true), awaitReply(6).initResult())

        send(5) { putString("MSG_DATA_INIT_CONFIG", config.replace("\"libonnxruntime.so\"", "\"tokens.txt\"")) }
        assertEquals(AsrSdkInitRes(-4, true), awaitReply(6).initResult())

        send(5) { putString("MSG_DATA_INIT_CONFIG", config) }
        assertEquals(0, awaitReply(6).initResult().res)
        send(5) { putString("MSG_DATA_INIT_CONFIG", config) }
        assertEquals(AsrSdkInitRes(-1, true), awaitReply(6).initResult())
    }

    @Test
    fun aTemplateUpdateKeepsTheOldLabelOnceThenIntervalResultsOfTheSameChannelTakeTheNewOne() {
        send(5) { putString("MSG_DATA_INIT_CONFIG", modelFiles()) }
        awaitReply(6)
        send(7) { putSerializable("MSG_DATA_LEAVE_INFO", room); putInt("MSG_DATA_UPDATE_INTERVAL", 1) }
        idle()

        val newTemplate = AsrChInfo(uid = 7, sid = 42, ssid = 43, ctx = 0, appId = 1, bid = 2, templateId = 200)
        send(9) { putSerializable("MSG_DATA_LEAVE_INFO", newTemplate) }
        assertSame(room, awaitReply(2).text().asrChInfo)

        idle(1000)
        assertSame(newTemplate, awaitReply(2).text().asrChInfo)
    }
}
