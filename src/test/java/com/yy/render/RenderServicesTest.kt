package com.yy.render

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.render.trans.SimpleServerMessageHandler
import com.yy.render.trans.SimpleClientMessageSender
import com.yy.render.view.RenderViewBase
import com.yy.render.view.input.RenderEditText
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A channel view of the render process: keeps what the main process sends and answers "ping" with "pong". */
class EchoRenderView(channelId: String) : RenderViewBase(channelId) {
    override fun onDataFromMainProcess(data: String) {
        received += data
        if (data == "ping") sendData2MainProcess("pong")
    }

    override fun getView(context: Context): View = TextView(context)

    companion object {
        val received = CopyOnWriteArrayList<String>()
    }
}

/** A data channel of the render process: upper-cases what it is asked, and pushes "ready" back when told "hello". */
class UpperChannel(tag: String) : SimpleServerMessageHandler(tag) {
    override fun onDataFromClient(data: String) {
        if (data == "hello") sendData2MainProcess("ready")
    }

    override fun onDataFromClientForBoolean(data: String) = data.isNotEmpty()
    override fun onDataFromClientForStr(data: String) = data.uppercase()
    override fun onBundleFromClient(bundle: Bundle) {}
    override fun onBundleFromClientForBoolean(bundle: Bundle) = false
    override fun onBundleFromClientForStr(bundle: Bundle) = ""
}

/** M2: child-process rendering. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RenderServicesTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private var savedHandler: Thread.UncaughtExceptionHandler? = null
    private lateinit var remote: IRemoteRender
    private val fromRender = CopyOnWriteArrayList<String>()

    private val mainListener = object : IRemoteListener.Stub() {
        override fun transBitmap(channelId: String?, bitmap: Bitmap?) {}
        override fun transBitmapforName(channelId: String?, bitmap: Bitmap?, name: String?) {}
        override fun transBundle(channelId: String?, bundle: Bundle?) {}
        override fun transData(action: String?, data: String?) {
            fromRender += "$action:$data"
        }
        override fun transDataForBoolean(action: String?, data: String?) = false
        override fun transDataForInt(action: String?, data: String?) = 0
        override fun transDataForFloat(action: String?, data: String?) = 0f
        override fun transDataForLong(action: String?, data: String?) = 0L
        override fun transDataForString(action: String?, data: String?) = ""
        override fun action(action: String?, data: String?, extra: String?) {
            fromRender += "action $action:$data"
        }
    }

    @Before
    fun bindRenderService() {
        savedHandler = Thread.getDefaultUncaughtExceptionHandler()
        EchoRenderView.received.clear()
        val service = Robolectric.buildService(RenderServices::class.java).create().get()
        val binder = service.onBind(Intent(app, RenderServices::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RenderServices::class.java), binder)
        val connected = mutableListOf<String>()
        RenderEngine.getInstance().registerServiceListener(object : RenderServiceListener {
            override fun onConnect() { connected += "up" }
            override fun onDisconnect() { connected += "down" }
        })
        assertTrue(RenderEngine.getInstance().init(app))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(connected.contains("up"))
        remote = RenderEngine.getInstance().remote!!
        remote.setListener(mainListener)
    }

    @After
    fun restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(savedHandler)
    }

    @Test
    fun dataSentBeforeTheViewExistsReachesItOnceItIsPreloadedAndItsAnswerComesBack() {
        remote.sendData2Channel("ch1", "first")
        remote.preload("ch1", EchoRenderView::class.java.name)
        shadowOf(Looper.getMainLooper()).idle()
        remote.sendData2Channel("ch1", "ping")

        assertEquals(listOf("first", "ping"), EchoRenderView.received)
        assertEquals(listOf("ch1:pong"), fromRender)
    }

    @Test
    fun viewClassThatIsNoRenderViewIsRefusedAndNothingIsDelivered() {
        remote.addContentView("ch2", String::class.java.name)
        shadowOf(Looper.getMainLooper()).idle()
        remote.sendData2Channel("ch2", "lost")
        assertTrue(EchoRenderView.received.isEmpty())
        assertEquals(false, remote.sendData2ChannelForBoolean("ch2", "x"))
        assertEquals("", remote.sendData2ChannelForStr("ch2", "x"))
    }

    @Test
    fun dataChannelReachesItsRenderProcessEndAndHearsItsPushes() {
        val pushed = CopyOnWriteArrayList<String>()
        val sender = object : SimpleClientMessageSender("dc1") {
            override fun onDataFromServer(messageChannel: String, data: String) { pushed += "$messageChannel:$data" }
            override fun onDataFromServerForStr(messageChannel: String, data: String): String? = null
            override fun onBundleFromServer(messageChannel: String, bundle: Bundle) {}
            override fun onBundleFromServerForStr(messageChannel: String, bundle: Bundle): String? = null
            override fun onBitmapFromServer(messageChannel: String, bitmap: Bitmap) {}
            override fun onBitmapFromServerForStr(messageChannel: String, bitmap: Bitmap): String? = null
            override fun onServiceCrash(messageChannel: String) {}
            override fun onLog(tag: String?, level: Int, msg: String?, throwable: String?) {}
        }
        assertTrue(sender.init(UpperChannel::class.java))
        assertEquals("ABC", sender.sendDataToServerForStr("abc"))
        sender.sendDataToServer("hello")
        assertEquals(listOf("dc1:ready"), pushed)

        sender.close()
        assertEquals("", sender.sendDataToServerForStr("abc"))
    }

    @Test
    fun aDoubleTapOnTheInputKeepsWhatOtherViewsPosted() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val edit = RenderEditText(activity)
        val other = View(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(edit); addView(other) })
        shadowOf(Looper.getMainLooper()).idle()
        var ran = false
        other.post { ran = true }
        val t = SystemClock.uptimeMillis() + 1000
        for ((time, action) in listOf(t to MotionEvent.ACTION_DOWN, t + 10 to MotionEvent.ACTION_UP, t + 100 to MotionEvent.ACTION_DOWN, t + 110 to MotionEvent.ACTION_UP)) {
            edit.onTouchEvent(MotionEvent.obtain(t, time, action, 1f, 1f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }
}
