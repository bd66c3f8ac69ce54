package tv.athena.live.component.basestartlive

import android.app.Application
import app.host.ServiceLocator
import com.bratevik.api.IProtoMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import protocol.ChannelResponses
import protocol.Packets
import protocol.SessEvent
import protocol.SessionApi
import tv.athena.live.LiveFixture
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.IDataCallback
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** R5: the start-live component joins the signal channel of the room and sends its session requests there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseStartLiveTest {

    private val server = LiveFixture.server
    private lateinit var api: IBaseStartLiveComponentApi

    @Before
    fun setUp() {
        api = LiveFixture.platform().getStartLiveApi()
    }

    private fun <T> resultOf(send: (IDataCallback<T>) -> Unit): Any = LiveFixture.await("the session answer") { done ->
        send(object : IDataCallback<T> {
            override fun onDataLoaded(result: T) = done(result as Any)
            override fun onDataNotAvailable(code: Int, message: String) = done("$code $message")
        })
    }

    @Test
    fun joinsTheChannelThenPutsTheAnchorOnTopOfTheMicQueue() {
        val joined = resultOf<IAthLiveRoom.JoinResult> { api.joinSignalChannel(2001L, 2002L, null, 0, 0, null, it) }
            as IAthLiveRoom.JoinResult
        assertEquals(0, joined.code)
        assertEquals("2001" to "2002", joined.sid to joined.subSid)

        val mode = Packets.SparseBytesPacket(2001L, 2002L).apply { putBytes(8196, "7".toByteArray()) }
        assertEquals(0, (resultOf<SessEvent.SessInfoExtEvent> { api.updateChInfo(mode, it) } as SessEvent.SessInfoExtEvent).resultCode)
        assertEquals("7", String(server.channel(2001L).properties[8196]!!))

        resultOf<SessEvent.SessInfoExtEvent> { api.micAdd2TopFirst(Packets.UidTimeStatePacket(2001L, 77L, 0), it) }
        val queue = resultOf<ChannelResponses.MicQueueListResp> { api.requestMicQueueList(2001L, it) } as ChannelResponses.MicQueueListResp
        assertEquals(listOf(77L), queue.micUidList())

        api.leaveSignalChannel()
        LiveFixture.waitFor("the channel is left") { server.requests.last() == "sess SidPacket" }
        assertTrue(server.channel(2001L).members.isEmpty())
    }

    @Test
    fun theTopQueueTimeGoesOutWithItsRequest() {
        resultOf<IAthLiveRoom.JoinResult> { api.joinSignalChannel(2003L, 2004L, null, 0, 0, null, it) }
        val proto = ServiceLocator.getService<IProtoMgr>(IProtoMgr::class.java)!!
        val sent = CopyOnWriteArrayList<Any?>()
        val sess = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionApi::class.java)) { _, m, args ->
            if (m.name == "sendRequest") sent += args[0]
            m.invoke(proto.sess, *args.orEmpty())
        }
        val recording = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IProtoMgr::class.java)) { _, m, args ->
            if (m.name == "getSess") sess else m.invoke(proto, *args.orEmpty())
        } as IProtoMgr
        ServiceLocator.register(IProtoMgr::class.java) { recording }
        try {
            api.setTopQueueTime(2003L, 30)
        } finally {
            ServiceLocator.register(IProtoMgr::class.java) { proto }
        }
        assertEquals(listOf(30), sent.map { (it as Packets.TimeStatePacket).time })
        api.leaveSignalChannel()
    }
}
