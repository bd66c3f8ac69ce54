package com.yy.yyvoicetool

import android.content.Intent
import android.net.Uri
import com.yy.apptemplate.host.deeplink.DeepLink
import com.yy.pushsvc.CommonHelper
import com.yy.pushsvc.util.AppPackageUtil
import com.yy.yyvoicetool.host.push.PushReceiver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.Shadows.shadowOf

/** S9: a tap on a push notification opens the main screen and hands the payload to the deep links. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PushClickTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Test
    fun aNotificationClickOpensTheMainScreenWithThePayload() {
        // The page the push SDK opens on a click: action com.yy.pushsrv.<appKey>, data ypush://com.yy.push/notify.
        val app = RuntimeEnvironment.getApplication()
        val click = Intent(CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(app)), CommonHelper.getUri())
            .setPackage(app.packageName)
        assertEquals(PushReceiver::class.java.name, click.resolveActivity(app.packageManager)?.className)
        val driver = AppDriver().launch(
            extras = mapOf("PushBroadcastType" to "PushMsgClick", "payload" to "bytes:{\"page\":\"room\"}"),
            activity = PushReceiver::class.java.name
        )
        val main = driver.current
        assertTrue(main is MainActivity)
        assertEquals(Uri.parse("yyvoicetool://push/push"), main.intent.data)
        assertTrue(main.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val delivered = runBlocking { withTimeout(2000) { DeepLink.publicPayloadFlow.first() } }
        assertEquals("{\"page\":\"room\"}", delivered.decodeToString())
    }

    @Test
    fun otherPushBroadcastsOpenNothing() {
        val receiver = Robolectric.buildActivity(
            PushReceiver::class.java, Intent().putExtra("PushBroadcastType", "NotificationArrived")
        ).setup()
        assertNull(shadowOf(receiver.get()).nextStartedActivity)
    }
}
