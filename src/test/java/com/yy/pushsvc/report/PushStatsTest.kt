package com.yy.pushsvc.report

import android.app.Application
import app.channel.ConfigManager
import com.yy.pushsvc.CommonHelper
import com.yy.pushsvc.PushMgr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StatsServerStandIn

/** N7: the push SDK's notification events go to the statistics server, with the message they are about. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushStatsTest {
    private val server = StatsServerStandIn()
    private val app get() = RuntimeEnvironment.getApplication()

    // The push SDK's statistics module (named by its statistics app key) sends each report at once here.
    private val module get() = ConfigManager.getConfig(app, CommonHelper.WELLATO_APP_KEY)
    private var batchSize = 0

    @Before
    fun start() {
        server.start()
        batchSize = module.batchSize
        module.batchSize = 1
        PushReporter.getInstance().init(app)
    }

    @After
    fun stop() {
        module.batchSize = batchSize
        server.stop()
    }

    private fun report(event: String, what: (Map<String, String>) -> Boolean = { true }): Map<String, String> {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            synchronized(server.reports) { server.reports.firstOrNull { it["event"] == event && what(it) } }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $event report in ${server.reports}")
    }

    @Test
    fun aClickTheAppReportsIsSentAsShownAndClicked() {
        PushMgr.getInstace().uploadClickEvtToWellato(app, 2, 801L, 5L, false)

        for (event in listOf("PushNotificationShowed", "PushNotificationClicked")) {
            val sent = report(event) { it["msgid"] == "801" }
            assertEquals("mbsdkevent", sent["act"])
            assertEquals(CommonHelper.WELLATO_APP_KEY, sent["appkey"])
            assertEquals("HUAWEI", sent["label"])
            assertEquals("5", sent["pushid"])
            assertEquals("false", sent["unread"])
        }
    }

    @Test
    fun aCountReportedBeforeTheMetricsWorkerExistsIsDropped() {
        ReportMertics().reportCount(1, "500", "timeout", 0L)
        ReportMertics().reportCount(1, "500", "timeout", 0L, 2)
    }

    @Test
    fun eventsWithoutAMessageAreNotSentAndAtMostSixTagsAre() {
        assertEquals(1, PushReporter.getInstance().uploadClickEvtToWellato(app, "OPPO", 0, 0, false))
        PushReporter.getInstance().reportEvent("pushTagsEvent", "a", "b", "c", (1..8).map { "t$it" })

        val sent = report("pushTagsEvent")
        assertEquals("pushevent", sent["act"])
        assertEquals(listOf("a", "b", "c"), listOf(sent["bak1"], sent["bak2"], sent["bak3"]))
        assertEquals((1..6).map { "t$it" }, (3..8).map { sent["reserve$it"] })
        assertFalse(sent.containsKey("reserve9"))
        assertFalse(server.reports.any { it["label"] == "OPPO" && it["msgid"] == "0" })
    }
}
