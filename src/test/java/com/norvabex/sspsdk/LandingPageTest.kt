package com.norvabex.sspsdk

import android.app.Application
import android.content.Intent
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean
import com.norvabex.sspsdk.component.webview.QyWebViewPanel
import com.norvabex.sspsdk.internal.AdItem
import com.norvabex.sspsdk.internal.ClickHandler
import com.norvabex.sspsdk.internal.ClickRequest
import com.norvabex.sspsdk.internal.RequestParams
import com.norvabex.sspsdk.internal.TouchInfo
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.AdServerStandIn

/** D5: a click on an ad opens its landing page in the SDK's web page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LandingPageTest {
    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        server = AdTestSupport.startServer()
        AdTestSupport.initSdk()
        QySdk.getAdClient().createAdNative(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aClickOpensTheLandingPage() {
        val app = RuntimeEnvironment.getApplication()
        val ad = AdItem(AdServerStandIn.imageAd("4001", 2), RequestParams(1, "", "req_4001"))
        ClickHandler.handle(app, ad, ClickRequest(TouchInfo()))
        val started: Intent? = shadowOf(app).nextStartedActivity
        assertNotNull(started)
        assertEquals(QyDetailPageActivityNew::class.java.name, started!!.component?.className)
        val bean = started.getSerializableExtra("dataBean") as QyWebViewDataBean
        assertTrue(bean.getUrl().contains("landing.example/ads/4001"))

        val page = Robolectric.buildActivity(QyDetailPageActivityNew::class.java, started).setup().get()
        assertFalse(page.isFinishing)
        assertTrue(page.panel is QyWebViewPanel)
    }

    @Test
    fun thePageWithoutADataBeanCloses() {
        val page = Robolectric.buildActivity(QyDetailPageActivityNew::class.java).setup().get()
        assertTrue(page.isFinishing)
    }
}
