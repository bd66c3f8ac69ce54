package liveinfo

import android.app.Application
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
import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import java.util.concurrent.CopyOnWriteArrayList

/** R17: the viewer's live-info list follows the channel's streams, and its video count is told to listeners. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveInfoTrackingTest {

    private val streams = StreamManagerStandIn()
    private var channelApi: ILiveKitChannelComponentApi? = null

    @After
    fun tearDown() {
        channelApi?.leave()
        streams.stop()
    }

    /** The channel's video for viewers (one source). */
    private fun viewerVideo() = StreamCliMsg2CThunder.StreamInfo2().apply {
        define = 3; streamType = 2; uid = 71L; sid = "app"; streamName = "mix-7001"; groupId = "group-mix"
        json = """{"rate":1200,"encoderType":100,"width":720,"height":1280,"fps":30,"source":0}"""
    }

    @Test
    fun theListHoldsTheChannelsStreamAndTheVideoCountFollows() {
        val room = LiveFixture.platform().getAthLiveRoom()
        streams.start()
        streams.publish("7001", "7002", StreamCliMsg2CThunder.ChannelStreamInfo().apply {
            uid = 71L
            this.streams = arrayOf(viewerVideo())
        })
        val liveInfo = room.getLiveRoomComponentApi(IYYViewerComponentApi::class.java).getLiveInfoApi()
        val counts = CopyOnWriteArrayList<Int>()
        val listener = object : VideoCountChangeListener {
            override fun onVideoCountChange(videoCount: Int) { counts += videoCount }
        }
        liveInfo.addVideoCountChangeListener(listener)
        try {
            channelApi = room.getLiveRoomComponentApi(ILiveKitChannelComponentApi::class.java)
            // a viewer watches as audience (an earlier live in this room may have left it anchor)
            LiveFixture.setRole(channelApi!!, ClientRole.AUDIENCE)
            assertTrue(channelApi!!.join(JoinChannelParam(7007L, 7001L, 7002L)))
            LiveFixture.waitFor("the channel's stream is known and counted") { liveInfo.getLiveInfoList().isNotEmpty() && counts.isNotEmpty() }
            assertTrue(liveInfo.getLiveInfoList().single().isMix)
            assertTrue(liveInfo.hasVideo())
            assertEquals(1, liveInfo.getVideoCount())
            assertEquals(1, counts.last())

            channelApi!!.leave()
            channelApi = null
            LiveFixture.waitFor("the streams are dropped with the channel and no video is counted") {
                liveInfo.getLiveInfoList().isEmpty() && counts.last() == 0
            }
        } finally {
            liveInfo.removeVideoCountChangeListener(listener)
        }
    }
}
