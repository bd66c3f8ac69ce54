package com.platform.riskcontrol.sdk.core

import android.app.Activity
import android.os.Looper
import com.yy.apptemplate.host.pay.RiskVerificationImpl
import com.yy.yyvoicetool.BoundServicesRule
import functions.Block3
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import risk.h5.RiskH5DialogFragment

/** V5 as the pay flow asks for it: the host's risk proxy shows the challenge page in a dialog over the pay screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RiskVerificationTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    private fun riskInfo(purpose: String): String {
        val cainfo = JSONObject().put("h5mode", "native").put("methods", 5).put("h5modeval", "https%3A%2F%2Fcaptcha.example%2Fpay")
            .put("type", "native").put("reqstate", "state-pay")
        val ext = JSONObject().put("appId", "a").put("deviceId", "d").put("ip", "1.2.3.4").put("lang", "zh")
            .put("purpose", purpose).put("uid", "42")
        return JSONObject().put("cainfo", cainfo.toString()).put("extjson", ext.toString())
            .put("uiheight", 320).put("uiwidth", 280).put("rid", 9).toString()
    }

    @Test
    fun theChallengePageInTheDialogHandsItsTokenToThePay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Triple<String, String, Int>>()
        RiskVerificationImpl().showVerifyView(activity, riskInfo("pay"), Block3<String, String, Int, Unit> { token, state, code ->
            results += Triple(token, state, code)
        })
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.fragmentManager.findFragmentByTag(Activity::class.java.name) as RiskH5DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        val web = RiskH5DialogFragment.getWebView(dialog)
        val page = shadowOf(web).lastLoadDataWithBaseURL
        assertTrue(page.data, page.data.contains("<iframe id=\"challenge\" src=\"https://captcha.example/pay\">"))

        // The page inside posts the solved challenge to the app's bridge.
        (shadowOf(web).getJavascriptInterface("jsi") as RiskH5DialogFragment.JsBridge).verifyCallback("token-7", 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Triple("token-7", "state-pay", 0)), results)
    }
}
