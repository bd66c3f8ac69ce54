package com.norvabex.sspsdk

import android.app.Application
import com.norvabex.sspsdk.internal.AdItem
import com.norvabex.sspsdk.internal.AdTaskData
import com.norvabex.sspsdk.internal.CacheDirs
import com.norvabex.sspsdk.internal.ClickHandler
import com.norvabex.sspsdk.internal.DownloadDao
import com.norvabex.sspsdk.internal.DownloadTaskManager
import com.norvabex.sspsdk.internal.RequestParams
import com.norvabex.sspsdk.internal.TaskListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.AdServerStandIn
import java.io.File
import java.util.Collections

/** D4: an ad's app is downloaded from the server, its record kept in SQLite (DownloadDao). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDownloadTest {
    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        server = AdTestSupport.startServer()
        AdTestSupport.initSdk()
        QySdk.getAdClient().createAdNative(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop()

    private fun ad(id: String, pkg: String) =
        AdItem(AdServerStandIn.downloadAd(id, pkg), RequestParams(1, "", "req_$id"))

    @Test
    fun recordsAreStoredQueriedAndDeleted() {
        val task = ClickHandler.toDownloadTask(ad("3001", "com.example.one"))
        task.key = "key_3001"
        DownloadDao.insert(task)
        val stored = DownloadDao.query("key_3001")
        assertNotNull(stored)
        assertEquals("key_3001", stored!!.key)
        // the key is a query parameter, never part of the SQL text
        assertNull(DownloadDao.query("key_3001' or '1'='1"))
        DownloadDao.delete("key_3001")
        assertNull(DownloadDao.query("key_3001"))
    }

    @Test
    fun aPausedDownloadInTheStoreShowsItsProgress() {
        val task = ClickHandler.toDownloadTask(ad("3003", "com.example.three"))
        task.key = "key_3003"
        task.status = 2
        task.totalSize = 1000
        DownloadDao.insert(task)
        // a quarter of the file is on disk
        File(CacheDirs.getDownloadDir(RuntimeEnvironment.getApplication()), task.getFileName()).writeBytes(ByteArray(250))
        val data = DownloadTaskManager.getInstance().registerListener(task, object : TaskListener {
            override fun onTaskUpdate(data: AdTaskData) {}
        })
        assertEquals(2, data.status)
        assertEquals(25f, data.progress)
        DownloadDao.delete("key_3003")
    }

    @Test
    fun theAppIsDownloadedFromTheServer() {
        val task = ClickHandler.toDownloadTask(ad("3002", "com.example.two"))
        task.key = "key_3002"
        val states = Collections.synchronizedList(mutableListOf<Int>())
        val listener = object : TaskListener {
            override fun onTaskUpdate(data: AdTaskData) {
                states += data.status
            }
        }
        val manager = DownloadTaskManager.getInstance()
        manager.registerListener(task, listener)
        manager.toggleDownload(task)
        // the file is not an apk: after the download the SDK reports the failure (status 6), once it has dropped the
        // task's record (a test ending at the download's end would leave that write to the next test's database)
        assertTrue(states.toString(), AdTestSupport.waitFor(15_000) { 6 in states })
        assertTrue(server.requests.toString(), server.requestsTo("/download.example/apps/com.example.two.apk").isNotEmpty())
    }
}
