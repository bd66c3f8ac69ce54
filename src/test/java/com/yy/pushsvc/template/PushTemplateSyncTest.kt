package com.yy.pushsvc.template

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.PushServerStandIn

/** N5: notification templates come from the template service: the list is cached, one template is fetched by id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTemplateSyncTest {
    private val server = PushServerStandIn().start()

    @After
    fun stop() = server.stop()

    @Test
    fun templatesAreListedCachedAndFetchedById() {
        server.addTemplate("t1", """{"layout":"banner"}""")
        server.addTemplate("t2", """{"layout":"big"}""")
        val util = PushNotModleUtil.getInstance(RuntimeEnvironment.getApplication())

        val listed = JSONArray(util.syncModleFromNet(null))
        assertEquals(setOf("t1", "t2"), (0 until listed.length()).map { listed.getJSONObject(it).getString("templateId") }.toSet())
        assertEquals("""{"layout":"banner"}""", util.getFromData("t1"))

        assertEquals("""{"layout":"big"}""", util.syncModleFromNet("t2"))
        assertEquals(null, util.syncModleFromNet("t3"))
    }

    /** N5: a template message with text only (no image to load) is shown as its notification. */
    @Test
    fun aTextOnlyTemplateMessageShowsItsNotification() {
        server.addTemplate("5", """{"childs":[[{"viewtype":"text","textkey":"t"}]]}""")
        val payload = """{"yycustompushtype":5,"pushTitle":"Hi","yycustompushdata":{"textmap":{"t":"Hello"}}}"""
        val app = RuntimeEnvironment.getApplication()
        val sent = CountDownLatch(1)
        TemplateManager.getInstance().templateNotificationIntercept(app,
            Intent().putExtra("payload", payload.toByteArray()).putExtra("MsgID", 9L).putExtra("transType", 2),
            object : TemplateCallback {
                override fun onSendCustom() = sent.countDown()
                override fun onSendDefault(toWhere: Int) {}
            })

        assertTrue(sent.await(10, TimeUnit.SECONDS))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification("Default", 9)
        assertEquals("Hi", shown.extras.getString(Notification.EXTRA_TITLE))
    }
}
