package com.norvabex.sspsdk

import android.app.Application
import com.norvabex.sspsdk.internal.AdItem
import com.norvabex.sspsdk.internal.RequestParams
import com.norvabex.sspsdk.internal.StatsReporter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.AdServerStandIn

/** D3: ad events are sent to the SDK's pingback host (and the ad's tracking urls). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackingTest {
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
    fun anImpressionIsReportedToThePingbackHost() {
        val ad = AdItem(AdServerStandIn.imageAd("2001", 2), RequestParams(1, "", "req_1"))
        StatsReporter.report(12, ad)
        assertTrue(server.requests.toString(),
            AdTestSupport.waitFor { server.requestsTo("/pingback.example/").isNotEmpty() })
    }
}
