package tv.athena.live.stream

import android.app.Application
import android.os.Looper
import app.host.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder
import tv.athena.live.api.entity.ChannelNum
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.api.stream.AbsPublisherEventHandlerEx
import tv.athena.live.api.stream.param.ForwardStreamParam
import tv.athena.live.api.stream.param.PublishStreamParam
import tv.athena.live.component.LiveKitChannelComponent
import tv.athena.live.component.LiveKitChannelComponentApiImpl
import tv.athena.live.streamanagerchor.Publisher
import tv.athena.live.streamanagerchor.bean.AudioState
import tv.athena.live.streamanagerchor.bean.VideoState
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.model.YLKInitParams
import tv.athena.live.streambase.services.TestSvcChannel
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.thunderimpl.AthThunderEngineImpl
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * A18: the publish API starts the anchor's audio in the joined channel: it takes the anchor role,
 * tells its handlers, hands the business name and version to the publisher and starts publishing;
 * video starts with the stream config of its type, and a second start only switches quality.
 * The forward API registers the channels it forwards to, and stopping one asks the stream service
 * to stop the transfer to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveStreamPublishTest {

    private val svc = TestSvcChannel()
    private lateinit var channel: LiveKitChannelComponentApiImpl
    private lateinit var publisher: Publisher
    private lateinit var api: LiveStreamPublishApiImpl
    private val started = CopyOnWriteArrayList<Int>()

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.register(IAthThunderEngineApi::class.java) { AthThunderEngineImpl() }
        svc.install()
        YLKEngine.getInstance().init(YLKInitParams(app, 1001, 0, false, "app", "biz", "1.0", CompatParam()))
        channel = LiveKitChannelComponentApiImpl(LiveKitChannelComponent())
        publisher = Publisher(channel.getYLKLive() as YLKLive)
        api = LiveStreamPublishApiImpl(publisher, channel)
        api.addPublisherEventHandler(object : AbsPublisherEventHandlerEx() {
            override fun onStartPublish(code: Int) {
                started += code
            }
        })
        assertTrue(channel.join(JoinChannelParam(7L, 100L, 200L)))
        waitUntil { channel.getYLKLive().channel != null }
    }

    @After
    fun stop() {
        api.stopAudioPublish()
        channel.leave()
        shadowOf(Looper.getMainLooper()).idle()
        svc.close()
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun anAudioPublishTakesTheAnchorRoleAndStartsPublishing() {
        assertEquals(0, api.startAudioPublish(true))
        assertEquals(listOf(1), started)
        assertTrue(publisher.hasParam("busi_extend"))
        waitUntil { channel.getClientRole() == ClientRole.ANCHOR }
        waitUntil { publisher.getAudioState() != AudioState.Idle }
    }

    @Test
    fun aVideoPublishStartsOnceAndAgainIsAQualitySwitch() {
        assertEquals(0, api.startVideoPublish(PublishStreamParam()))
        assertEquals(listOf(2), started)
        waitUntil { publisher.getVideoState() != VideoState.Idle }
        api.startVideoPublish(PublishStreamParam())
        assertEquals(listOf(2), started)
        api.stopVideoPublish()
    }

    @Test
    fun aForwardedChannelIsStoppedAtTheStreamService() {
        val forward = ForwardStreamApiImpl(publisher, channel, api)
        assertEquals(0, api.startAudioPublish(true))
        // the stream service names the anchor's default streams
        waitUntil { svc.sent().any { it.max == 9700 && it.min == 51 } }
        val names = "{\"stream\":{\"default\":[{\"type\":2,\"stream_name\":\"v\"}," +
            "{\"type\":1,\"stream_name\":\"a\",\"stream_group\":\"g\"}]}}"
        svc.answer(svc.last(9700, 51), 52, MessageNano.toByteArray(StreamAnchor2CThunder.GetStreamConfigResp().apply {
            config = mapOf(Env.getInstance().getAppKeyConfig().anchorStreamThd to names)
        }))
        shadowOf(Looper.getMainLooper()).idle()
        val to = ChannelNum("300", "301", 2)
        assertEquals(0, forward.startForwardChannels(ForwardStreamParam().apply { channelNum = listOf(to) }))
        forward.stopForwardChannels(listOf(to), false)
        waitUntil { svc.sent().any { it.max == 9700 && it.min == 55 } }
        val stop = MessageNano.mergeFrom(StreamAnchor2CThunder.StopStreamReq(), svc.last(9700, 55).body)
        assertEquals(listOf("300" to "301"), stop.infos.map { it.toCid to it.toSid }.distinct())
    }
}
