package tv.athena.live.streamaudience.audience

import tv.athena.live.streambase.services.TestSvcChannel
import acceptance.AcceptanceRules
import android.app.Application
import app.host.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.athena.live.streamaudience.audience.monitor.LiveInfoFactoryV2
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.protocol.nano.StreamCommon
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas
import tv.athena.live.thunderimpl.AthThunderEngineImpl
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A11: the multi-seat player shows each user's media stream on the seat the app gives that user,
 * and stops the streams it is told to drop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiLivePlayerTest {

    /** What the media engine was asked to show (uid to seat) and which remote videos it turned on or off. */
    private val canvases = CopyOnWriteArrayList<Pair<String, Int>>()
    private val videos = CopyOnWriteArrayList<Pair<String, Boolean>>()
    private lateinit var player: MultiLivePlayer

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        TestSvcChannel.appStart()
        Env.getInstance().init(app, AppNames("app", "biz"), "1.0", "1.0", AppIdSet(1, 2), 0L, false,
            CompatParam(), false, false, false)
        ServiceLocator.register(IAthThunderEngineApi::class.java) {
            object : AthThunderEngineImpl() {
                override fun setRemoteVideoCanvas(canvas: AthThunderVideoCanvas?): Int {
                    canvases += canvas!!.mUid to canvas.mSeatIndex
                    return super.setRemoteVideoCanvas(canvas)
                }

                override fun stopRemoteVideoStream(uid: String?, mute: Boolean): Int {
                    videos += uid!! to mute
                    return super.stopRemoteVideoStream(uid, mute)
                }
            }
        }
        ThunderManager.getInstance().init(app, "1001", 0L, null)
        val seats = (0..3).map { AthThunderMultiVideoViewCoordinate().apply { mIndex = it } }
        player = MultiLivePlayer(seats, null, null, YLKLive())
        player.setRequestUpdateSeat2(object : MultiLivePlayer.RequestUpdateSeatHandler {
            override fun getSeatByUid(uid: Long) = if (uid == 42L) 2 else -1
        })
    }

    @After
    fun stop() {
        player.destroy()
        ThunderManager.getInstance().deInit()
    }

    /** A user's (an anchor's) video as the stream query brings it, in media room r1. */
    private fun userVideo(uid: Long): LiveInfo {
        val stream = StreamCliMsg2CThunder.StreamInfo2()
        stream.define = 1
        stream.streamType = 2
        stream.uid = uid
        stream.sid = "app"
        stream.streamName = "video-$uid"
        stream.groupId = "group-$uid"
        stream.json = """{"rate":1200,"encoderType":100,"width":720,"height":1280,"fps":30,"source":0}"""
        stream.header = StreamCommon.CommonHeader().apply {
            roomId = "r1"
            this.uid = uid.toString()
        }
        val streams = StreamCliMsg2CThunder.ChannelStreamInfo()
        streams.streams = arrayOf(stream)
        @Suppress("UNCHECKED_CAST")
        val anchors = LiveInfoFactoryV2.buildStreamBundle(AcceptanceRules.createDefault(7L), 7L, streams)["AnchorStream"] as List<LiveInfo>
        return anchors.single()
    }

    @Test
    fun eachUsersVideoIsShownOnTheirSeatAndStoppedWhenDropped() {
        val seated = userVideo(42L)
        assertEquals(0, player.addLiveInfos2(setOf(seated)))

        assertTrue(videos.contains("42" to false))
        assertEquals(listOf("42" to 2), canvases)

        assertEquals(0, player.removeLiveInfos(setOf(seated)))
        assertEquals("42" to true, videos.last())
    }

    @Test
    fun aUserWithoutASeatIsNotShown() {
        player.addLiveInfos2(setOf(userVideo(43L)))
        assertTrue(canvases.isEmpty())
    }

    @Test
    fun aUserWhoseStreamsHaveNotComeYetIsAdded() {
        assertEquals(0, player.addLiveInfos2(setOf(LiveInfo(44L, 0, 0, emptyList(), false))))
    }
}
