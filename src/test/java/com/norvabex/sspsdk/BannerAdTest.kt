package com.norvabex.sspsdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.norvabex.sspsdk.internal.AdSlotInfo
import com.norvabex.sspsdk.internal.ExposureTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.AdServerStandIn
import java.time.Duration

/** D1, D2: a STRIP banner is loaded from the server, shows its creative and reports its show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerAdTest {
    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        server = AdTestSupport.startServer()
        AdTestSupport.initSdk()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aStripBannerLoadsAndShows() {
        server.ads(listOf(AdServerStandIn.imageAd("6002", 2)))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var banner: IQyBanner? = null
        var error: String? = null
        QySdk.getAdClient().createAdNative(activity).loadBannerAd(
            QyAdSlot.newQyAdSlot().codeId("banner_code").qyBannerStyle(QyBannerStyle.QYBANNER_STRIP).build(),
            object : IQYNative.BannerAdListener {
                override fun onBannerAdLoad(b: IQyBanner) { banner = b }
                override fun onError(code: Int, message: String?) { error = "$code $message" }
            })
        assertTrue(AdTestSupport.waitFor { banner != null || error != null })
        assertNull(error)
        var shown = false
        banner!!.setBannerInteractionListener(object : IQyBanner.IAdInteractionListener {
            override fun onAdShow() { shown = true }
            override fun onAdClick() {}
            override fun onAdClose() {}
            override fun onRenderSuccess() {}
        })
        activity.setContentView(banner!!.bannerView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the exposure checks run every 100 ms
        val creative = banner!!.bannerView.findViewById<ImageView>(R.id.qy_banner_core)
        assertTrue(AdTestSupport.waitFor { shown && creative.drawable != null })
        assertTrue(server.requestsTo("/images.example/ads/6002.png").isNotEmpty())
    }

    /** D2: an exposure tracker over its ad records a touch there and leaves the ad's own touch listener in place. */
    @Test
    fun theExposureTrackerRecordsATouchAndKeepsTheAdsListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = FrameLayout(activity)
        var adTouched = false
        ad.setOnTouchListener { _, _ -> adTouched = true; true }
        val tracker = ExposureTracker(activity, AdSlotInfo())
        ad.addView(tracker)
        activity.setContentView(ad)
        shadowOf(Looper.getMainLooper()).idle()
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        assertTrue(adTouched)
        assertEquals(10f, tracker.touchX)
        assertEquals(20f, tracker.touchY)
    }
}
