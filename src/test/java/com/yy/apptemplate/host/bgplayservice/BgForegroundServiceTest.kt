package com.yy.apptemplate.host.bgplayservice

import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import appcontext.AppContextHolder
import com.yy.apptemplate.host.bgplayservice.forebackground.YYMediaForeService
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** H13: the background-play starter binds YYMediaForeService and puts its notification in the foreground. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BgForegroundServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var service: YYMediaForeService

    @Before
    fun bindTheService() {
        AppContextHolder.setApplication(app)
        service = Robolectric.buildService(YYMediaForeService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, YYMediaForeService::class.java),
            ComponentName(app, YYMediaForeService::class.java),
            service.onBind(Intent()),
        )
    }

    private fun notification() = Notification.Builder(app, "bgplay").setContentTitle("playing").build()

    @Test
    fun theStartedControllerShowsAndRemovesTheForegroundNotification() {
        val controller = BgForegroundServiceStarter().start()
        shadowOf(Looper.getMainLooper()).idle()
        val notification = notification()

        controller.startForegroundNotification(1000010, notification)
        assertSame(notification, shadowOf(service).lastForegroundNotification)

        controller.stopForegroundNotification()
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun idZeroOnlyEndsTheForeground() {
        val controller = BgForegroundServiceStarter().start()
        shadowOf(Looper.getMainLooper()).idle()

        controller.startForegroundNotification(0, notification())
        assertNull(shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun beforeTheServiceConnectsARequestIsDropped() {
        val controller = BgForegroundServiceStarter().start()
        // not idled: onServiceConnected has not run yet
        controller.startForegroundNotification(1000010, notification())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(service).lastForegroundNotification)
    }
}
