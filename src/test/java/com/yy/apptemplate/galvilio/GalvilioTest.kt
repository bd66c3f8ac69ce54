package com.yy.apptemplate.galvilio

import app.galvilio.GalvilioCache
import app.host.ServiceLocator
import com.garvato.core.ent.protos.PMobcli
import com.renvaza.Code
import com.renvaza.Hydra
import com.renvaza.Token
import com.yy.apptemplate.host.protocol.EntServer
import com.yy.apptemplate.host.protocol.awaitOnLooper
import com.yy.yyvoicetool.BoundServicesRule
import app.proto.PayloadBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import signalapi.SignalService
import tv.athena.live.streambase.services.core.Uint32
import java.util.concurrent.ConcurrentHashMap

/** The config server: answers a MobConfig request with the configs of its bssCode. */
fun configServer(configs: Map<String, Map<String, String>>) = EntServer { packet: PMobcli.Packet ->
    val request = MobConfigMessages.MobConfigRequestMsg().apply { unmarshall(PayloadBuffer(packet.body)) }
    MobConfigMessages.MobConfigResponseMsg().apply {
        result = Uint32(0)
        bssCode = request.bssCode
        bssVersion = request.bssVersion
        bssMode = request.bssMode
        this.configs.putAll(configs[request.bssCode].orEmpty())
    }
}

/** Starts the signalling SDK and logs in to its channel, as the app does before it asks for remote config. */
fun signalChannelUp() {
    val signal = ServiceLocator.get(SignalService::class.java)
    Hydra.login(7L, Token("ticket".toByteArray()), object : Hydra.Completion {
        override fun onSuccess() {}
        override fun onFailed(code: Code) {}
    })
    awaitOnLooper { signal.waitForChannel() }
}

/** Forgets the config objects made per bssCode, so no test sees another's configs. */
fun forgetGalvilios() {
    (GalvilioCache::class.java.getDeclaredField("cache").apply { isAccessible = true }.get(GalvilioCache) as ConcurrentHashMap<*, *>).clear()
}

/** H4: the launch configs are fetched once over the protocol channel when the signal channel is up, then read from memory. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class GalvilioTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    private val server = configServer(mapOf("yyvoicetool-launch" to mapOf("splash" to "{\"seconds\":3}", "theme" to "dark")))

    @Before
    fun setUp() {
        server.start()
        forgetGalvilios()
    }

    @After
    fun tearDown() {
        server.stop()
        Hydra.logout()
        forgetGalvilios()
    }

    class Splash { var seconds = 0 }

    @Test
    fun launchConfigsAreFetchedOnceAndCached() {
        signalChannelUp()
        val galvilio = GalvilioCache["yyvoicetool-launch"]
        assertSame(galvilio, GalvilioCache["yyvoicetool-launch"])

        assertEquals("dark", awaitOnLooper { galvilio.loadString("theme") })
        assertEquals(3, awaitOnLooper { galvilio.loadValue("splash", Splash::class.java) }!!.seconds)
        assertNull(awaitOnLooper { galvilio.loadString("missing") })
        assertEquals(3, galvilio.getCached("splash", Splash::class.java)!!.seconds)

        val asked = server.received.single()
        val request = MobConfigMessages.MobConfigRequestMsg().apply { unmarshall(PayloadBuffer(asked.body)) }
        assertEquals("yyvoicetool-launch", request.bssCode)
        // kept on the device for the next start
        assertEquals("dark", RuntimeEnvironment.getApplication().getSharedPreferences("galvilio_yyvoicetool-launch", 0).getString("theme", null))
    }
}
