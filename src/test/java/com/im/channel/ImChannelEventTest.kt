package com.im.channel

import android.app.Application
import android.os.Looper
import com.im.mobile.ImHandler
import com.im.protocol.channel.chat.ChatProtocol
import com.im.protocol.channel.group.GroupProtocol
import com.im.protocol.login.ImLoginV2Handler
import com.im.protocol.login.LoginProtocol
import core.HandlerRegistry
import core.ImContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** V9: raw channel events decoded into their protocol classes and delivered to IM handlers; login callbacks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImChannelEventTest {

    class Recorder : ImHandler(Looper.getMainLooper()) {
        val got = ArrayList<Pair<Int, Any>>()

        @ImHandler.MessageHandler(message = 51)
        fun onChat(event: ChatProtocol.ChatEvent51) { got.add(51 to event) }

        @ImHandler.MessageHandler(message = 137)
        fun onGroup(event: GroupProtocol.GroupEvent98) { got.add(137 to event) }
    }

    @Test
    fun channelEventsReachHandlersByTypeAndUnknownTypesAreDropped() {
        val recorder = Recorder()
        HandlerRegistry.register(recorder)
        val channel = ImChannelImpl(ImContext())

        channel.onChannelData(51, byteArrayOf(1, 2, 3))
        channel.onChannelData(266, byteArrayOf(9))
        channel.onChannelData(137, byteArrayOf(4))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(51, 137), recorder.got.map { it.first })
        val chat = recorder.got[0].second as ChatProtocol.ChatEvent51
        assertArrayEquals(byteArrayOf(1, 2, 3), chat.data)
        assertTrue(recorder.got[1].second is GroupProtocol.GroupEvent98)
    }

    @Test
    fun loginEventsReachTheCallbackWithTheirArguments() {
        val calls = ArrayList<String>()
        val callback = object : ImLoginV2Handler(Looper.getMainLooper()) {
            override fun onIMLoginStatusChanged(status: Int) { calls.add("status $status") }
            override fun onIMOnlineStatusChanged(onlineStatus: Byte) { calls.add("online $onlineStatus") }
            override fun onSyncServerTime(serverTime: Long) { calls.add("time $serverTime") }
            override fun onIMLogout() { calls.add("logout") }
            override fun onUploadLogReq(filePath: String, maxSize: Int) { calls.add("upload $filePath $maxSize") }
            override fun onUploadLogReq2(num: String, url: String, policy: String, id: Int, option: Int,
                                         extra: String, remark: String, flags: Int) { calls.add("upload2 $url $flags") }
            override fun onImTerminalInfoNotify(terminals: Collection<LoginProtocol.TerminalInfo>) { calls.add("terminals ${terminals.size}") }
            override fun onImWriteLog(log: String) { calls.add("log $log") }
        }

        HandlerRegistry.notify(30001, 2)
        HandlerRegistry.notify(30004, null)
        HandlerRegistry.notify(30005, arrayOf<Any>("/sdcard/im.log", 1024))
        HandlerRegistry.notify(30006, "nobody takes this")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("status 2", "logout", "upload /sdcard/im.log 1024"), calls)
    }
}
