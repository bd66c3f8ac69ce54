package com.norvabex.sspsdk

import android.app.Application
import android.content.Intent
import android.view.View
import com.norvabex.sspsdk.ssp.taskpage.QyTaskPageActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.AdServerStandIn

/** D6: the task page asks the server for reward tasks and lists them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskPageTest {
    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        server = AdTestSupport.startServer()
        AdTestSupport.initSdk()
        QySdk.getAdClient().createAdNative(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop()

    private fun task(id: String, layout: Int): JSONObject =
        AdServerStandIn.imageAd(id, 11).put("layoutType", layout).put("taskType", 1).put("taskDuration", 15000)

    private fun open(): QyTaskPageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), QyTaskPageActivity::class.java)
            .putExtra(QyTaskPageActivity.EXTRA_CODE_ID, "task_code")
        return Robolectric.buildActivity(QyTaskPageActivity::class.java, intent).setup().get()
    }

    @Test
    fun theTasksAreListed() {
        server.ads(emptyList(), listOf(task("5001", 1), task("5002", 0), task("5003", 0)))
        val page = open()
        assertTrue(AdTestSupport.waitFor { page.adResponse != null })
        AdTestSupport.waitFor(500) { false }
        assertEquals(View.GONE, page.loadingView.visibility)
        // the first task (layout 1) is the header, the others are the list
        assertEquals(2, page.adapter.items.size)
        assertTrue(server.requestsTo("/ads.example/mixer").isNotEmpty())
    }

    @Test
    fun aSingleTaskIsListed() {
        server.ads(emptyList(), listOf(task("5001", 0)))
        val page = open()
        assertTrue(AdTestSupport.waitFor { page.adResponse != null })
        AdTestSupport.waitFor(500) { false }
        assertEquals(View.GONE, page.errorView.visibility)
        assertEquals(1, page.adapter.items.size)
    }

    @Test
    fun aFailedLoadShowsTheError() {
        server.failMixer(500)
        val page = open()
        assertTrue(AdTestSupport.waitFor { page.errorView.visibility == View.VISIBLE })
        assertTrue(page.errorTextView.text.toString().contains("任务加载失败"))
    }
}
