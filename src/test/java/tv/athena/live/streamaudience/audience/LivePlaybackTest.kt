package tv.athena.live.streamaudience.audience

import tv.athena.live.streambase.services.TestSvcChannel
import acceptance.AcceptanceRules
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
import stream.query.ChannelStreamQueryRequest
import tv.athena.live.streamaudience.AudienceProvider
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.LiveAudienceServiceRegistry
import tv.athena.live.streamaudience.audience.opbase.OpBaseQueryStreamInfoV2
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streamaudience.model.TransConfig
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.http.HttpManager
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * A8: a viewer's player plays the channel's stream from the CDN line the stream query brought
 * (AudiencePlayer → MediaViewProxy → CdnMediaPlayerImpl), which it announces on the player
 * message bus.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePlaybackTest {

    private val standIn = StreamManagerStandIn()
    private val live = YLKLive().also { AudienceProvider.addLive(it) }
    private val lines = CopyOnWriteArrayList<PlayerMessageModels.CdnPlayLineInfo>()
    private val listener = object : PlayerMessageCenter.PlayerMessageListener {
        override fun preCheck(msg: PlayerMessage) = true
        override fun getChannel(): Channel? = live.channel
        override fun onMessage(msg: PlayerMessage) {
            (msg.data as? PlayerMessageModels.CdnPlayLineInfo)?.let { lines += it }
        }
    }

    @Before
    fun start() {
        TestSvcChannel.appStart()
        Env.getInstance().init(RuntimeEnvironment.getApplication(), AppNames("app", "biz"), "1.0", "1.0",
            AppIdSet(1, 2), 0L, false, CompatParam(), false, false, false)
        LiveAudienceServiceRegistry.register()
        standIn.start()
        PlayerMessageCenter.INSTANCE.register(listener)
    }

    @After
    fun stop() {
        PlayerMessageCenter.INSTANCE.unRegister(listener)
        live.leave()
        shadowOf(Looper.getMainLooper()).idle()
        standIn.stop()
    }

    private fun video(uid: Long): StreamCliMsg2CThunder.StreamInfo2 {
        val info = StreamCliMsg2CThunder.StreamInfo2()
        info.define = 3
        info.streamType = 2
        info.uid = uid
        info.sid = "app"
        info.streamName = "video-$uid"
        info.groupId = "group-$uid"
        info.json = """{"rate":1200,"encoderType":100,"width":720,"height":1280,"fps":30,"source":0}"""
        return info
    }

    private fun cdnLine(no: Int, url: String): StreamCliMsg2CThunder.LineAddressInfo {
        val line = StreamCliMsg2CThunder.LineAddressInfo()
        line.lineIndex = no
        line.url = "stage-1"
        line.cdnInfo = StreamCliMsg2CThunder.CdnStreamUrlInfo()
        line.cdnInfo.streamUrl = url
        return line
    }

    /** The channel's viewer streams as the HTTP stream query brings them. */
    private fun queryViewerStreams(): Set<LiveInfo> {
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
        return viewers.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun thePlayerPlaysTheStreamFromItsCdnLine() {
        val streams = StreamCliMsg2CThunder.ChannelStreamInfo()
        streams.uid = 42L
        streams.streams = arrayOf(video(42L))
        val layout = StreamCliMsg2CThunder.AvpInfoRes()
        layout.lineInfoMap = mutableMapOf("group-42" to cdnLine(1, "http://cdn.example/live/group-42.flv"))
        standIn.publish("100", "200", streams, layout)
        assertEquals(0, live.join(7L, "100", "200"))

        val player = AudiencePlayer(queryViewerStreams(), live, "")
        assertEquals(0, player.startPlay(ILivePlayer.MediaKind.ALL))
        shadowOf(Looper.getMainLooper()).idle()

        val played = lines.single()
        assertTrue(played.finalUrl, played.finalUrl.startsWith("http://cdn.example/live/group-42.flv"))
        assertEquals(1, player.getCurLineNum())
        assertTrue(player.isPlaying)
        player.destroy()
    }
}
