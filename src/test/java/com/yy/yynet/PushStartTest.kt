package com.yy.yynet

import android.os.Looper
import com.yy.pushsvc.PushMgr
import com.yy.yyvoicetool.AppDriver
import com.yy.yyvoicetool.BoundServicesRule
import com.yy.yyvoicetool.resetShellState
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** N1 from the app's start: once the user agrees to the privacy policy, the push SDK is started with the app. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PushStartTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Before
    fun notChosenYet() = resetShellState()

    @Test
    fun pushStartsOnceThePrivacyPolicyIsAgreed() {
        val app = RuntimeEnvironment.getApplication()
        AppDriver().launch().tap("同意")

        val end = System.currentTimeMillis() + 10_000
        while (PushMgr.mContext !== app && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertSame(app, PushMgr.mContext)
        assertTrue(PushMgr.getInstace().isInit())
    }
}
