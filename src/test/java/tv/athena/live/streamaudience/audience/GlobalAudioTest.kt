package tv.athena.live.streamaudience.audience

import android.app.Application
import android.os.Looper
import com.google.protobuf.nano.MessageNano
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StreamManagerStandIn
import tv.athena.live.streamaudience.Audience
import tv.athena.live.streamaudience.AudienceProvider
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.protocol.nano.StreamAudioBc2CThunder
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.protocol.nano.StreamCommon
import tv.athena.live.streambase.services.TestSvcChannel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * A13: the channel's global audio controls (who is to be heard across channels) reach the
 * Audience's handlers from the service's broadcasts and from the query for the current ones; a
 * broadcast is passed on once per revision.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalAudioTest {

    private val standIn = StreamManagerStandIn()
    private val svc = TestSvcChannel()
    private val live = YLKLive()
    private lateinit var audience: Audience
    private val controls = CopyOnWriteArrayList<GlobalAudioControlInfo>()
    private val streamsAdded = CopyOnWriteArrayList<Set<LiveInfo>>()

    @Before
    fun start() {
        TestSvcChannel.appStart()
        Env.getInstance().init(RuntimeEnvironment.getApplication(), AppNames("app", "biz"), "1.0", "1.0",
            AppIdSet(1, 2), 0L, false, CompatParam(), false, false, false)
        svc.install()
        // streams come over HTTP (the signalling SDK is not started), service data over the channel
        Env.getInstance().setHasInitSignal(false)
        standIn.start()
        val streams = StreamCliMsg2CThunder.ChannelStreamInfo()
        streams.uid = 42L
        streams.streams = arrayOf(StreamCliMsg2CThunder.StreamInfo2().apply {
            define = 3
            streamType = 2
            uid = 42L
            sid = "app"
            streamName = "video-42"
            groupId = "group-42"
            json = """{"rate":1200,"encoderType":100,"width":720,"height":1280,"fps":30,"source":0}"""
        })
        standIn.publish("100", "200", streams)
        AudienceProvider.addLive(live)
        audience = AudienceProvider.getAudience(live)!!
        audience.addEventHandler(object : EmptyAudienceEventHandler() {
            override fun onGlobalChannelAudioBroadcast(info: GlobalAudioControlInfo?) {
                controls += info!!
            }

            override fun onLiveInfoAdded(newLiveInfos: Set<LiveInfo>?) {
                streamsAdded += newLiveInfos.orEmpty()
            }
        })
        assertEquals(0, live.join(7L, "100", "200"))
        assertTrue("the channel's streams came", waitUntil { streamsAdded.isNotEmpty() })
        idle()
    }

    @After
    fun stop() {
        live.leave()
        idle()
        standIn.stop()
        svc.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

    private fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        return done()
    }

    private fun notice(top: String, status: Int, revision: Long): ByteArray {
        val message = StreamAudioBc2CThunder.ChannelAudioRegisteNotifyMessage()
        message.channelName = top
        message.streamName = "300"
        message.status = status
        message.uid = revision
        message.count = 4
        message.header = StreamCommon.CommonHeader().apply {
            uid = "9"
            streamName = "room-9"
        }
        return MessageNano.toByteArray(message)
    }

    @Test
    fun aBroadcastControlIsPassedOnOncePerRevision() {
        svc.broadcast(Env.portMedia, 9807, 5, notice("100", 2, 1L))
        assertTrue(waitUntil { controls.size == 1 })
        assertTrue(controls[0].register)
        assertEquals(4, controls[0].roleMask)
        assertEquals("9", controls[0].audioSubInfo.uid)
        assertEquals("room-9", controls[0].audioSubInfo.sid)

        svc.broadcast(Env.portMedia, 9807, 5, notice("100", 2, 1L))
        svc.broadcast(Env.portMedia, 9807, 5, notice("555", 2, 2L))
        svc.broadcast(Env.portMedia, 9807, 5, notice("100", 1, 1L))
        assertTrue(waitUntil { controls.size == 2 })
        idle()
        assertEquals("a repeat and another channel's notice are dropped", 2, controls.size)
        assertFalse("unregistering has its own revisions", controls[1].register)
    }

    @Test
    fun theQueryBringsTheCurrentControls() {
        audience.qryGlobalAudioInfo()
        assertTrue(waitUntil { svc.sent().any { it.max == 9807 && it.min == 5 } })
        val answer = StreamAudioBc2CThunder.PQueryTidAllAudioRsp()
        answer.infos = arrayOf(StreamAudioBc2CThunder.RegisteAudioInfo().apply {
            channelName = "100"
            uid = 3L
            status = 2
            header = StreamCommon.CommonHeader().apply {
                uid = "9"
                roomId = "room-9"
            }
        })
        svc.answer(svc.last(9807, 5), 6, MessageNano.toByteArray(answer))
        assertTrue(waitUntil { controls.isNotEmpty() })
        assertEquals("9", controls.single().audioSubInfo.uid)
        assertEquals("room-9", controls.single().audioSubInfo.sid)
        assertTrue(controls.single().register)
    }
}
