package com.platform.riskcontrol.sdk.core

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import com.platform.riskcontrol.sdk.core.ui.H5Activity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * V5 without an activity at hand: the challenge opens the challenge screen (H5Activity), whose page is the bundled
 * validation page around the challenge's address; its verdict reaches the caller. The SDK is one object for the
 * whole process, so each test uses its own purposes (the key a repeat is refused by).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RiskChallengeTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val results = mutableListOf<Triple<String?, String?, Int>>()
    private val callback = ResultCallback<String> { value, reqState, code -> results += Triple(value, reqState, code) }

    private fun riskInfo(purpose: String, state: String = "state-$purpose"): String {
        val cainfo = JSONObject().put("h5mode", "native").put("methods", 3).put("h5modeval", "https%3A%2F%2Fcaptcha.example%2F$purpose")
            .put("type", "h5").put("reqstate", state)
        val ext = JSONObject().put("appId", "a").put("deviceId", "d").put("ip", "1.2.3.4").put("lang", "zh")
            .put("purpose", purpose).put("uid", "42")
        return JSONObject().put("cainfo", cainfo.toString()).put("extjson", ext.toString())
            .put("uiheight", 300).put("uiwidth", 300).put("rid", 7).toString()
    }

    private fun start(): RiskImpl {
        RiskImpl.getInstance().init(SdkConfig.Builder.create().setContext(app).setAppId("1.0").setStatus { false }.build())
        return RiskImpl.getInstance() as RiskImpl
    }

    private fun nextScreen(): Intent? = shadowOf(app).nextStartedActivity

    private fun open(intent: Intent) = Robolectric.buildActivity(H5Activity::class.java, intent).setup()

    private fun webOf(screen: H5Activity): WebView =
        screen.findViewById<ViewGroup>(ResourceIds.DrawableIds.drawableFourth).getChildAt(0) as WebView

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theScreenShowsTheValidationPageAndItsTokenReachesTheCaller() {
        start().showVerifyView(riskInfo("login"), callback)

        val screen = nextScreen()!!
        assertEquals(H5Activity::class.java.name, screen.component!!.className)
        val web = webOf(open(screen).get())
        val page = shadowOf(web).lastLoadDataWithBaseURL
        assertTrue(page.data, page.data.contains("<iframe id=\"challenge\" src=\"https://captcha.example/login\">"))

        (shadowOf(web).getJavascriptInterface("jsi") as H5Activity.JsBridge).verifyCallback("token-9", 0)
        idle()
        assertEquals(listOf(Triple<String?, String?, Int>("token-9", "state-login", 0)), results)
    }

    @Test
    fun aNewChallengeDeliveredToTheOpenScreenIsTheOneShown() {
        start().showVerifyView(riskInfo("renew"), callback)
        val first = nextScreen()!!
        val controller = open(first)
        try {
            controller.newIntent(Intent(first).putExtra("h5ModeValue", "https%3A%2F%2Fcaptcha.example%2Fnext"))
            val page = shadowOf(webOf(controller.get())).lastLoadDataWithBaseURL
            assertTrue(page.data, page.data.contains("src=\"https://captcha.example/next\""))
        } finally {
            controller.pause().stop().destroy()
            idle()
        }
    }

    @Test
    fun repeatsBadInputQueueingAndClosingTheScreen() {
        val risk = start()
        // Unreadable risk info: -3 at once, nothing opens.
        risk.showVerifyView("{}", callback)
        assertEquals(Triple<String?, String?, Int>("", "", -3), results.single())
        assertNull(nextScreen())

        // A second challenge waits behind the one on screen.
        risk.showVerifyView(riskInfo("bind"), callback)
        val first = nextScreen()!!
        risk.showVerifyView(riskInfo("pay"), callback)
        assertNull(nextScreen())
        // The same challenge again within a minute is refused with its reqState.
        risk.showVerifyView(riskInfo("bind"), callback)
        assertEquals(Triple<String?, String?, Int>("", "state-bind", -4), results.last())

        // Leaving the first screen without solving it cancels it (-2); then the waiting one opens.
        open(first).pause().stop().destroy()
        idle()
        assertEquals(Triple<String?, String?, Int>("", "state-bind", -2), results.last())
        val second = nextScreen()!!
        (shadowOf(webOf(open(second).get())).getJavascriptInterface("jsi") as H5Activity.JsBridge).verifyCallback("token-pay", 0)
        idle()
        assertEquals(Triple<String?, String?, Int>("token-pay", "state-pay", 0), results.last())
    }
}
