package tv.athena.live.room

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import liveroom.LiveRoomBase
import tv.athena.live.LiveFixture
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.room.api.IHeartbeatProvider
import java.util.concurrent.atomic.AtomicInteger

/** R1: a room made as the host makes it starts its engine when active, loads components late, and is gone once destroyed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AthLiveRoomTest {

    @Test
    fun anActiveRoomBeatsAndADestroyedOneStopsAndLoadsNothing() {
        LiveFixture.platform()
        val room = LivePlatformSdk.getInstance().createLiveRoom(IAthLiveRoom.AthLiveRoomInitParams().apply {
            componentConfig = ComponentConfig.Builder().addComponent(ILiveKitChannelComponentApi::class.java).build()
        })
        assertNotNull(room.getLiveRoomComponentApi(ILiveKitChannelComponentApi::class.java))
        val engine = (room as LiveRoomBase).engine
        assertNull(engine.getHeartBeatProvider())

        room.activeOn(null, null)
        val ticks = AtomicInteger()
        engine.getHeartBeatProvider()!!.subscribeHeartbeat(1, object : IHeartbeatProvider.OnHeartbeatCallback {
            override fun onTick() { ticks.incrementAndGet() }
        })
        assertNotNull(engine.getNetworkProvider())
        LiveFixture.waitFor("the heartbeat ticks twice", 5_000) { ticks.get() >= 2 }
        room.lazyLoadComponents(ComponentConfig.Builder().addComponent(IYYViewerComponentApi::class.java).build())
        assertNotNull(room.getLiveRoomComponentApi(IYYViewerComponentApi::class.java))

        room.destroy()
        assertNull(engine.getHeartBeatProvider())
        assertNull(engine.getNetworkProvider())
        val ticked = ticks.get()
        Thread.sleep(1_500)
        assertEquals(ticked, ticks.get())
        room.lazyLoadComponents(ComponentConfig.Builder().addComponent(IYYViewerComponentApi::class.java).build())
        assertNull(runCatching { room.getLiveRoomComponentApi(IYYViewerComponentApi::class.java) }.getOrNull())
    }

    @Test
    fun aRoomMadeWithoutAComponentConfigLoadsItsComponentsLater() {
        LiveFixture.platform()
        val room = LivePlatformSdk.getInstance().createLiveRoom(IAthLiveRoom.AthLiveRoomInitParams())
        room.lazyLoadComponents(ComponentConfig.Builder().addComponent(ILiveKitChannelComponentApi::class.java).build())
        assertNotNull(room.getLiveRoomComponentApi(ILiveKitChannelComponentApi::class.java))
        room.destroy()
    }
}
