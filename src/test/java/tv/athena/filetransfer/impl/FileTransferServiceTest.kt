package tv.athena.filetransfer.impl

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import appcontext.AppContextHolder
import java.io.File
import java.io.IOException
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.FileServerStandIn
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.ErrorCode
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.Multipart
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.filetransfer.impl.http.IProgressListener
import tv.athena.filetransfer.impl.http.ProgressRequestBody
import tv.athena.filetransfer.impl.http.RetryIntercepter
import tv.athena.filetransfer.impl.service.FileTransferProcess
import tv.athena.util.AppRuntimeInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileTransferServiceTest {

    private val server = FileServerStandIn()
    private lateinit var service: FileTransferService

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppRuntimeInfo.appContext(app)
        AppContextHolder.setApplication(app)
        server.start()
        // The system would bind the worker process; here its binder is handed over directly.
        val worker = Robolectric.setupService(FileTransferProcess::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FileTransferProcess::class.java), worker.onBind(Intent()))
        service = FileTransferService().apply { init() }
    }

    @After
    fun tearDown() {
        service.unInit()
        server.stop()
    }

    private class Result : IFileTransferCallback {
        val events = mutableListOf<String>()
        override fun onProgressChange(progress: Int) {}
        override fun onPaused() {}
        override fun onCanceled() {}
        var answer = ""
        override fun onComplete(jsonString: String) {
            events += "complete"
            answer = jsonString
        }

        override fun onFailure(errorCode: Int, errorInfo: String) {
            events += "failure $errorCode"
        }
    }

    private fun await(result: Result) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            // The client retries its first send on a delay, so the (fake) clock has to move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (result.events.isNotEmpty()) return
            Thread.sleep(20)
        }
        fail("no result")
    }

    /** T5, T6: the service hands downloads to the worker process (FileTransferProcess, DownloadRequestManager). */
    @Test
    fun filesAreDownloadedThroughTheWorkerProcess() {
        val bytes = ByteArray(64 * 1024) { (it % 251).toByte() }
        server.put("https://download.example/skins/blue.zip", bytes)
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "skins")
        val result = Result()
        service.downloadFile(DownloadInfo("${server.baseUrl}/download.example/skins/blue.zip", dir.absolutePath, "blue.zip"), result)
        await(result)
        assertEquals(listOf("complete"), result.events)
        assertArrayEquals(bytes, File(dir, "blue.zip").readBytes())

        // Files the server does not have end in transfer failures, and free their slots: more
        // failures than the worker runs at once leave later downloads working.
        for (i in 1..6) {
            val missing = Result()
            service.downloadFile(DownloadInfo("${server.baseUrl}/download.example/skins/none$i.zip", dir.absolutePath, "none$i.zip"), missing)
            await(missing)
            assertEquals(listOf("failure ${ErrorCode.TRANSFER_FAIL}"), missing.events)
        }
        server.put("https://download.example/skins/red.zip", bytes)
        val after = Result()
        service.downloadFile(DownloadInfo("${server.baseUrl}/download.example/skins/red.zip", dir.absolutePath, "red.zip"), after)
        await(after)
        assertEquals(listOf("complete"), after.events)
    }

    /** T6: a resumed download the server answers in full (200, not 206) replaces the saved part. */
    @Test
    fun aResumedDownloadAnsweredInFullReplacesTheSavedPart() {
        val bytes = ByteArray(8 * 1024) { (it % 241).toByte() }
        server.put("https://download.example/skins/green.zip", bytes)
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "skins").apply { mkdirs() }
        // a whole copy left as the temp file: the stand-in answers a range past its end with the full file
        File(dir, "green.zip.tmp").writeBytes(bytes)
        val result = Result()
        service.downloadFile(DownloadInfo("${server.baseUrl}/download.example/skins/green.zip", dir.absolutePath, "green.zip", true), result)
        await(result)
        assertEquals(listOf("complete"), result.events)
        assertArrayEquals(bytes, File(dir, "green.zip").readBytes())
    }

    /** T6: a download from a server that cannot be reached fails through the callback, with no crash. */
    @Test
    fun aDownloadFromAnUnreachableServerFailsWithoutCrashing() {
        val crashes = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val url = "${server.baseUrl}/download.example/skins/gone.zip"
            server.stop()
            val result = Result()
            service.downloadFile(DownloadInfo(url, File(RuntimeEnvironment.getApplication().cacheDir, "skins").absolutePath, "gone.zip"), result)
            await(result)
            assertEquals(listOf("failure ${ErrorCode.TRANSFER_FAIL}"), result.events)
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    /** T6: uploads go the same way (UploadRequestManager) and end with the server's answer. */
    @Test
    fun filesAreUploadedThroughTheWorkerProcess() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "report.txt").apply { writeText("room 42 log") }
        val result = Result()
        val info = UploadInfo("${server.baseUrl}/upload.example/logs/report", arrayListOf(Multipart(file.absolutePath, "report.txt")), hashMapOf("uid" to "7"))
        service.uploadFile(info, result)
        await(result)
        assertEquals(listOf("complete"), result.events)
        assertEquals("""{"code":0,"url":"https://upload.example/logs/report"}""", result.answer)
        val body = String(server.uploaded("https://upload.example/logs/report")!!)
        assertTrue(body, "filename=\"report.txt\"" in body && "room 42 log" in body && "name=\"uid\"" in body)
    }

    /** A body written again (a retry) goes whole to the new sink, and its progress starts over. */
    @Test
    fun aBodyWrittenAgainGoesToTheNewSink() {
        val loaded = mutableListOf<Long>()
        val body = ProgressRequestBody("room 42".toRequestBody(), object : IProgressListener {
            override fun onProgress(total: Long, progress: Long) {
                loaded += progress
            }
        })
        body.writeTo(Buffer())
        val second = Buffer()
        body.writeTo(second)
        assertEquals("room 42", second.readUtf8())
        assertEquals(listOf(7L, 7L), loaded)
    }

    /** Every request through the retry interceptor gets its own retries. */
    @Test
    fun everyRequestGetsItsOwnRetries() {
        var attempts = 0
        val client = OkHttpClient.Builder().addInterceptor(RetryIntercepter(2))
            .addInterceptor { attempts++; it.proceed(it.request()) }.build()
        repeat(2) {
            val request = Request.Builder().url("${server.baseUrl}/download.example/skins/none.zip").build()
            assertEquals(404, client.newCall(request).execute().use { it.code })
        }
        assertEquals(6, attempts)
    }

    /** An attempt that throws, then a retry that succeeds: the request ends with that success. */
    @Test
    fun aRetryThatSucceedsAfterAFailureEndsTheRequest() {
        server.put("https://download.example/skins/blue.zip", byteArrayOf(1, 2, 3))
        var attempts = 0
        val client = OkHttpClient.Builder().addInterceptor(RetryIntercepter(3))
            .addInterceptor { if (attempts++ == 0) throw IOException("connection reset") else it.proceed(it.request()) }.build()
        val request = Request.Builder().url("${server.baseUrl}/download.example/skins/blue.zip").build()
        assertEquals(200, client.newCall(request).execute().use { it.code })
        assertEquals(2, attempts)
    }
}
