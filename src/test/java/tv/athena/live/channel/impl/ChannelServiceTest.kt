package tv.athena.live.channel.impl

import android.app.Application
import android.os.Looper
import app.channel.event2.ChannelBaseEventArgs
import app.channel.event2.SendTextResultEventArgs
import app.channel.event2.UserProfileEventArgs
import app.host.ServiceLocator
import com.bratevik.api.IProtoMgr
import event.MediaEventListener
import event.StreamEventListener
import event.UidInfoSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import protocol.SessEvent
import request.ChannelRequests
import tv.athena.easysignal.SignalLauncher
import tv.athena.live.LiveFixture
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.IFuncApi
import tv.athena.live.channel.api.JoinResult
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.impl.linkmic.MicApiImpl
import java.lang.reflect.Proxy
import java.time.Duration

/** R19: the channel service joins a channel, its public text reaches the channel's members, and it leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelServiceTest {

    private val server = LiveFixture.server
    private lateinit var service: IChannelService

    @Before
    fun setUp() {
        LiveFixture.platform()
        service = ServiceLocator.getService(IChannelService::class.java)!!
    }

    private fun join(sid: Long, subSid: Long): Any = LiveFixture.await("the join result") { done ->
        service.channelApi!!.join(ChannelRequests.JoinRequest(sid, subSid), object : ChannelCallback<JoinResult> {
            override fun onSuccess(result: JoinResult) = done(result)
            override fun onFailure(code: Int, message: String?) = done("$code $message")
        })
    }

    @Test
    fun joinsSaysSomethingAndLeaves() {
        val heard = mutableListOf<UserProfileEventArgs>()
        var sent: SendTextResultEventArgs? = null
        service.publicTextApi!!.addEventHandler(object : MediaEventListener() {
            override fun onUserProfile(event: UserProfileEventArgs) { heard += event }
            override fun onChannelUpdate(event: SendTextResultEventArgs) { sent = event }
        })

        val joined = join(5001L, 5002L) as JoinResult
        assertTrue(joined.joinRes!!.isSuccess)
        assertTrue(service.channelApi!!.hasJoined())

        service.publicTextApi!!.sendText(ChannelRequests.TextReq(0, 5001L, 5002L, 5, "hello", null, null))
        LiveFixture.waitFor("the text comes back") { heard.isNotEmpty() && sent != null }
        assertEquals(0, sent!!.status)
        assertEquals(5001L to server.clientUid, heard.single().topSid to heard.single().uid)

        service.channelApi!!.leave()
        LiveFixture.waitFor("the channel is left") { server.channel(5001L).members.isEmpty() }
    }

    /** R19: micMoveTop puts a queued member on top; the mic listener hears the new queue and queryMicList returns it. */
    @Test
    fun micMoveTopReordersTheQueueTheListenerAndTheQueryGet() {
        val mic = service.micApi!!
        val heard = mutableListOf<List<Long>?>()
        mic.addEventHandler(object : StreamEventListener() {
            override fun onChannelBase(event: ChannelBaseEventArgs) { heard += event.memberUids }
        })
        join(5011L, 5012L)
        server.channel(5011L).micQueue.addAll(listOf(71L, 72L))

        val moved = LiveFixture.await<Any>("the move result") { done ->
            mic.micMoveTop(ChannelRequests.MicMoveTopReq(5011L, 72L), object : ChannelCallback<SessEvent.SessInfoExtEvent> {
                override fun onSuccess(result: SessEvent.SessInfoExtEvent) = done(result.resultCode)
                override fun onFailure(code: Int, message: String?) = done("$code $message")
            })
        }
        val queue = LiveFixture.await<Any>("the mic list") { done ->
            mic.queryMicList(ChannelRequests.MicListReq(5011L), object : ChannelCallback<ChannelBaseEventArgs> {
                override fun onSuccess(result: ChannelBaseEventArgs) = done(result.memberUids)
                override fun onFailure(code: Int, message: String?) = done("$code $message")
            })
        }
        assertEquals(0, moved)
        assertEquals(listOf(72L, 71L), queue)
        assertEquals(listOf(listOf(72L, 71L)), heard)
        service.channelApi!!.leave()
    }

    /** R19: a mic list query that no server answers tells its caller it failed. */
    @Test
    fun anUnansweredMicListQueryReportsItsFailure() {
        val started = ServiceLocator.getService<IProtoMgr>(IProtoMgr::class.java)!!
        // a signalling layer without its channels: the query never goes out, so no answer comes
        ServiceLocator.register(IProtoMgr::class.java) {
            Proxy.newProxyInstance(IProtoMgr::class.java.classLoader, arrayOf(IProtoMgr::class.java)) { _, _, _ -> null } as IProtoMgr
        }
        val launcher = try { SignalLauncher() } finally { ServiceLocator.register(IProtoMgr::class.java) { started } }
        val mic = MicApiImpl().apply {
            attach(object : IHostAbility {
                override val bzInfoProvider: UidInfoSource? = null
                override fun <T : IFuncApi?> getFuncApi(apiClass: Class<T>): T? = null
                override fun getSignalLauncher() = launcher
            })
        }
        var result: Any? = null
        mic.queryMicList(ChannelRequests.MicListReq(5021L), object : ChannelCallback<ChannelBaseEventArgs> {
            override fun onSuccess(args: ChannelBaseEventArgs) { result = args }
            override fun onFailure(code: Int, message: String?) { result = "$code $message" }
        })
        // the query and its two retries time out after 10, 20 and 30 seconds
        val end = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(10)
        }
        assertEquals("-1 timeout", result)
        mic.release()
        launcher.destroy()
    }
}
