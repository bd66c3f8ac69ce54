package com.yy.sdk.crashreport

import android.app.ActivityManager
import android.app.Application
import android.os.Looper
import android.util.Printer
import org.robolectric.RuntimeEnvironment
import com.yy.sdk.crashreport.anr.AnrMonitor
import com.yy.sdk.crashreport.anr.AnrReporter
import java.io.File
import logging.LogRegistry
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import standin.CrashReportServerStandIn

/** M7: ANR monitoring. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnrMonitoringTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private var server: CrashReportServerStandIn? = null

    /**
     * The crash report starts its ANR monitoring once a process: an earlier test class's application (the app's own
     * start, with a 60 s timeout and that test's folders) may have started it already. Stop it and forget its
     * reporter before each test, so that each start here takes this test's application and timeout, and after each
     * test, so that a later application starts its own again. The app's start also routes the log facade to its own
     * log files; the block log is read from android.util.Log, the facade's sink while none is set.
     */
    @Before
    fun forgetEarlierStart() {
        AnrMonitor.stop()
        AnrManager::class.java.getDeclaredField("reporter").apply { isAccessible = true }.set(null, null)
        LogRegistry.setDelegate(null)
    }

    @After
    fun tearDown() {
        server?.stop()
        forgetEarlierStart()
    }

    private fun startCrashReport() {
        CrashReport.init(CrashReport.CrashReportBuilder().context(app).appId("test-app-key"))
        CrashReport.initAnr(app, 1)
    }

    private fun anrState(): ActivityManager.ProcessErrorStateInfo = ActivityManager.ProcessErrorStateInfo().apply {
        pid = android.os.Process.myPid()
        condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
        processName = app.packageName
        shortMsg = "main thread blocked"
        longMsg = "ANR in ${app.packageName}"
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    @Test
    fun anrIsStoredUploadedWithItsFilesAndDroppedOnceTheServerTookIt() {
        val crashServer = CrashReportServerStandIn().start().also { server = it }
        val appLog = File(app.filesDir, "app.log").apply { writeText("business log") }
        CrashReport.setUploadFiles(listOf(appLog.path))
        startCrashReport()
        ActivityHistory.markState("FG")

        AnrManager.reportAnr(anrState())

        waitFor("the ANR upload") { crashServer.uploads.any { it.path == "/crash/anr" } }
        val report = crashServer.uploads.first { it.path == "/crash/report" }
        val upload = crashServer.uploads.first { it.path == "/crash/anr" }
        val id = upload.fields.getValue("crashId")
        assertEquals(id, report.fields["crashId"])
        assertEquals("test-app-key", upload.fields["appKey"])
        assertTrue(upload.fields.getValue("activityHistory").endsWith(" FG"))
        assertTrue(upload.files.containsAll(listOf("report_$id.json", "app.log", "crash_$id.log")))
        waitFor("the stored ANR to go") { AnrManager.getReporter().anrStore.all.none { it.anrId == id } }
        // The business log is the app's own and stays after the upload.
        assertTrue(appLog.exists())
    }

    @Test
    fun anrThatCouldNotBeUploadedStaysStoredForTheNextRun() {
        startCrashReport()
        // No server: the setting points at a closed port.
        System.setProperty(CrashReportServerStandIn.SETTING, "http://127.0.0.1:9")
        try {
            val reporter = AnrReporter(app, 60_000)
            reporter.reportAnr(anrState())
            Thread.sleep(1500)
            assertEquals(1, reporter.anrStore.all.size)
        } finally {
            System.clearProperty(CrashReportServerStandIn.SETTING)
        }
    }

    @Test
    fun mainThreadBlockOverTheThresholdIsLoggedOnlyInTheForeground() {
        startCrashReport()
        val field = Looper::class.java.getDeclaredField("mLogging").apply { isAccessible = true }
        val printer = field.get(Looper.getMainLooper()) as Printer

        ActivityHistory.markState("BG")
        printer.println(">>>>> Dispatching to Handler (background) null: 1")
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))
        Thread.sleep(500)
        printer.println("<<<<< Finished to Handler (background) null")
        assertTrue(ShadowLog.getLogsForTag("ANRMonitor").isEmpty())

        ActivityHistory.markState("FG")
        printer.println(">>>>> Dispatching to Handler (foreground) null: 1")
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))
        waitFor("the block log") { ShadowLog.getLogsForTag("ANRMonitor").any { it.msg.contains("realStart") } }
        printer.println("<<<<< Finished to Handler (foreground) null")
    }
}
