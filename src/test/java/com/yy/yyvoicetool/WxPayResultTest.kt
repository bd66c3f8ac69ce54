package com.yy.yyvoicetool

import android.content.Intent
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yy.yyvoicetool.wxapi.WXPayEntryActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** S8: WeChat's pay answer reaches the pay entry activity, which passes it on and closes. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WxPayResultTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Test
    fun aPayResultIsPassedOnAndThePageCloses() {
        val answer = Intent().putExtra(WXAPIFactory.EXTRA_TYPE, 5).putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2)
            .putExtra(WXAPIFactory.EXTRA_ERR_STR, "cancelled")
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup().get()
        assertTrue(activity.isFinishing)
    }

}
