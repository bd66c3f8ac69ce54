package tv.athena.live.streamanagerchor

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.entity.ChannelNum
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.streamanagerchor.bean.LiveMeta
import tv.athena.live.streamanagerchor.service.FlowGetLiveMeta
import tv.athena.live.streamanagerchor.service.OpGetAnchorMeta

/** R7: once the engine sends, the anchor's streams are announced to the stream service; stopping withdraws them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PublisherTest {

    private val server = LiveFixture.server
    private lateinit var api: IYYLiveComponentApi

    @Before
    fun setUp() {
        api = LiveFixture.platform().getYYLiveApi()
    }

    @Test
    fun theAnchorsStreamsAreAnnouncedWhileItPublishes() {
        var started = false
        api.startLive(StartLiveParam().apply { uid = 4004L; channelInfo = ChannelNum("4001") }, object : AbsLiveCallback() {
            override fun onSuccess() { started = true }
        })
        LiveFixture.waitFor("the streams are announced") {
            started && server.publishes[4004L]?.attrs?.map { it.thunderStream.thunderType }?.toSet() == setOf(1, 2)
        }
        val publish = server.publishes[4004L]!!
        assertEquals("4001" to "4001", publish.topSid to publish.subSid)
        assertEquals(setOf("4001" to "4004"), publish.attrs.map { it.thunderStream.thunderRoom to it.thunderStream.thunderUid }.toSet())

        api.stopLive()
        LiveFixture.waitFor("the streams are withdrawn") { server.publishes[4004L] == null }
    }

    @Test
    fun streamNamesWithoutTheDefaultOnesFailTheFetch() {
        var failed = false
        val purpose = OpGetAnchorMeta.ForLiveMeta(object : FlowGetLiveMeta.Flow {
            override fun onLiveMeta(liveMeta: LiveMeta) {}
            override fun onFailure() { failed = true }
        })
        purpose.applyConfig(mapOf(purpose.key()[0] to "{\"stream\":{}}"))
        assertTrue("the fetch neither succeeds nor fails", failed)
    }
}
