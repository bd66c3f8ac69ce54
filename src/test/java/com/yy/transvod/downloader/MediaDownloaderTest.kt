package com.yy.transvod.downloader

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.yy.render.RenderEngine
import com.yy.render.RenderServices
import com.yy.transvod.player.DataSource
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.FileServerStandIn

/** M3: the video download. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaDownloaderTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = FileServerStandIn()
    private val events = CopyOnWriteArrayList<String>()
    private val media = ByteArray(300_000) { (it % 251).toByte() }
    private val url = "https://video.example/clip.mp4"
    private lateinit var cacheDir: File
    @Volatile private var repeatWhileDownloading: MediaDownloader? = null

    private val listener = object : MediaDownloader.OnPreloadStateListener, OnDownloaderVideoInfoListener,
        OnDownloaderCompletionListener, OnDownloaderErrorListener {
        override fun onPreloadFailed(downloader: MediaDownloader, url: String, errorCode: Int) { events += "preload failed $errorCode" }
        override fun onPreloadSuccess(downloader: MediaDownloader, url: String) { events += "preload ok" }
        override fun onDownloaderVideoSize(downloader: MediaDownloader, url: String, size: Long) {
            events += "size $size"
            // a repeat of the url while it downloads (its size is known, its body not yet in)
            repeatWhileDownloading?.let { repeatWhileDownloading = null; it.startDownloadMedia(DataSource(url)) }
        }
        override fun onDownloaderCompletion(downloader: MediaDownloader, url: String) { events += "completed" }
        override fun onDownloaderError(downloader: MediaDownloader, url: String, what: Int, extra: Int) { events += "error $what $extra" }
    }

    @Before
    fun setUp() {
        server.start()
        server.put(url, media)
        cacheDir = File(app.cacheDir, "vod-${System.nanoTime()}")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * The render engine binds the render service once a process: forget an earlier test's binding (its service and
     * listeners), so that this test binds its own service, and leave none behind.
     */
    @Before
    @After
    fun forgetTheRenderBinding() {
        val engine = RenderEngine.getInstance()
        fun field(name: String) = RenderEngine::class.java.getDeclaredField(name).apply { isAccessible = true }
        field("remote").set(engine, null)
        field("bound").setBoolean(engine, false)
        (field("serviceListeners").get(engine) as MutableList<*>).clear()
        (field("senders").get(engine) as MutableList<*>).clear()
    }

    private fun downloader(subProcess: Boolean, context: Application? = app): MediaDownloader {
        val d = MediaDownloader(MediaDownloaderOptions().apply {
            mApplicationContext = context
            mCacheDir = cacheDir.path
            isSubProcess = subProcess
        })
        d.setOnDownloaderVideoInfoListener(listener)
        d.setOnDownloaderCompletionListener(listener)
        d.setOnDownloadErrorListener(listener)
        return d
    }

    private fun awaitEvents(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (events.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun mediaIsDownloadedInTheRenderProcessAndItsEventsComeBackToTheApp() {
        val service = Robolectric.buildService(RenderServices::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, RenderServices::class.java), service.onBind(Intent(app, RenderServices::class.java))
        )
        val downloader = downloader(subProcess = true)
        assertTrue(downloader.isSubprocessMode)

        downloader.startDownloadMedia(DataSource(url), listener)
        awaitEvents(3)

        assertEquals(listOf("size 300000", "completed", "preload ok"), events)
        val cached = downloader.checkVideoCachePath(url)
        assertArrayEquals(media, File(cached).readBytes())
        downloader.release()
    }

    @Test
    fun withoutAnApplicationContextTheDownloaderStaysInTheAppProcessAndReportsMissingMediaAndRefusesARepeat() {
        val downloader = downloader(subProcess = true, context = null)
        assertFalse(downloader.isSubprocessMode)

        downloader.startDownloadMedia(DataSource("https://video.example/missing.mp4"), listener)
        awaitEvents(2)
        assertEquals(listOf("error 1 404", "preload failed ${MediaDownloader.OnPreloadStateListener.PRE_STREAM_FAILED_OTHER}"), events)
        assertEquals("", downloader.checkVideoCachePath("https://video.example/missing.mp4"))

        events.clear()
        downloader.startDownloadMedia(DataSource(null), listener)
        repeatWhileDownloading = downloader
        downloader.startDownloadMedia(DataSource(url))
        awaitEvents(4)
        assertEquals(
            listOf("size 300000", "preload failed ${MediaDownloader.OnPreloadStateListener.PRE_STREAM_FAILED_URL_DUPLICATE}", "completed", "preload ok"),
            events
        )
        assertArrayEquals(media, File(downloader.checkVideoCachePath(url)).readBytes())

        downloader.removeCache(DataSource(url))
        assertEquals("", downloader.checkVideoCachePath(url))
        downloader.release()
    }
}
