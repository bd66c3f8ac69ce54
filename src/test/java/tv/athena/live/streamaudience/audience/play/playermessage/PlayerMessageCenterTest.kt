package tv.athena.live.streamaudience.audience.play.playermessage

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import tv.athena.live.streambase.model.Channel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A15: player messages reach the listeners of their channel on the main thread; a listener that
 * throws does not stop the others.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerMessageCenterTest {

    private class Listener(private val channel: Channel?, private val fail: Boolean = false) :
        PlayerMessageCenter.PlayerMessageListener {
        val got = CopyOnWriteArrayList<Pair<Int, Boolean>>()
        override fun preCheck(msg: PlayerMessage) = true
        override fun getChannel() = channel
        override fun onMessage(msg: PlayerMessage) {
            got += msg.type to (Looper.myLooper() == Looper.getMainLooper())
            if (fail) throw IllegalStateException("listener failure")
        }
    }

    private val registered = mutableListOf<Listener>()

    private fun listen(listener: Listener): Listener {
        PlayerMessageCenter.INSTANCE.register(listener)
        registered += listener
        return listener
    }

    @After
    fun unregister() {
        registered.forEach { PlayerMessageCenter.INSTANCE.unRegister(it) }
    }

    @Test
    fun aMessagePostedFromAWorkerArrivesOnTheMainThreadForItsChannelOnly() {
        val room = Channel("1", "2")
        val mine = listen(Listener(room))
        val other = listen(Listener(Channel("3", "4")))
        val worker = Thread {
            PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(300, PlayerMessageModels.FirstFrameSeeInfo("0"), room))
        }
        worker.start()
        worker.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(300 to true), mine.got)
        assertTrue(other.got.isEmpty())
    }

    @Test
    fun aThrowingListenerDoesNotStopTheOthers() {
        val room = Channel("1", "2")
        val failing = listen(Listener(room, fail = true))
        val next = listen(Listener(room))
        PlayerMessageCenter.INSTANCE.dispatchDirect(PlayerMessage.create(404, Any(), room))
        assertEquals(1, failing.got.size)
        assertEquals(listOf(404 to true), next.got)
    }
}
