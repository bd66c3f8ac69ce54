package com.platform.riskcontrol.sdk.core

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import org.robolectric.RuntimeEnvironment
import app.cache2.ChallengeInfo
import com.platform.riskcontrol.sdk.core.ui.H5Activity
import constant.InterceptResult
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** V5: a risk challenge opens the challenge page, and the page's verdict reaches the caller's callback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RiskChallengeTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun riskInfo(purpose: String): String {
        val cainfo = JSONObject().put("h5mode", "native").put("methods", 3).put("h5modeval", "https%3A%2F%2Fcaptcha.example%2Fc")
            .put("type", "h5").put("reqstate", "state-1")
        val ext = JSONObject().put("appId", "a").put("deviceId", "d").put("ip", "1.2.3.4").put("lang", "zh")
            .put("purpose", purpose).put("uid", "42")
        return JSONObject().put("cainfo", cainfo.toString()).put("extjson", ext.toString())
            .put("uiheight", 300).put("uiwidth", 300).put("rid", 7).toString()
    }

    @Test
    fun pageVerdictReachesTheCallbackAndARepeatWithinAMinuteIsRefused() {
        RiskImpl.getInstance().init(SdkConfig2.Builder.create().setContext(app).setAppId("1.0").build())
        val results = mutableListOf<Triple<String?, String?, Int>>()
        val callback = ResultCallback<String> { value, reqState, code -> results += Triple(value, reqState, code) }

        RiskImpl.getInstance().showVerifyView(riskInfo("login"), callback)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(H5Activity::class.java.name, started.component!!.className)
        val info = started.getSerializableExtra(InterceptResult.Keys.EXTRA_CHALLENGE_INFO) as ChallengeInfo
        assertEquals("login", info.purpose)
        val receiver = started.getParcelableExtra<ResultReceiver>(InterceptResult.Keys.EXTRA_RESULT_RECEIVER)!!
        receiver.send(0, Bundle().apply {
            putString(InterceptResult.Keys.VERIFY_TOKEN, "token-9")
            putString(InterceptResult.Keys.REQUEST_ID, started.getStringExtra(InterceptResult.Extras.challengeKey))
            putInt(InterceptResult.Keys.RESULT_CODE, 0)
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Triple<String?, String?, Int>("token-9", null, 0)), results)

        // The same methods and purpose again within 60 s: refused with -4 and its reqState.
        RiskImpl.getInstance().showVerifyView(riskInfo("login"), callback)
        RiskImpl.getInstance().showVerifyView(riskInfo("login"), callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Triple<String?, String?, Int>("", "state-1", -4), results.last())
    }
}
