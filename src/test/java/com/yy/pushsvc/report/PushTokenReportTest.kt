package com.yy.pushsvc.report

import android.app.Application
import com.yy.hiidostatis.inner.util.hdid.HdidStore
import com.yy.pushsvc.CommonHelper
import com.yy.pushsvc.PushDBHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.PushServerStandIn

/** N1: a push channel's token is reported to the push server, which answers this device's push token; the SDK keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTokenReportTest {
    private val server = PushServerStandIn().start()

    @After
    fun stop() = server.stop()

    @Test
    fun aChannelTokenIsReportedAndThePushTokenKept() {
        val context = RuntimeEnvironment.getApplication()
        val report = PushTokenBindHdid.getInstance()
        report.doReportTask(context, PushDBHelper.getInstance(context))
        report.addThridpartToken(context, "FCM", "fcm-token-1")

        val hdid = HdidStore.getHdid(context)
        val deadline = System.currentTimeMillis() + 20_000
        while (CommonHelper.getYYToken(context, hdid).isNullOrEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)

        val token = server.tokens.getValue(hdid)
        assertEquals(token, CommonHelper.getYYToken(context, hdid))
        assertEquals("fcm-token-1", server.vendorTokens.getValue(token)[128])
    }
}
