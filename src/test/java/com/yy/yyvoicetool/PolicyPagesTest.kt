package com.yy.yyvoicetool

import android.webkit.WebView
import com.yy.yyvoicetool.host.splash.policy.PolicyUrlProvider
import com.yy.yyvoicetool.host.splash.policy.PolicyWebViewFragment
import com.yy.yyvoicetool.host.splash.policy.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** S5: the policy links of the privacy dialog open the policy pages, which fall back to the bundled copies. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PolicyPagesTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Before
    fun notChosenYet() = resetShellState()

    private fun allViews(view: android.view.View): Sequence<android.view.View> = sequence {
        yield(view)
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) yieldAll(allViews(view.getChildAt(i)))
    }

    private fun AppDriver.webView(): WebView =
        allViews(current.window.decorView).filterIsInstance<WebView>().single()

    @Test
    fun thePolicyLinkOpensThePolicyPage() {
        val driver = AppDriver().launch().tapLink("《隐私权保护政策》")
        assertTrue(driver.current is WebActivity)
        assertTrue(PolicyWebViewFragment::class.java.name in driver.fragments())
        assertEquals(PolicyUrlProvider.getPolicyUrl(), shadowOf(driver.webView()).lastLoadedUrl)
    }

    @Test
    fun anHttpErrorFallsBackToTheBundledPage() {
        val driver = AppDriver().launch().tapLink("《用户注册协议》")
        val webView = driver.webView()
        assertEquals(PolicyUrlProvider.getUrls().getRegisterUrl(), shadowOf(webView).lastLoadedUrl)
        shadowOf(webView).webViewClient.onReceivedHttpError(webView, null, null)
        assertEquals("file:///android_asset/nearlive_register.html", shadowOf(webView).lastLoadedUrl)
        val page = RuntimeEnvironment.getApplication().assets.open("nearlive_register.html").use { it.readBytes() }
        assertTrue(page.decodeToString().contains("用户注册协议"))
    }

}
