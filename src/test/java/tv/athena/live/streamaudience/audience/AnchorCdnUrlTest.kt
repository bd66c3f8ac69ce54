package tv.athena.live.streamaudience.audience

import tv.athena.live.streambase.services.TestSvcChannel
import android.app.Application
import android.os.Looper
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
import standin.StreamManagerStandIn
import tv.athena.live.streamaudience.AudienceProvider
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.ClientRole
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * A14: an anchor's Audience hands the CDN url its own stream is watched at, from the stream query
 * that joining the channel starts, to the callback set on its AnchorCdnUrlManager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnchorCdnUrlTest {

    private val standIn = StreamManagerStandIn()
    private val live = YLKLive()
    private val urls = CopyOnWriteArrayList<String>()

    @Before
    fun start() {
        TestSvcChannel.appStart()
        Env.getInstance().init(RuntimeEnvironment.getApplication(), AppNames("app", "biz"), "1.0", "1.0",
            AppIdSet(1, 2), 0L, false, CompatParam(), false, false, false)
        standIn.start()
        val streams = StreamCliMsg2CThunder.ChannelStreamInfo()
        streams.uid = 7L
        streams.streams = arrayOf(StreamCliMsg2CThunder.StreamInfo2().apply {
            define = 3
            streamType = 2
            uid = 7L
            sid = "app"
            streamName = "video-7"
            groupId = "group-7"
            json = """{"rate":1200,"encoderType":100,"width":720,"height":1280,"fps":30,"source":0}"""
        })
        val layout = StreamCliMsg2CThunder.AvpInfoRes()
        layout.lineInfoMap = mutableMapOf("group-7" to StreamCliMsg2CThunder.LineAddressInfo().apply {
            lineIndex = 1
            url = "stage-1"
            cdnInfo = StreamCliMsg2CThunder.CdnStreamUrlInfo().apply { streamUrl = "http://cdn.example/live/group-7.flv" }
        })
        standIn.publish("100", "200", streams, layout)
        AudienceProvider.addLive(live)
    }

    @After
    fun stop() {
        live.leave()
        shadowOf(Looper.getMainLooper()).idle()
        standIn.stop()
    }

    private fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        return done()
    }

    private fun joinAs(role: ClientRole) {
        live.changeRole(role, null)
        assertTrue(waitUntil { live.role == role })
        AudienceProvider.getAudience(live)!!.cdnUrlManager.setCdnUrlCallback(object : AnchorCdnUrlManager.Callback {
            override fun onCdnUrl(url: String) {
                urls += url
            }
        })
        assertEquals(0, live.join(7L, "100", "200"))
    }

    @Test
    fun theAnchorHearsTheCdnUrlOfItsStream() {
        joinAs(ClientRole.Anchor)
        assertTrue("no url came", waitUntil { urls.isNotEmpty() })
        assertEquals("http://cdn.example/live/group-7.flv", urls.first())
    }

    @Test
    fun aViewerIsToldNothing() {
        joinAs(ClientRole.Audience)
        assertTrue("the channel's streams were queried", waitUntil { standIn.requests.isNotEmpty() })
        waitUntil(500) { urls.isNotEmpty() }
        assertTrue(urls.isEmpty())
    }
}
