package tv.athena.live.thunderimpl

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.athena.live.thunderapi.AthThunderEventHandler

/** R13: the room's RTC engine wrapper joins and leaves a room and reports back through the app's handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AthThunderEngineImplTest {

    private val events = mutableListOf<String>()

    private val handler = object : AthThunderEventHandler() {
        override fun onJoinRoomSuccess(room: String, uid: String, elapsed: Int) {
            events.add("join:$room:$uid")
        }

        override fun onLeaveRoom(stats: AthThunderEventHandler.RoomStats?) {
            events.add("leave:${stats != null}")
        }
    }

    private val engine = AthThunderEngineImpl()

    @After
    fun tearDown() {
        engine.destroyEngine()
    }

    @Test
    fun joinAndLeaveReachTheHandler() {
        engine.createEngine(RuntimeEnvironment.getApplication(), "1234", 0L, 0, handler)

        assertEquals(0, engine.joinRoom(ByteArray(0), "room-1", "42"))
        assertEquals(0, engine.leaveRoom())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("join:room-1:42", "leave:true"), events)
    }

    @Test
    fun withoutAnEngineCallsFailWithMinusOne() {
        assertEquals(-1, engine.joinRoom(ByteArray(0), "room-1", "42"))
        assertEquals(-1, engine.leaveRoom())

        engine.createEngine(RuntimeEnvironment.getApplication(), "1234", 0L, 0, handler)
        engine.destroyEngine()
        assertEquals(-1, engine.joinRoom(ByteArray(0), "room-1", "42"))
    }
}
