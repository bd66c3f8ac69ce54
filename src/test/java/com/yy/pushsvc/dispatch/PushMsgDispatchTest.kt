package com.yy.pushsvc.dispatch

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** N3: a message a push channel delivers reaches the app as its push broadcast, with its payload and ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMsgDispatchTest {

    @Test
    fun aChannelMessageIsBroadcastToTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val message = JSONObject().put("msgid", 501L).put("pushid", 9L).put("payload", """{"title":"hello"}""")

        assertTrue(PushMsgDispatcher.getInstance().dispactherMsg(app, "Umeng", message))

        val sent = shadowOf(app).broadcastIntents.single { it.action == "com.yy.pushsrv.1" }
        assertEquals(501L, sent.getLongExtra("MsgID", 0))
        assertEquals(9L, sent.getLongExtra("PushID", 0))
        assertEquals(app.packageName, sent.`package`)
        assertEquals("hello", JSONObject(String(sent.getByteArrayExtra("payload")!!)).getString("title"))
    }
}
