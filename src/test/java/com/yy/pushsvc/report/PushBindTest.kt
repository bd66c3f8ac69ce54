package com.yy.pushsvc.report

import android.app.Application
import com.yy.hiidostatis.inner.util.hdid.HdidStore
import com.yy.pushsvc.CommonHelper
import com.yy.pushsvc.PushDBHelper
import com.yy.pushsvc.msg.TicketInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.PushServerStandIn
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** N2: the logged-in account is bound to this device's push token on the push server, and unbound again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushBindTest {
    private val server = PushServerStandIn().start()

    @After
    fun stop() = server.stop()

    @Test
    fun anAccountIsBoundToTheDeviceTokenThenUnbound() {
        val context = RuntimeEnvironment.getApplication()
        PushDBHelper.getInstance(context).addOrUpdateStrKey2StrVal("Umeng", "um-token-1")

        var bindCode = 0
        val bound = CountDownLatch(1)
        PushTokenBindUid.getInstance().asyncSubmitFrom(context, TicketInfo("1001", 0, "ticket-1")) { _, _, code ->
            bindCode = code
            bound.countDown()
        }
        assertTrue(bound.await(20, TimeUnit.SECONDS))

        val hdid = HdidStore.getHdid(context)
        val token = server.tokens.getValue(hdid)
        assertEquals(200, bindCode)
        assertEquals("1001", server.bindings[token])
        // The token the server gave is kept for this device once the answer is read.
        val deadline = System.currentTimeMillis() + 5000
        while (CommonHelper.getYYToken(context, hdid) != token && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(token, CommonHelper.getYYToken(context, hdid))

        var unbindCode = 0
        val unbound = CountDownLatch(1)
        val params = hashMapOf<String, Any>("appID" to 1, "account" to "1001", "tokenID" to token, "hdid" to hdid)
        PushTokenUnBindUid.getInstance().asyncSubmit(context, params) { _, _, code ->
            unbindCode = code
            unbound.countDown()
        }
        assertTrue(unbound.await(20, TimeUnit.SECONDS))
        assertEquals(200, unbindCode)
        assertTrue(server.bindings.isEmpty())
    }

    @Test
    fun aBindWithoutTicketIsRefusedBeforeAnyRequest() {
        var code = 0
        PushTokenBindUid.getInstance().asyncSubmitFrom(RuntimeEnvironment.getApplication(), TicketInfo("1001", 0, "")) { _, _, c -> code = c }
        assertEquals(PushTokenBindUid.PushTokenBindUidTask.REPORT_PARAM_ERROR, code)
        assertTrue(server.requests.isEmpty())
    }
}
