package com.yy.apptemplate.host.protocol

import android.os.Looper
import app.host.ServiceLocator
import app.proto.PayloadBuffer
import com.garvato.core.ent.protos.PlainProtoMessage
import com.garvato.core.ent.protos.ProtoMessage
import com.renvaza.Code
import com.renvaza.Hydra
import com.renvaza.Token
import h4.ProtocolService
import kmp.athena.api.ApiResult
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import com.yy.yyvoicetool.BoundServicesRule
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signalapi.SignalService
import tv.athena.live.streambase.services.core.Uint32
import java.time.Duration

/** A page's protocol message: a text, sent as its bytes. */
open class TextMessage(max: Int, min: Int) : ProtoMessage {
    override val maxType = Uint32(max)
    override val minType = Uint32(min)
    var text = ""
    override fun marshall(bs: PayloadBuffer) = bs.write(text.toByteArray())
    override fun unmarshall(bs: PayloadBuffer) { text = String(bs.read()) }
}
class Ask : TextMessage(901, 1)
class Answer : TextMessage(901, 2), PlainProtoMessage
class Notice : TextMessage(901, 3)

/** Waits for [block] on a worker while the main looper runs (timeouts and answers land there). */
fun <T> awaitOnLooper(block: suspend () -> T): T = runBlocking {
    val job = async(Dispatchers.Default) { block() }
    val end = System.currentTimeMillis() + 60_000
    while (!job.isCompleted) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    job.await()
}

/** H6: the signal channel becomes available once Hydra logs in; the protocol service sends a request, gets its typed answer and the server's broadcasts (before any page has started the live SDK, whose service manager hears the same service data). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ProtocolServiceTest {
    private val server = EntServer { packet ->
        val text = String(packet.body)
        if (text == "shout") Notice().apply { this.text = "to all" } else Answer().apply { this.text = text.uppercase() }
    }.apply { broadcastTypes += Notice::class.java }

    @get:Rule
    val boundServices = BoundServicesRule()

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        server.stop()
        Hydra.logout()
    }

    @Test
    fun signalChannelAndProtocolRequestsWork() {
        val signal = ServiceLocator.get(SignalService::class.java)
        Hydra.login(7L, Token("ticket".toByteArray()), object : Hydra.Completion {
            override fun onSuccess() {}
            override fun onFailed(code: Code) {}
        })
        awaitOnLooper { signal.waitForChannel() }
        assertTrue(signal.isChannelAvailable())

        val protocol = ServiceLocator.get(ProtocolService::class.java)
        val answer = awaitOnLooper { protocol.sendRequest(Ask().apply { text = "hello" }, Answer::class.java) }
        assertEquals("HELLO", (answer as ApiResult.Success).value.text)
        assertEquals(10771, server.svcTypes.last())

        val notices = protocol.registerBroadcast(Notice::class.java)
        val heard = awaitOnLooper {
            coroutineScope {
                val first = async(start = CoroutineStart.UNDISPATCHED) { notices.first() }
                protocol.sendSecondaryRequest(Ask().apply { text = "shout" }, Answer::class.java)
                first.await()
            }
        }
        assertEquals("to all", heard.text)
        assertEquals(15013, server.svcTypes.last())
    }
}
