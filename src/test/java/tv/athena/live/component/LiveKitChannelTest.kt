package tv.athena.live.component

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.streambase.api.RoleChangeEvent
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.thunder.ThunderManager

/** R4: the room's channel component joins the media channel, takes the RTC room as an anchor, and leaves both. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveKitChannelTest {

    @Test
    fun joinsTheMediaChannelTakesTheRtcRoomAsAnAnchorAndLeaves() {
        val api = LiveFixture.platform().getAthLiveRoom().getLiveRoomComponentApi(ILiveKitChannelComponentApi::class.java)
        val events = java.util.concurrent.CopyOnWriteArrayList<String>()
        val listener = object : JoinChannelListener {
            override fun onJoinSuccess(channel: Channel?) { events += "joined ${channel?.topStr}/${channel?.subStr}" }
            override fun onLeave() { events += "left" }
        }
        api.addJoinChannelListener(listener)
        try {
            LiveFixture.setRole(api, ClientRole.AUDIENCE) // an earlier live in this room may have left it anchor
            assertTrue(api.join(JoinChannelParam(5005L, 5001L, 5002L)))
            LiveFixture.waitFor("the channel is joined") { events.isNotEmpty() }
            assertEquals(listOf("joined 5001/5002"), events)

            var role: String? = null
            api.setClientRole(ClientRole.ANCHOR, object : RoleChangeEvent {
                override fun changeSuccess() { role = "anchor" }
                override fun changeFailed() { role = "failed" }
            })
            LiveFixture.waitFor("the role changes") { role != null }
            assertEquals("anchor", role)
            LiveFixture.waitFor("the RTC room is joined") { ThunderManager.getInstance().thunderState == ThunderManager.ThunderState.JOIN_SUCCESS }

            api.leave()
            LiveFixture.waitFor("the RTC room and the channel are left") {
                ThunderManager.getInstance().thunderState == ThunderManager.ThunderState.IDLE && events.size == 2
            }
            assertEquals(listOf("joined 5001/5002", "left"), events)
        } finally {
            api.removeJoinChannelListener(listener)
            LiveFixture.setRole(api, ClientRole.AUDIENCE)
        }
    }
}
