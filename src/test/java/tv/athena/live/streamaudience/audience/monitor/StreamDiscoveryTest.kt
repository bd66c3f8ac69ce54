package tv.athena.live.streamaudience.audience.monitor

import tv.athena.live.streambase.services.TestSvcChannel
import acceptance.AcceptanceRules
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StreamManagerStandIn
import stream.query.ChannelStreamQueryRequest
import tv.athena.live.streamaudience.AudienceProvider
import tv.athena.live.streamaudience.audience.EmptyAudienceEventHandler
import tv.athena.live.streamaudience.audience.opbase.OpBaseQueryStreamInfoV2
import tv.athena.live.streamaudience.audience.services.OpUpdateStreamInfoV2
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streamaudience.model.TransConfig
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.abtest.BusinessAbTest
import tv.athena.live.streambase.http.HttpManager
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.model.IPreloadEntry
import tv.athena.live.streambase.model.YLKJoinParams
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.services.core.Pack
import com.google.protobuf.nano.MessageNano
import org.json.JSONObject
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * A3 and A7: joining a channel (YLKLive) and discovering its streams with the HTTP stream query
 * against the stream-manager stand-in (ChannelStreamQueryRequest → LiveInfoFactoryV2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreamDiscoveryTest {

    @Before
    fun initEnv() {
        TestSvcChannel.appStart()
        Env.getInstance().init(RuntimeEnvironment.getApplication(), AppNames("app", "biz"), "1.0", "1.0",
            AppIdSet(1, 2), 0L, false, CompatParam(), false, false, false)
    }

    private fun viewerVideo(uid: Long, width: Int): StreamCliMsg2CThunder.StreamInfo2 {
        val info = StreamCliMsg2CThunder.StreamInfo2()
        info.define = 3
        info.streamType = 2
        info.uid = uid
        info.sid = "app"
        info.streamName = "video-$uid"
        info.groupId = "group-$uid"
        info.json = """{"rate":1200,"encoderType":100,"width":$width,"height":1280,"fps":30,"source":0}"""
        return info
    }

    @Test
    fun joinChecksItsParamsAndSetsTheChannel() {
        val live = YLKLive()
        assertEquals(3004, live.join(0L, "100", "200"))
        assertEquals(2001, live.join(7L, "", "200"))
        assertEquals(0, live.join(7L, "100", "200"))
        assertEquals(Channel("100", "200"), live.channel)
        assertEquals(7L, live.uid)
        live.leave()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(live.channel)
    }

    @Test
    fun theStreamUpdateQueryCarriesTheBusinessAbTestMap() {
        BusinessAbTest.getInstance().setAbTestMap(mapOf(7 to "b"))
        try {
            val pack = Pack()
            OpUpdateStreamInfoV2(YLKLive(), false, 100L, 200L, null).packRequest(pack)
            val sent = MessageNano.mergeFrom(StreamCliMsg2CThunder.ChannelStreamsUpdateRequest(), pack.toBytes())
            assertEquals("b", JSONObject(sent.clientAttr.ext3).getString("7"))
        } finally {
            BusinessAbTest.getInstance().setAbTestMap(null)
        }
    }

    @Test
    fun theHttpStreamQueryBringsTheChannelsViewerStreams() {
        val standIn = StreamManagerStandIn().start()
        val live = YLKLive()
        try {
            val streams = StreamCliMsg2CThunder.ChannelStreamInfo()
            streams.uid = 42L
            streams.streams = arrayOf(viewerVideo(42L, 720))
            standIn.publish("100", "200", streams)
            assertEquals(0, live.join(7L, "100", "200"))

            val viewers = CompletableFuture<Set<LiveInfo>>()
            HttpManager.execute(ChannelStreamQueryRequest(live, true, false, 0, object : OpBaseQueryStreamInfoV2.Completion {
                override fun onResponse(
                    ext: ByteArray?, uid: Long, channelInfo: Channel?, rulesObj: AcceptanceRules?,
                    anchorStreamBundle: MutableList<LiveInfo>?, audienceStreamBundle: MutableSet<LiveInfo>?,
                    groupStreamBundle: MutableList<GroupInfo>?, metaData: MutableMap<Long, MutableMap<Short, Long>>?,
                    buzInfoList: MutableMap<BuzInfoKey, BuzInfo>?, transConfig: MutableSet<TransConfig>?,
                    avpInfoRes_streamLineInfo: StreamLineInfo?
                ) {
                    viewers.complete(audienceStreamBundle ?: emptySet())
                }

                override fun onError(err: String?) {
                    viewers.completeExceptionally(IllegalStateException(err))
                }
            }))
            val result = viewers.get(10, TimeUnit.SECONDS)
            assertEquals(1, result.size)
            val video = result.first().streamInfoList.first().video
            assertEquals(720, video.width)
            assertEquals(42L, live.lastUid)
            val sent = standIn.requests.single()
            assertEquals("100", sent.header.topStr)
            assertEquals("200", sent.header.subStr)
        } finally {
            live.leave()
            shadowOf(Looper.getMainLooper()).idle()
            standIn.stop()
        }
    }

    @Test
    fun visibilityRulesDropTheStreamsTheyDoNotAllow() {
        val rule = StreamCliMsg2CThunder.StreamVisibilityRule()
        rule.defineRegion = StreamCliMsg2CThunder.FieldRegion()
        rule.defineRegion.regionType = 0
        rule.defineRegion.integerRegion = StreamCliMsg2CThunder.IntegerRegion()
        rule.defineRegion.integerRegion.range = StreamCliMsg2CThunder.Range()
        rule.defineRegion.integerRegion.range.min = 1
        rule.defineRegion.integerRegion.range.max = 2
        val streams = StreamCliMsg2CThunder.ChannelStreamInfo()
        streams.streams = arrayOf(viewerVideo(42L, 720))

        val open = LiveInfoFactoryV2.buildStreamBundle(AcceptanceRules.createDefault(7L), 7L, streams)
        assertEquals(1, (open["AudienceStream"] as Set<*>).size)
        val filtered = LiveInfoFactoryV2.buildStreamBundle(AcceptanceRules(arrayOf(rule), 7L), 7L, streams)
        assertTrue((filtered["AudienceStream"] as Set<*>).isEmpty())
    }

    @Test
    fun afterAFastPlayEachHandlerIsGivenTheStreamsOnce() {
        val standIn = StreamManagerStandIn().start()
        val live = YLKLive().also { AudienceProvider.addLive(it) }
        Env.getInstance().setHasInitSignal(false)
        try {
            val streams = StreamCliMsg2CThunder.ChannelStreamInfo()
            streams.uid = 42L
            streams.streams = arrayOf(viewerVideo(42L, 720).apply {
                json = json.dropLast(1) + ""","gear_info":{"gear":2,"name":"hd","seq":200}}"""
            })
            standIn.publish("100", "200", streams)
            // the stream and its line as the app already knows them, played before the join
            @Suppress("UNCHECKED_CAST")
            val known = (LiveInfoFactoryV2.buildStreamBundle(AcceptanceRules.createDefault(7L), 7L, streams)["AudienceStream"] as Set<LiveInfo>).single()
            known.streamInfoList.single().lineHasUrl = StreamLineInfo.Line(1, "video-42")
            val added = List(2) { CopyOnWriteArrayList<Set<LiveInfo>>() }
            val opened = List(2) { CompletableFuture<Boolean>() }
            for (i in 0..1) {
                AudienceProvider.getAudience(live)!!.addEventHandler(object : EmptyAudienceEventHandler() {
                    override fun onLiveInfoAdded(infos: Set<LiveInfo>?) {
                        added[i] += HashSet(infos.orEmpty())
                    }

                    override fun onUpdateMetaData(map: Map<Long, Map<Short, Long>>?) {
                        opened[i].complete(true)
                    }
                })
            }
            val params = YLKJoinParams().apply {
                uid = 7L
                topStr = "100"
                subStr = "200"
                json = "{}"
                streamPreloadEntry = object : IPreloadEntry {
                    override fun getPreloadKeys(): Set<Any> = setOf(known)
                    override fun getPriority() = 1
                }
            }
            assertEquals(0, live.join(params))
            val end = System.currentTimeMillis() + 5000
            while (!opened.all { it.isDone } && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
                Thread.sleep(5)
            }
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            assertTrue(opened.all { it.isDone })
            assertEquals(listOf(1, 1), added.map { it.size })
        } finally {
            live.leave()
            shadowOf(Looper.getMainLooper()).idle()
            standIn.stop()
        }
    }
}
