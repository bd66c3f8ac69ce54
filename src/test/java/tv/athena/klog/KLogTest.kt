package tv.athena.klog

import app.log.DualLogFacade
import app.host.ServiceLocator
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import tv.athena.klog.api.ILogService

/** T14: the app's start opens the log file; lines logged through the facade reach it by pooled log entries. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class KLogTest {
    @Test
    fun loggedLinesReachTheLogFileAfterAFlush() {
        RuntimeEnvironment.getApplication()
        val log = ServiceLocator.getService(ILogService::class.java)!!
        DualLogFacade.info("KLogTest", "joined room 42")
        DualLogFacade.infoFormat("KLogTest", "left room %d after %s", 42, "5s")
        log.flushBlocking(5000)
        val text = log.fileLogList().joinToString("\n") { it.readText() }
        assertTrue(text, text.contains("KLogTest joined room 42"))
        assertTrue(text, text.contains("KLogTest left room 42 after 5s"))
    }

    @Test
    fun anErrorLineKeepsItsArgumentsWhenTheTraceHoldsAPercentSign() {
        RuntimeEnvironment.getApplication()
        val log = ServiceLocator.getService(ILogService::class.java)!!
        DualLogFacade.errorThrowableFormat("KLogTest", "upload of room %d failed", IllegalStateException("disk 100% full"), 42)
        log.flushBlocking(5000)
        val text = log.fileLogList().joinToString("\n") { it.readText() }
        assertTrue(text, text.contains("KLogTest upload of room 42 failed"))
    }
}
