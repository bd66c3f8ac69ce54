package tv.athena.live.streambase.thunder

import tv.athena.live.streambase.services.TestSvcChannel
import android.app.Application
import android.os.Looper
import app.host.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.thunderimpl.AthThunderEngineImpl
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A16: ThunderManager starts the media engine, joins the channel's media room once, tells its
 * listeners when the engine has joined, and leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThunderManagerTest {

    private val thunder = ThunderManager.getInstance()
    private val joined = CopyOnWriteArrayList<Pair<String?, String?>>()
    private val listener = object : AbscThunderEventListener() {
        override fun onJoinRoomSuccess(roomName: String?, uid: String?, elapsed: Int) {
            joined += roomName to uid
        }
    }

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        TestSvcChannel.appStart()
        Env.getInstance().init(app, AppNames("app", "biz"), "1.0", "1.0", AppIdSet(1, 2), 0L, false,
            CompatParam(), false, false, false)
        ServiceLocator.register(IAthThunderEngineApi::class.java) { AthThunderEngineImpl() }
        thunder.init(app, "1001", 0L, null)
        thunder.registerThunderEventListener(listener)
    }

    @After
    fun stop() {
        thunder.unregisterThunderEventListener(listener)
        thunder.leaveRoom()
        thunder.deInit()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theChannelsMediaRoomIsJoinedOnceAndLeft() {
        assertTrue(thunder.isEngineCreated)
        thunder.joinRoom(null, Channel("100", "200"), "7")
        assertEquals(ThunderManager.ThunderState.JOINING, thunder.thunderState)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ThunderManager.ThunderState.JOIN_SUCCESS, thunder.thunderState)
        assertEquals(listOf<Pair<String?, String?>>("200" to "7"), joined)
        assertEquals("200", thunder.roomId)

        thunder.joinRoom(null, Channel("300", "400"), "7")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("a second join is refused while in a room", "200", thunder.roomId)
        assertEquals(1, joined.size)

        thunder.leaveRoom()
        assertEquals(ThunderManager.ThunderState.IDLE, thunder.thunderState)
        assertNull(thunder.roomId)
    }

    @Test
    fun aChannelWithoutASubChannelIsNotJoined() {
        thunder.joinRoom(null, Channel("100", ""), "7")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ThunderManager.ThunderState.IDLE, thunder.thunderState)
        assertTrue(joined.isEmpty())
    }
}
