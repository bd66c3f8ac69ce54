package app.signal

import android.app.Application
import app.event.ProtocolEvents
import app.proto.EventProtocol
import app.proto.ProtoMessages
import app.text.ProtocolRequests
import app.text.SvcEvent
import com.bratevik.api.base.ProtoResponse
import com.bratevik.api.base.ResponseListener
import com.bratevik.api.mobile.IYYHandlerMgr
import com.bratevik.svc.SvcHttpHandler
import config.ProtoConfig.AppInfo2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import protocol.Packets
import standin.SvcRouterStandIn

/**
 * The rules the protocol manager rests on: the library's packets reach the right channel, the
 * service channel sends over HTTP while it is not ready and falls back to the channel, a business
 * session lets only its requests through, and requests larger than the first buffer still encode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProtoManagerImplTest {

    private val router = SvcRouterStandIn()
    private val mgr = ProtoManagerImpl()
    private val heard = CopyOnWriteArrayList<ProtoResponse>()
    private val listener = object : ResponseListener {
        override fun onResponse(resp: ProtoResponse?) {
            resp?.let { heard += it }
        }
    }

    @Before
    fun setUp() {
        router.start()
        mgr.init(RuntimeEnvironment.getApplication(), AppInfo2().apply { appName = "demo"; appVersion = "1.0"; libPath = "" })
    }

    @After
    fun tearDown() {
        SvcHttpHandler.setPassport(null)
        mgr.deInit()
        router.stop()
    }

    /** A packet as the library hands it up: the 10-byte header, then the body. */
    private fun packet(body: ByteBuffer.() -> Unit): ByteArray {
        val buf = ByteBuffer.allocate(64 * 1024).order(ByteOrder.LITTLE_ENDIAN)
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

    private fun serviceData(svcType: Int, data: ByteArray) =
        ProtocolRequests.ServiceDataRequest(svcType, 11L, 22L, data, ByteArray(0), 0L, "11|22".toByteArray())

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun libraryPacketsReachTheirChannelAndTheHandlerSet() {
        val handled = CopyOnWriteArrayList<Int>()
        val handlers = object : IYYHandlerMgr {
            override fun notify(message: Int, obj: Any?) {
                handled += message
            }
        }
        mgr.serviceMgr.addListener(listener)
        mgr.serviceMgr.registerHandler(handlers)
        mgr.reportMgr.addResponseListener(listener)
        mgr.qosReportMgr.addListener(listener)
        mgr.loginMgr.addResponseListener(listener)

        // service channel state: 2 = ready
        mgr.putAppKeyVersioned(4, 4, packet { putInt(SvcEvent.EventId.EVENT_4).putInt(2).putInt(0x0100007f) })
        // a request of the report channel that timed out
        mgr.putAppKeyVersioned(3, 4, packet { str("ctx-1"); str("uri-1") })
        // QoS values
        mgr.putAppKeyVersioned(7, 1, packet { putInt(1); str("rtt"); putLong(42L) })
        // a login event with its context
        mgr.putAppKeyVersioned(0, ProtocolEvents.EventIds.EVENT_23, packet { str("text"); str("ctx-2"); putInt(7) })
        // unknown channel: dropped
        mgr.putAppKeyVersioned(9, 1, packet {})

        assertEquals(2, mgr.serviceMgr.channelState.apId)
        assertEquals(listOf(3), handled)
        assertEquals(4, heard.size)
        assertEquals("ctx-1", (heard[1] as EventProtocol.TwoStringPacket).first)
        assertEquals(30004, EventProtocol.mapEventCode((heard[1] as EventProtocol.TwoStringPacket).eventType))
        assertEquals(42L, (heard[2] as ProtoMessages.EntryListPacket).entries["rtt"])
        val login = heard[3] as ProtocolEvents.LongEvent
        assertEquals("ctx-2", login.extra)
        assertEquals(7L, login.value)
    }

    @Test
    fun aListenerLeavingOnItsResponseLetsTheNextOneHearIt() {
        val once = object : ResponseListener {
            override fun onResponse(resp: ProtoResponse?) {
                mgr.reportMgr.removeResponseListener(this)
            }
        }
        mgr.reportMgr.addResponseListener(once)
        mgr.reportMgr.addResponseListener(listener)

        mgr.putAppKeyVersioned(3, 4, packet { str("ctx-1"); str("uri-1") })

        assertEquals(1, heard.size)
    }

    @Test
    fun serviceDataGoesOverHttpWhileTheChannelIsNotReady() {
        mgr.serviceMgr.addListener(listener)
        mgr.serviceMgr.updateConfig(arrayListOf("5|*"), 3.0)
        SvcHttpHandler.setPassport("passport".toByteArray())

        assertEquals(0, mgr.serviceMgr.sendRequest(serviceData(5, byteArrayOf(1, 2, 3))))

        waitFor("the service answer") { heard.any { it is SvcEvent.GroupInfo2 } }
        val answer = heard.first { it is SvcEvent.GroupInfo2 } as SvcEvent.GroupInfo2
        assertEquals(5, answer.role)
        assertArrayEquals(byteArrayOf(1, 2, 3), answer.notice)
        val call = router.calls.single()
        assertEquals(listOf(5L, 11L, 22L), listOf(call.svcType.toLong(), call.sid, call.subSid))
        assertEquals("passport", call.headers["x-passport"])
    }

    @Test
    fun refusedHttpRequestIsReportedAndSentOverTheChannel() {
        mgr.serviceMgr.addListener(listener)
        mgr.serviceMgr.updateConfig(arrayListOf("6|11|22"), 3.0)

        assertEquals(0, mgr.serviceMgr.sendRequest(serviceData(6, byteArrayOf(9))))

        waitFor("the HTTP report") { heard.any { it is EventProtocol.LogPacket } }
        val report = heard.first { it is EventProtocol.LogPacket } as EventProtocol.LogPacket
        assertEquals(401, report.level)
        assertTrue(report.content.endsWith("/rpc/svc/6/11/22"))
        assertTrue(heard.none { it is SvcEvent.GroupInfo2 })
    }

    @Test
    fun readyChannelCarriesServiceDataItselfEvenBeyondTheFirstBuffer() {
        mgr.putAppKeyVersioned(4, 4, packet { putInt(SvcEvent.EventId.EVENT_4).putInt(2).putInt(0) })

        // 10 KB of data: the encode buffer (4 KB) has to grow, and the library checks the length.
        assertEquals(0, mgr.serviceMgr.sendRequest(serviceData(5, ByteArray(10 * 1024) { it.toByte() })))
        assertTrue(router.calls.isEmpty())
        // a request of another channel is refused
        assertEquals(-2, mgr.serviceMgr.sendRequest(Packets.CurrentSidPacket(1L, 2L)))
    }

    @Test
    fun businessSessionPassesOnlyItsRequests() {
        val sess = mgr.session
        try {
            assertEquals(0, sess.joinSessionWithBusiness(100L, 200L, null, 0, 5, null))
            assertEquals(-2, sess.sendRequest(Packets.CurrentSidPacket(100L, 200L)))
            assertEquals(0, sess.sendRequest(Packets.JoinPacket(100L, 100L, 200L)))
        } finally {
            sess.leave()
        }
        assertEquals(0, sess.sendRequest(Packets.CurrentSidPacket(100L, 200L)))
    }
}
