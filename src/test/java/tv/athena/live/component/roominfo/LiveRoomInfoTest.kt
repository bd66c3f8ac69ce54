package tv.athena.live.component.roominfo

import android.app.Application
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast
import live.adapter.BroadcastRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.streambase.services.core.Unpack

/** R15: the room-info component tells each of its listeners of a room info push, also listeners that stop listening when told. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveRoomInfoTest {

    @Test
    fun listenersThatStopListeningWhenToldAreAllTold() {
        val api = LiveFixture.platform().getRoomInfoApi().getLiveRoomInfoApi()
        val told = mutableListOf<String>()
        for (name in listOf("first", "second")) {
            api.addLiveRoomInfoListener(object : IRoomInfoComponentApi.AbsLiveRoomInfoListener() {
                override fun onUpdateLiveRoomInfo(info: UpdateClientLiveRoomInfoBroadcast) {
                    told += name
                    api.removeLiveRoomInfoListener(this)
                }
            })
        }
        // the room info service's push, handed to the broadcasts registered for it as the service channel does
        val push = MessageNano.toByteArray(UpdateClientLiveRoomInfoBroadcast().apply { timestamp = System.currentTimeMillis() })
        BroadcastRegistry.getBroadcasts().values.filter { it.getMax() == 2020 && it.getMin() == 10 }.forEach { it.onReceive(Unpack(push)) }

        assertEquals(listOf("first", "second"), told.sorted())
    }
}
