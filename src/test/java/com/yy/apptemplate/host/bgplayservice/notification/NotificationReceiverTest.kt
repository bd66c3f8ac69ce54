package com.yy.apptemplate.host.bgplayservice.notification

import android.app.Application
import android.content.Intent
import android.os.Looper
import notifier.NotificationActionHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** H13: a tap on a background-play notification action reaches the playing page through the manifest's receiver. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationReceiverTest {
    @Test
    fun aNotificationActionReachesThePlayingPage() {
        val app = RuntimeEnvironment.getApplication()
        val received = mutableListOf<Intent>()
        val listener: (Intent) -> Unit = { received += it }
        NotificationActionHandler.addListener(listener)
        try {
            app.sendBroadcast(Intent(app, NotificationReceiver::class.java).setAction("bgplay.pause"))
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            NotificationActionHandler.removeListener(listener)
        }
        assertEquals(listOf("bgplay.pause"), received.map { it.action })
    }
}
