package com.yy.pushsvc.dispatch

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.yy.pushsvc.PushDBHelper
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

    @Test
    fun anUpgradeFromVersion9KeepsTheStoredMessages() {
        val helper = PushDBHelper.getInstance(RuntimeEnvironment.getApplication())
        val db = SQLiteDatabase.create(null)
        db.execSQL("create table push_msg(id integer primary key autoincrement, msg_id long, msg_body varchar(4096), state long, msgflag bit);")
        db.execSQL("create table push_account_info(appid integer primary key, account varchar(64), ticket varchar(64));")
        db.execSQL("insert into push_msg(msg_id) values(501);")

        helper.onUpgrade(db, 9, 14)

        assertTrue(helper.isTableExist(db, "push_recv_history"))
        db.rawQuery("select msg_id from push_msg", null).use { assertEquals(1, it.count) }
        db.close()
    }
}
