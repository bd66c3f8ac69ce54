package com.yy.apptemplate.host

import app.host.ServiceLocator
import app.host.Tracker
import app.velsarix.CalteNiaPluginManager
import com.yy.apptemplate.host.protocol.Answer
import com.yy.apptemplate.host.protocol.Ask
import com.yy.apptemplate.host.protocol.EntServer
import com.yy.apptemplate.host.protocol.awaitOnLooper
import com.yy.yyvoicetool.BoundServicesRule
import kmp.athena.api.ApiResult
import org.junit.After
import signalapi.SignalService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** H2: once the plugin framework is up, a plugin finds the host service in the registry, hands it its version and sends its protocol requests through it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PluginHostServiceTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    private val server = EntServer { packet -> Answer().apply { text = "port ok: " + String(packet.body) } }
    private val versionField = PluginHostService::class.java.getDeclaredField("pluginVersion").apply { isAccessible = true }
    private var versionBefore: Any? = null

    @Before
    fun setUp() {
        server.start()
        versionBefore = versionField.get(PluginHostService)
    }

    @After
    fun tearDown() {
        versionField.set(PluginHostService, versionBefore)
        server.stop()
    }

    @Test
    fun pluginUsesTheHostServiceFromTheRegistry() {
        // the signalling SDK is up (the host's first requests after the plugin load start it)
        ServiceLocator.get(SignalService::class.java)
        CalteNiaPluginManager.onInitialized()
        val host = ServiceLocator.get(Tracker::class.java)
        assertSame(PluginHostService, host)
        host.logMessage("2.3.0")
        assertEquals("2.3.0", PluginHostService.getPluginVersion())

        val answer = awaitOnLooper { PluginHostService.sendEntYYPb(Ask().apply { text = "hi" }, Answer::class.java) }
        assertEquals(answer.toString(), "port ok: hi", answer?.getOrNull()?.text)
        assertEquals(PluginHostService.serverPort, server.svcTypes.single())
    }
}
