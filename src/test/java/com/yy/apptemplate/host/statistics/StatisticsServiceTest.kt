package com.yy.apptemplate.host.statistics

import app.channel.ConfigManager
import app.host.ServiceLocator
import app.velsarix.CalteNiaPluginManager
import events.EventReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StatsServerStandIn

/** H17: an event a plugin reports through the host's statistics service reaches the statistics server, with its fields. */
@RunWith(RobolectricTestRunner::class)
class StatisticsServiceTest {
    private val server = StatsServerStandIn().start()
    // The app's statistics module (named by its statistics key) sends each report at once here.
    private val module get() = ConfigManager.getConfig(RuntimeEnvironment.getApplication(), "YOUR_WELLATO_APP_KEY")
    private val batchSize = module.batchSize

    @After
    fun stop() {
        module.batchSize = batchSize
        server.stop()
    }

    @Test
    fun anEventReachesTheStatisticsServer() {
        module.batchSize = 1
        CalteNiaPluginManager.onInitialized()
        val reporter = ServiceLocator.get(EventReporter::class.java)
        reporter.putAttributes("enterRoom", mapOf("room" to "42"))
        reporter.reportEvent("enterRoom", "live", mapOf("from" to "home"))

        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && synchronized(server.reports) { server.reports.none { it["event"] == "enterRoom" } }) Thread.sleep(20)
        val sent = synchronized(server.reports) { server.reports.first { it["event"] == "enterRoom" } }
        assertEquals("mbsdkevent", sent["act"])
        assertEquals("YOUR_WELLATO_APP_KEY", sent["appkey"])
        assertEquals(listOf("live", "42", "home"), listOf(sent["label"], sent["room"], sent["from"]))
    }
}
