package app.provider2

import android.app.Application
import app.channel.ConfigManager
import app.channel.ModuleRegistrar
import app.channel.TaskNames
import app.core.HiidoSessionImpl
import app.core.ThunderSessionImpl
import app.log.PrimaryCounterStore
import app.sly.CounterStore
import app.sly.MessageSender
import app.sly.WellatoSession
import appcontext.AppContextHolder
import com.yy.hiidostatis.provider.GlobalProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** H17: the registered statistics modules build one send session per pipeline and start it with the app's primary config. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModuleRegistrarTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun thePrimaryConfigStartsTheSendSessions() {
        AppContextHolder.setApplication(app)
        ModuleRegistrar.register()
        val primary = ConfigManager.getPrimaryConfig(app, "stats")

        val session = GlobalProvider.instance.getByName<WellatoSession>(TaskNames.SEND_MODULE_TASK, primary)
        val thunder = GlobalProvider.instance.getByName<WellatoSession>(TaskNames.THUNDER_PIPELINE_SEND_MODULE_TASK, primary)
        assertTrue(session is HiidoSessionImpl)
        assertTrue(thunder is ThunderSessionImpl)
        assertTrue(primary.isStarted)
        // another module shares the session; the two pipelines have their own senders
        assertSame(session, GlobalProvider.instance.getByName<WellatoSession>(TaskNames.SEND_MODULE_TASK, ConfigManager.getConfig(app, "other")))
        assertNotSame((session as HiidoSessionImpl).messageSender, (thunder as ThunderSessionImpl).messageSender)
        assertTrue(GlobalProvider.instance.getByType(MessageSender::class.java, primary) === session.messageSender)
    }

    @Test
    fun countersResumeAcrossStoresWhileSequencesRestart() {
        AppContextHolder.setApplication(app)
        val config = ConfigManager.getConfig(app, "counters")
        val first: CounterStore = PrimaryCounterStore(config)
        assertEquals(1L, first.nextAuid("pay"))
        assertEquals(2L, first.nextAuid("pay"))
        assertEquals(1, first.nextSequence("pay"))
        first.commit()

        val second: CounterStore = PrimaryCounterStore(config)
        assertEquals(3L, second.nextAuid("pay"))
        assertEquals(1, second.nextSequence("pay"))
        assertEquals(first.getProcessId() + 1, second.getProcessId())
    }
}
