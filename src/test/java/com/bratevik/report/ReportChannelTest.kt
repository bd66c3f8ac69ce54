package com.bratevik.report

import android.app.Application
import app.signal.ProtoManagerImpl
import config.ProtoConfig.AppInfo2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StatsServerStandIn

/** The report channel: what the library hands up is reported or sent on by the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportChannelTest {

    private val server = StatsServerStandIn()
    private val mgr = ProtoManagerImpl()

    @Before
    fun setUp() {
        server.start()
        mgr.init(RuntimeEnvironment.getApplication(), AppInfo2().apply { appName = "demo"; appVersion = "1.0"; libPath = "" })
    }

    @After
    fun tearDown() {
        mgr.deInit()
        server.stop()
    }

    private fun packet(body: ByteBuffer.() -> Unit): ByteArray {
        val buf = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN)
        buf.position(10)
        buf.body()
        val n = buf.position()
        buf.putInt(0, n).putInt(4, 0).putShort(8, 0xc8.toShort())
        return buf.array().copyOf(n)
    }

    private fun ByteBuffer.str(s: String) {
        val b = s.toByteArray()
        putShort(b.size.toShort()).put(b)
    }

    private fun ByteBuffer.bytes32(s: String) {
        val b = s.toByteArray()
        putInt(b.size).put(b)
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun statisticsContentOfTheLibraryIsReported() {
        mgr.putAppKeyVersioned(3, 22, packet { str("yysignalact"); putInt(2); str("a"); str("1"); str("b"); str("two") })
        mgr.statisApi.flush()

        waitFor("the report") { server.reports.any { it["act"] == "yysignalact" } }
        val report = server.reports.first { it["act"] == "yysignalact" }
        assertEquals("1", report["a"])
        assertEquals("two", report["b"])
        assertEquals("YOUR_WELLATO_APP_KEY", report["appkey"])
    }

    @Test
    fun httpRequestOfTheLibraryIsSentByTheApp() {
        val url = "${server.baseUrl}/stats.example/c.gif"
        // valid: a POST of the given body to url?query
        mgr.putAppKeyVersioned(3, 5, packet { bytes32(url); bytes32("q=1"); put(1); bytes32("act=relayed&k=v") })

        waitFor("the relayed request") { server.reports.any { it["act"] == "relayed" } }
        assertEquals("v", server.reports.first { it["act"] == "relayed" }["k"])
    }
}
