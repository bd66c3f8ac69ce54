package com.yy.apptemplate.host.appupdate

import android.os.Looper
import app.host.ServiceLocator
import app.velsarix.HostServiceRegistry
import com.yy.apptemplate.host.HostInjects
import com.yy.yyvoicetool.BoundServicesRule
import kmp.athena.api.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.UpdateServerStandIn
import update.UpdateStateSource
import update.UpdateViewState
import java.time.Duration
import kotlin.concurrent.thread

/** H19: a plugin's update check goes through the host's update manager and the update library to the update server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AppUpdateCheckTest {
    private val server = UpdateServerStandIn().start()

    @get:Rule
    val boundServices = BoundServicesRule()

    @After
    fun stopServer() = server.stop()

    /** The plugin's check, off the main thread while the main looper runs, as in the app. */
    private fun check(): ApiResult<UpdateViewState?> {
        HostServiceRegistry().registerBaseApis()
        var result: ApiResult<UpdateViewState?>? = null
        thread { result = runBlocking { ServiceLocator.get(UpdateStateSource::class.java).awaitUpdateResult() } }
        val end = System.currentTimeMillis() + 15_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return result ?: error("no answer: ${server.requests}")
    }

    @Test
    fun aNewReleaseIsOfferedWithItsDescription() {
        server.register(HostInjects.injects.versionInfo.appCode(), "YOUR_APP_KEY",
            UpdateServerStandIn.Release("9.9.9", ByteArray(1000) { it.toByte() }, force = true, description = "修复了一些问题"))
        val offered = (check() as ApiResult.Success).value as UpdateViewState.ForceUpdate
        assertEquals("9.9.9" to "修复了一些问题", offered.versionName to offered.description)
        assertTrue(server.requests.toString(), server.requests.any { "/api/upgrade/" in it })
    }

    /**
     * Rules the check rests on: a plugin's check asks in manual mode, so the current version gets an answer (no
     * update) instead of none; a normal update of one version is offered by itself at most three times.
     */
    @Test
    fun theCurrentVersionIsAnsweredAndOneVersionIsOfferedThreeTimes() {
        server.register(HostInjects.injects.versionInfo.appCode(), "YOUR_APP_KEY",
            UpdateServerStandIn.Release(HostInjects.injects.versionInfo.platformName(), ByteArray(10)))
        assertEquals(ApiResult.Success(null), check())

        repeat(3) { AppUpdateManager.markAutoShown("7.7.7") }
        assertFalse(runBlocking { AppUpdateManager.shouldAutoShow("7.7.7") })
    }
}
