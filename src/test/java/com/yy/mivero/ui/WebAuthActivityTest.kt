package com.yy.mivero.ui

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** N9: the verification page opens the check's address and hands the token the page verifies back to the login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebAuthActivityTest {
    private val results = mutableListOf<Pair<Int, Bundle?>>()
    private val receiver = object : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            results += resultCode to resultData
        }
    }

    private fun open(url: String?) = Robolectric.buildActivity(
        WebAuthActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebAuthActivity::class.java)
            .putExtra("result_receiver", receiver).putExtra("url", url)
    ).setup()

    @Test
    fun aVerifiedTokenGoesBackToTheLogin() {
        val controller = open("https://verify.example/check?x=1")
        val activity = controller.get()
        val webView = activity.findViewById<android.webkit.WebView>(com.yy.yyvoicetool.R.id.web_auth_web_view)
        assertEquals("https://verify.example/check?x=1", shadowOf(webView).lastLoadedUrl)

        activity.JsBridge().verifyToken("t0k", true)
        controller.destroy()

        assertEquals(1, results.size)
        assertEquals(0, results[0].first)
        assertEquals("t0k", results[0].second!!.getString(WebAuthActivity.JS_TOKEN_KEY))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingWithoutACheckCancelsTheLogin() {
        val controller = open("https://verify.example/check")
        controller.get().JsBridge().verifyToken("t0k", false)
        controller.destroy()
        assertEquals(listOf(-1), results.map { it.first })
    }
}
