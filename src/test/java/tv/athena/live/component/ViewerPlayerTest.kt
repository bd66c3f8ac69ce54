package tv.athena.live.component

import android.app.Application
import app.host.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StreamManagerStandIn
import tv.athena.live.LiveFixture
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.api.entity.StartVideoParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.ISimpleMainPlayerApi
import tv.athena.live.api.videoid.MixVideoId
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** R16: a viewer in a channel starts a player, which plays the channel's stream from its CDN line. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewerPlayerTest {

    private val streams = StreamManagerStandIn()
    private val lines = CopyOnWriteArrayList<String>()
    private val listener = object : PlayerMessageCenter.PlayerMessageListener {
        override fun preCheck(msg: PlayerMessage) = true
        override fun getChannel(): Channel? = Channel("6001", "6002")
        override fun onMessage(msg: PlayerMessage) {
            (msg.data as? PlayerMessageModels.CdnPlayLineInfo)?.let { lines += it.finalUrl }
        }
    }
    private var channelApi: ILiveKitChannelComponentApi? = null

    @After
    fun tearDown() {
        channelApi?.leave()
        PlayerMessageCenter.INSTANCE.unRegister(listener)
        streams.stop()
    }

    @Test
    fun aViewersPlayerPlaysTheChannelsStreamFromItsCdnLine() {
        val room = LiveFixture.platform().getAthLiveRoom()
        streams.start()
        PlayerMessageCenter.INSTANCE.register(listener)
        val published = StreamCliMsg2CThunder.ChannelStreamInfo().apply {
            uid = 66L
            this.streams = arrayOf(StreamCliMsg2CThunder.StreamInfo2().apply {
                define = 3; streamType = 2; uid = 66L; sid = "app"; streamName = "video-66"; groupId = "group-66"
                json = """{"rate":1200,"encoderType":100,"width":720,"height":1280,"fps":30,"source":0}"""
            })
        }
        val layout = StreamCliMsg2CThunder.AvpInfoRes().apply {
            lineInfoMap = mutableMapOf("group-66" to StreamCliMsg2CThunder.LineAddressInfo().apply {
                lineIndex = 1; url = "stage-1"
                cdnInfo = StreamCliMsg2CThunder.CdnStreamUrlInfo().apply { streamUrl = "http://cdn.example/live/group-66.flv" }
            })
        }
        streams.publish("6001", "6002", published, layout)

        channelApi = room.getLiveRoomComponentApi(ILiveKitChannelComponentApi::class.java)
        // a viewer watches as audience (an earlier live in this room may have left it anchor)
        LiveFixture.setRole(channelApi!!, ClientRole.AUDIENCE)
        assertTrue(channelApi!!.join(JoinChannelParam(6006L, 6001L, 6002L)))
        val player = room.getLiveRoomComponentApi(IYYViewerComponentApi::class.java).createViewerPlayer(null)
        player.init()
        player.startPlay(StartVideoParams(MixVideoId(), VideoGearInfo(3, "high", 0, 1200), 1, 0))

        LiveFixture.waitFor("the channel's stream plays") { lines.any { it.startsWith("http://cdn.example/live/group-66.flv") } }
        player.stopPlay(false)
        player.release(true)
    }

    /** A main player made on an engine whose player records each call it gets, as name[arguments]. */
    private fun simpleMainPlayerRecordingInto(calls: MutableList<String>): ISimpleMainPlayerApi {
        fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T = type.cast(
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                answer(method.name, args?.toList().orEmpty()) ?: when (method.returnType) {
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    else -> null
                }
            })
        val player = fake(IAthLiveMediaPlayer::class.java) { name, args -> calls += "$name$args"; null }
        val engine = fake(IAthLivePlayerEngine::class.java) { name, _ -> if (name == "createPlayer") player else null }
        val viewer = LiveFixture.platform().getAthLiveRoom().getLiveRoomComponentApi(IYYViewerComponentApi::class.java)
        val started = ServiceLocator.getService<IAthLivePlayerEngine>(IAthLivePlayerEngine::class.java)!!
        ServiceLocator.register(IAthLivePlayerEngine::class.java) { engine }
        try {
            return viewer.createSimpleMainPlayer().also { calls.clear() }
        } finally {
            ServiceLocator.register(IAthLivePlayerEngine::class.java) { started }
        }
    }

    @Test
    fun theMainPlayersPauseAndResumePauseAndResumeItsPlayer() {
        val calls = CopyOnWriteArrayList<String>()
        val player = simpleMainPlayerRecordingInto(calls)
        player.pausePlay()
        player.resumePlay()
        assertEquals(listOf("pause[]", "resume[]"), calls)
    }

    @Test
    fun theMainPlayersScaleModeReachesItsPlayersScale() {
        val calls = CopyOnWriteArrayList<String>()
        simpleMainPlayerRecordingInto(calls).setScaleMode(VideoScaleMode.ASPECT_FIT)
        assertEquals(listOf("setScaleMode[1]"), calls)
    }
}
