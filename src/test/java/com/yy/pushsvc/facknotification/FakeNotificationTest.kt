package com.yy.pushsvc.facknotification

import android.app.ActivityManager
import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.yy.pushsvc.PushMgr
import com.yy.pushsvc.R
import com.yy.pushsvc.base.OptionConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * N6: with the system notifications turned off, a push message shows as the SDK's own banner page over whatever
 * is on screen; a tap on it is handed to the app as a fake-notification click.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FakeNotificationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun notificationsOffAppInBackground() {
        FackManager.getInstance().setFackConfig(FakeNotificationConfig.getDefault())
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        inForeground(false)
        ScreenCache.getInstance().getEntity(app)
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    @After
    fun defaults() = FackManager.getInstance().setFackConfig(FakeNotificationConfig.getDefault())

    private fun inForeground(front: Boolean) {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(if (!front) emptyList() else listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            pkgList = arrayOf(app.packageName)
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }))
    }

    private fun entity(msgId: Long) =
        NotificationEntity("", """{"title":"t"}""", "", msgId.toInt(), false, msgId, 1, "yypush", "Hi", "news", "7")

    private fun bannerStarted(): Intent? = shadowOf(app).nextStartedActivity
        ?.takeIf { it.component?.className == NotificationActivity::class.java.name }

    @Test
    fun aMessageShowsAsABannerAndItsTapGoesToTheApp() {
        // The app shows messages while it runs (OptionConfig.setOptInnerOnShow(true) in PushSdkInitializer).
        PushMgr.getInstace().setOptionConfig(OptionConfig.Builder().setOptInnerOnShow(true).build())
        val msgId = 900_001L
        app.sendBroadcast(Intent("com.yy.pushsrv.1").setPackage(app.packageName)
            .putExtra("payload", """{"title":"Hi","desc":"news"}""".toByteArray())
            .putExtra("MsgID", msgId).putExtra("PushID", 7L).putExtra("transType", 1).putExtra("ChannelType", 0))
        looper.idle()

        val started = bannerStarted()
        assertNotNull("no banner page started", started)
        val banner = Robolectric.buildActivity(NotificationActivity::class.java, started).setup().get()
        looper.idleFor(Duration.ofMillis(2100))
        assertEquals("Hi", banner.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("news", banner.findViewById<TextView>(R.id.tv_content).text.toString())

        banner.findViewById<ViewGroup>(R.id.notification_view).getChildAt(0).performClick()
        val clicked = shadowOf(app).broadcastIntents.last()
        assertEquals("com.yy.pushsrv.1", clicked.action)
        assertEquals("ClickedFakeNotification", clicked.getStringExtra("PushBroadcastType"))
        assertEquals(msgId, clicked.getLongExtra("MsgID", 0))
        assertEquals("Hi", org.json.JSONObject(String(clicked.getByteArrayExtra("payload")!!)).getString("title"))
        assertTrue(banner.isFinishing)
    }

    @Test
    fun aBannerWaitsWhileTheAppIsInFrontOrTheScreenIsLocked() {
        inForeground(true)
        FackManager.getInstance().showNotification(app, entity(900_002), false)
        assertNull(bannerStarted())
        // Kept once, for when the screen is next unlocked.
        assertEquals(900_002L, ScreenCache.getInstance().getEntity(app)?.msgId)
        assertNull(ScreenCache.getInstance().getEntity(app))

        inForeground(false)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setinRestrictedInputMode(true)
        ScreenManager.getInstance(app).onScreenOff()
        FackManager.getInstance().showNotification(app, entity(900_003), false)
        assertNull(bannerStarted())
        assertEquals(900_003L, ScreenCache.getInstance().getEntity(app)?.msgId)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setinRestrictedInputMode(false)
    }

    @Test
    fun theSettingsDecideWhetherAndWhenABannerShows() {
        FackManager.getInstance().setFackConfig(FakeNotificationConfig(false, false, true, 3000))
        FackManager.getInstance().showNotification(app, entity(900_004), false)
        assertNull(bannerStarted())

        RuntimeEnvironment.setQualifiers("+land")
        FackManager.getInstance().setFackConfig(FakeNotificationConfig(true, false, false, 3000))
        FackManager.getInstance().showNotification(app, entity(900_005), false)
        assertNull(bannerStarted())
        RuntimeEnvironment.setQualifiers("+port")

        // Only after an unlock: a new message is kept, and shown when the unlock replays it from the cache.
        FackManager.getInstance().setFackConfig(FakeNotificationConfig(true, true, true, 3000))
        FackManager.getInstance().showNotification(app, entity(900_006), false)
        assertNull(bannerStarted())
        FackManager.getInstance().showNotification(app, ScreenCache.getInstance().getEntity(app), true)
        assertEquals(900_006L, (bannerStarted()?.getSerializableExtra("INTENT_ENTITY") as NotificationEntity).msgId)
    }

    @Test
    fun theBannerClosesByItselfAfterItsShowTime() {
        FackManager.getInstance().setFackConfig(FakeNotificationConfig(true, false, true, 1000))
        FackManager.getInstance().showNotification(app, entity(900_007), false)
        val banner = Robolectric.buildActivity(NotificationActivity::class.java, bannerStarted()).setup().get()

        looper.idleFor(Duration.ofMillis(2900))
        assertFalse(banner.isFinishing)
        looper.idleFor(Duration.ofMillis(200))
        assertTrue(banner.isFinishing)
    }
}
