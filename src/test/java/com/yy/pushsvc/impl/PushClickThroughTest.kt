package com.yy.pushsvc.impl

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import com.xiaomi.mipush.sdk.MiPushMessage
import com.yy.pushsvc.CommonHelper
import com.yy.pushsvc.keeplive.activity.AppWakeupActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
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

/**
 * N4: a tap on a vendor push notification opens the vendor's click page, which hands the click to the app's click
 * page (the page the push SDK opens: action com.yy.pushsrv.<appKey>, data ypush://com.yy.push/notify).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushClickThroughTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun clicksOpenTheAppPage() {
        // What PushMgr's init stores from the app's option config (setClickFromSvc(true)).
        CommonHelper.setPushOptionCfg(app, 0, 0, 1)
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** The next page started, waiting for the click pages that hand the click on from a pool thread. */
    private fun started(timeoutMs: Long = 5000): Intent? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun <T : Activity> click(page: Class<T>, intent: Intent): T = Robolectric.buildActivity(page, intent).setup().get()

    private fun assertAppPageOpened(msgId: Long, pushId: Long, channelMask: Int, opened: Intent?): JSONObject {
        assertNotNull("no page opened", opened)
        opened!!
        assertEquals(CommonHelper.getAppKeyStringByAppID(1), opened.action)
        assertEquals(CommonHelper.getUri(), opened.data)
        assertEquals("com.yy.yyvoicetool.host.push.PushReceiver", opened.resolveActivity(app.packageManager)?.className)
        assertEquals("ClickedNotificationMsgID", opened.getStringExtra("PushBroadcastType"))
        assertEquals(msgId, opened.getLongExtra("MsgID", -1))
        assertEquals(pushId, opened.getLongExtra("PushID", -1))
        assertEquals(channelMask, opened.getIntExtra("ChannelType", -1))
        val payload = JSONObject(String(opened.getByteArrayExtra("payload")!!))
        assertEquals(pushId, payload.getLong("pushid"))
        return payload
    }

    @Test
    fun aHuaweiNotificationTapOpensTheAppPageWithThePayload() {
        val payload = Base64.encodeToString("""{"page":"room"}""".toByteArray(), Base64.NO_WRAP)
        click(PushHuaweiActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("yypush://click?msgid=701&pushid=9&payload=$payload")))

        val opened = assertAppPageOpened(701, 9, 2, started())
        assertEquals("room", opened.getString("page"))
    }

    @Test
    fun eachVendorsClickFormReachesTheAppPage() {
        // Huawei without a link: the ids and the payload as extras; its button index is renamed.
        click(PushHuaweiActivity::class.java, Intent()
            .putExtra("msgid", "702").putExtra("pushid", "10").putExtra("payload", """{"page":"a","buttonindex":1}"""))
        val huawei = assertAppPageOpened(702, 10, 2, started())
        assertEquals(1, huawei.getInt("buttonIndex"))
        assertTrue(!huawei.has("buttonindex"))

        // vivo: the ids and the payload as text extras.
        click(PushVivoActivity::class.java, Intent()
            .putExtra("msgid", "703").putExtra("pushid", "11").putExtra("payload", """{"page":"b"}"""))
        assertEquals("b", assertAppPageOpened(703, 11, 64, started()).getString("page"))

        // Xiaomi: the message the MiPush SDK hands over, its content a JSON of the ids and the payload.
        val content = JSONObject().put("msgid", "704").put("pushid", "12").put("payload", """{"page":"c"}""")
        click(PushXiaomiActivity::class.java, Intent().putExtra("key_message", MiPushMessage("mi-1", content.toString())))
        assertEquals("c", assertAppPageOpened(704, 12, 1, started()).getString("page"))

        // Honor: the payload Base64-encoded in "body".
        val body = Base64.encodeToString("""{"page":"d"}""".toByteArray(), Base64.NO_WRAP)
        click(PushHonorActivity::class.java, Intent().putExtra("msgid", "705").putExtra("pushid", "13").putExtra("body", body))
        assertEquals("d", assertAppPageOpened(705, 13, 0x59, started()).getString("page"))

        // A click that another process hands on to the wake-up page, with its source channel.
        val params = JSONObject().put("msgid", 706).put("pushid", 14).put("payload", """{"page":"e"}""")
        click(AppWakeupActivity::class.java, Intent()
            .putExtra(AppWakeupActivity.KEY_PARMAS, params.toString().toByteArray()).putExtra(AppWakeupActivity.KEY_CHANNEL, "OPPO"))
        assertEquals("e", assertAppPageOpened(706, 14, 32, started()).getString("page"))
    }

    @Test
    fun withoutClickPagesTheClickIsBroadcastToTheApp() {
        CommonHelper.setPushOptionCfg(app, 0, 0, 0)
        click(PushVivoActivity::class.java, Intent()
            .putExtra("msgid", "707").putExtra("pushid", "15").putExtra("payload", """{"page":"f"}"""))

        assertNull(started(300))
        val sent = shadowOf(app).broadcastIntents.single { it.getLongExtra("MsgID", 0) == 707L }
        assertEquals(CommonHelper.getAppKeyStringByAppID(1), sent.action)
        assertEquals(app.packageName, sent.`package`)
        assertEquals("ClickedNotificationMsgID", sent.getStringExtra("PushBroadcastType"))
    }

    @Test
    fun clicksThatCannotBeReadOpenNothingAndThePagesClose() {
        // An unreadable message id.
        val huawei = click(PushHuaweiActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("yypush://click?msgid=x&pushid=1&payload=e30=")))
        // OPPO's page on a phone without OPPO push (the OPPO SDK stand-in supports none).
        val oppo = click(PushOppoActivity::class.java, Intent().putExtra("msgid", "708").putExtra("pushid", "16").putExtra("payload", "{}"))
        // The wake-up page without the source channel.
        val wakeup = click(AppWakeupActivity::class.java, Intent().putExtra(AppWakeupActivity.KEY_PARMAS, "{}".toByteArray()))

        assertNull(started(500))
        assertTrue(huawei.isFinishing && oppo.isFinishing && wakeup.isFinishing)
    }
}
