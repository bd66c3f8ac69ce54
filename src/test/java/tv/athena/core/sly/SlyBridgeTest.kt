package tv.athena.core.sly

import android.app.Application
import android.os.Looper
import app.sly.SlyBridgeHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.status.ApplicationStatus
import tv.athena.live.status.BzChannelStatusEvent
import tv.athena.live.utils.AthLiveLog

/** T13: events posted on the bus reach the @MessageBinding methods of registered observers through their $$SlyBinder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SlyBridgeTest {

    private fun lines(tag: String, text: String) = ShadowLog.getLogsForTag(tag).count { text in it.msg }

    @Test
    fun anActiveRoomAndItsRoomInfoComponentHearChannelAndAppStatusUntilTheRoomIsDestroyed() {
        val post = {
            SlyBridgeHelper.sendMessage(BzChannelStatusEvent(1, "42", 0L))
            SlyBridgeHelper.sendMessage(ApplicationStatus(ApplicationStatus.State.ONFOREGROUND))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // rooms an earlier test left active (a live platform started once a process) hear the bus too; their lines
        // are read from android.util.Log, not from the app's log that platform handed them to
        AthLiveLog.setDelegate(null)
        post()
        val joins = lines("AthLive AthLiveRoomImpl", "notifyJoinServerChannel: 42")
        val statuses = lines("AthLive RoomInfo-LiveRoomInfoImpl", "appStatus [status : ONFOREGROUND]")
        ShadowLog.clear()

        val room = LivePlatformSdk.getInstance().createLiveRoom(IAthLiveRoom.AthLiveRoomInitParams().apply {
            uid = 7L
            roomId = "42"
            componentConfig = ComponentConfig.Builder().addComponent(IRoomInfoComponentApi::class.java).build()
        })
        room.activeOn(null)
        post()
        assertEquals(joins + 1, lines("AthLive AthLiveRoomImpl", "notifyJoinServerChannel: 42"))
        assertEquals(statuses + 1, lines("AthLive RoomInfo-LiveRoomInfoImpl", "appStatus [status : ONFOREGROUND]"))
        ShadowLog.clear()

        room.destroy()
        post()
        assertEquals(joins, lines("AthLive AthLiveRoomImpl", "notifyJoinServerChannel: 42"))
        assertEquals(statuses, lines("AthLive RoomInfo-LiveRoomInfoImpl", "appStatus [status : ONFOREGROUND]"))
    }
}
