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
    private fun click(type: String, payload: ByteArray) = Robolectric.buildActivity(
        PushReceiver::class.java,
        Intent().putExtra("PushBroadcastType", type).putExtra("payload", payload).putExtra("MsgID", 7L)
    ).setup()

    @Test
    fun aNotificationClickOpensTheMainScreenWithThePayload() {
        val payload = "{\"page\":\"room\"}".toByteArray()
        val receiver = click("PushMsgClick", payload)
        val started = shadowOf(receiver.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals(Uri.parse("yyvoicetool://push/push"), started.data)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val delivered = runBlocking { withTimeout(2000) { DeepLink.publicPayloadFlow.first() } }
        assertEquals(payload.decodeToString(), delivered.decodeToString())
        assertTrue(receiver.get().isFinishing)
    }

    @Test
    fun otherPushBroadcastsOpenNothing() {
        val receiver = click("NotificationArrived", ByteArray(0))
        assertNull(shadowOf(receiver.get()).nextStartedActivity)
    }
}
