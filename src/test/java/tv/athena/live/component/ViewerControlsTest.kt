package tv.athena.live.component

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
import tv.athena.live.api.entity.StartVideoParams
import tv.athena.live.api.videoid.MixVideoId
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder

/** R18: the viewer's audio and video switches turn the playing players' audio and video off and on again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewerControlsTest {

    private val streams = StreamManagerStandIn()
    private var channelApi: ILiveKitChannelComponentApi? = null

    @After
    fun tearDown() {
        channelApi?.leave()
        streams.stop()
    }

    @Test
    fun theAudioAndVideoSwitchesReachThePlayingPlayer() {
        val room = LiveFixture.platform().getAthLiveRoom()
        streams.start()
        streams.publish("6101", "6102", StreamCliMsg2CThunder.ChannelStreamInfo().apply {
            uid = 61L
            this.streams = arrayOf(StreamCliMsg2CThunder.StreamInfo2().apply {
                define = 3; streamType = 2; uid = 61L; sid = "app"; streamName = "video-61"; groupId = "group-61"
                json = """{"rate":1200,"encoderType":100,"width":720,"height":1280,"fps":30,"source":0}"""
            })
        }, StreamCliMsg2CThunder.AvpInfoRes().apply {
            lineInfoMap = mutableMapOf("group-61" to StreamCliMsg2CThunder.LineAddressInfo().apply {
                lineIndex = 1; url = "stage-1"
                cdnInfo = StreamCliMsg2CThunder.CdnStreamUrlInfo().apply { streamUrl = "http://cdn.example/live/group-61.flv" }
            })
        })
        channelApi = room.getLiveRoomComponentApi(ILiveKitChannelComponentApi::class.java)
        // a viewer watches as audience (an earlier live in this room may have left it anchor)
        LiveFixture.setRole(channelApi!!, ClientRole.AUDIENCE)
        assertTrue(channelApi!!.join(JoinChannelParam(6106L, 6101L, 6102L)))
        val viewer = room.getLiveRoomComponentApi(IYYViewerComponentApi::class.java)
        val player = viewer.createViewerPlayer(null)
        player.init()
        player.startPlay(StartVideoParams(MixVideoId(), VideoGearInfo(3, "high", 0, 1200), 1, 0))
        LiveFixture.waitFor("the player plays") { player.isAudioEnable() && player.isVideoEnable() }
        try {
            viewer.getAudioApi().enableAudio(false)
            viewer.getVideoApi().enableVideo(false)
            assertEquals(false to false, player.isAudioEnable() to player.isVideoEnable())
            assertEquals(false, viewer.getAudioApi().isAudioEnable())

            viewer.getAudioApi().enableAudio(true)
            viewer.getVideoApi().enableVideo(true)
            assertEquals(true to true, player.isAudioEnable() to player.isVideoEnable())
        } finally {
            viewer.getAudioApi().enableAudio(true)
            player.stopPlay(false)
            player.release(true)
        }
    }
}
