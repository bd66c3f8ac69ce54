package com.norvabex.sspsdk

import com.norvabex.sspsdk.internal.SspRewardVideoAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.AdServerStandIn

/** D1: a reward video ad is asked for through the SDK's entry and comes from the ad server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardAdLoadTest {
    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        server = AdTestSupport.startServer()
        AdTestSupport.initSdk()
    }

    @After
    fun tearDown() = server.stop()

    private class Listener : IQYNative.RewardVideoAdListener {
        var ad: IQyRewardVideoAd? = null
        var error: Pair<Int, String?>? = null
        override fun onRewardVideoAdLoad(ad: IQyRewardVideoAd) {
            this.ad = ad
        }

        override fun onError(code: Int, message: String?) {
            error = code to message
        }
    }

    @Test
    fun theServersRewardAdIsDelivered() {
        val native = QySdk.getAdClient().createAdNative(RuntimeEnvironment.getApplication())
        val listener = Listener()
        native.loadRewardVideoAd(AdTestSupport.rewardSlot(), listener)
        assertTrue("no answer", AdTestSupport.waitFor { listener.ad != null || listener.error != null })
        assertNull(listener.error)
        val ad = listener.ad!!
        assertTrue(ad is SspRewardVideoAd)
        assertEquals(1001L, ad.adId)
        assertTrue(ad.isValid)
        assertTrue(server.requestsTo("/ads.example/mixer").isNotEmpty())
    }

    @Test
    fun aMixerErrorIsAnError() {
        server.failMixer(500)
        val listener = Listener()
        QySdk.getAdClient().createAdNative(RuntimeEnvironment.getApplication())
            .loadRewardVideoAd(AdTestSupport.rewardSlot(), listener)
        assertTrue(AdTestSupport.waitFor { listener.error != null || listener.ad != null })
        assertNull(listener.ad)
        assertNotNull(listener.error)
    }

    @Test
    fun anEmptyCodeIdIsRefusedAtOnce() {
        val listener = Listener()
        QySdk.getAdClient().createAdNative(RuntimeEnvironment.getApplication())
            .loadRewardVideoAd(AdTestSupport.rewardSlot(""), listener)
        assertEquals(6, listener.error?.first)
    }
}
