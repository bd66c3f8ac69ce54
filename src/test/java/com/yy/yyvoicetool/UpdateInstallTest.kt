package com.yy.yyvoicetool

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.FileProvider
import com.yy.yyvoicetool.host.update.UpdateNotifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** S6: a finished download is offered for install through the update FileProvider, or opens the app without an installer. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class UpdateInstallTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * UpdateNotifier keeps the notification manager of the first application it saw, and FileProvider the folders of
     * the first data directory; each test (and the tests after these) has its own.
     */
    @Before
    @After
    fun forgetTheCachedManager() {
        UpdateNotifier::class.java.getDeclaredField("notificationManager").apply { isAccessible = true }.set(UpdateNotifier, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    private fun apk(): File = File(app.filesDir, "apkcache/update.apk").apply { parentFile!!.mkdirs(); writeText("apk") }

    private fun tapIntent(): Intent {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun theDownloadedPackageIsHandedToTheInstallerThroughTheFileProvider() {
        val installer = ComponentName("com.android.packageinstaller", "InstallActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(installer)
        shadowOf(app.packageManager).addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW).apply {
            addDataType("application/vnd.android.package-archive")
            addDataScheme("content")
        })
        UpdateNotifier.showNotification("done", apk())
        val intent = tapIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("com.yy.yyvoicetool.updateFileProvider", intent.data!!.authority)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun withoutAnInstallerTheNotificationOpensTheApp() {
        UpdateNotifier.showNotification("done", apk())
        val intent = tapIntent()
        assertEquals(Intent.ACTION_MAIN, intent.action)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
    }
}
