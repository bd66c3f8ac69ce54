package com.yy.yyvoicetool

import android.content.Intent
import android.net.Uri
import com.yy.apptemplate.host.deeplink.DeepLink
import com.yy.yyvoicetool.host.push.PushReceiver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S9: a tap on a push notification opens the main screen and hands the payload to the deep links. */
@RunWith(RobolectricTestRunner::class)
class PushClickTest {
    @Test
    fun aNotificationClickOpensTheMainScreenWithThePayload() {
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
