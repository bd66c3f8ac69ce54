package com.yy.apptemplate.host.ad

import ads.reward.AdError2
import ads.reward.AdErrorInfo
import ads.reward.AdEventListener
import ads.reward.AdStateProvider
import ads.reward.HuichuanAdService
import ads.reward.DownloadListener2
import ads.reward.NativeAdObject
import ads.reward.HuichuanRequestInfo
import ads.reward.PlayerHost
import ads.reward.RewardAd
import ads.reward.RewardVideoAdSlot
import ads.reward.SdkInitState
import ads.reward.SdkInitState2
import ads.reward.VideoStateListener
import android.os.Looper
import android.widget.TextView
import app.host.ServiceLocator
import com.elravo.api.NoahSdk
import com.norvabex.sspsdk.internal.SdkBootstrap
import com.yy.apptemplate.host.ad.huichuan.HuichuanSdkService
import com.yy.apptemplate.host.ad.iqiyi.IqiyiSdkService
import com.yy.yyvoicetool.AppDriver
import com.yy.yyvoicetool.BoundServicesRule
import com.yy.yyvoicetool.resetShellState
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.AdServerStandIn

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class HostAdServicesTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        resetShellState()
        resetAdSdks()
        server = AdServerStandIn().start()
    }

    @After
    fun tearDown() {
        server.stop()
        resetAdSdks()
        resetShellState()
    }

    /** Both ad SDKs and the host's services back to "not started" (objects outlive a test). */
    private fun resetAdSdks() {
        fun <T> MutableStateFlow<T>.reset(value: T) { this.value = value }
        @Suppress("UNCHECKED_CAST")
        fun <T> stateOf(owner: Any): MutableStateFlow<T> =
            owner.javaClass.getDeclaredField("mutableState").apply { isAccessible = true }.get(owner) as MutableStateFlow<T>
        stateOf<SdkInitState>(IqiyiSdkService).reset(SdkInitState.NotStarted)
        stateOf<SdkInitState2>(HuichuanSdkService).reset(SdkInitState2.Uninitialized)
        NoahSdk::class.java.getDeclaredField("initFinish").apply { isAccessible = true }.setBoolean(null, false)
        SdkBootstrap.reset()
    }

    private fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    /** H9: after consent the app starts both ad SDKs; ads load through the host's services from the ad server. */
    @Test
    fun adsLoadThroughTheHostServicesAfterConsent() {
        val driver = AppDriver().launch().tap("同意")
        val huichuan = ServiceLocator.get(HuichuanAdService::class.java)
        val iqiyi = ServiceLocator.get(AdStateProvider::class.java)
        assertTrue("${huichuan.state.value}", waitFor { huichuan.state.value == SdkInitState2.Ready })
        assertTrue("${iqiyi.stateFlow.value}", waitFor { iqiyi.stateFlow.value == SdkInitState.Initialized })
        val activity = driver.current

        // huichuan native ad: loaded, bound to the host's native view (shown), clicked
        var natives: List<NativeAdObject>? = null
        huichuan.nativeAdLoader.loadAd(activity, "native_slot", HuichuanRequestInfo(), object : DownloadListener2 {
            override fun onBatchQueued(ads: List<NativeAdObject>) { natives = ads }
            override fun onDownloadStart(ad: NativeAdObject, startType: ads.reward.DownloadStartType) {}
            override fun onDownloadPause(ad: NativeAdObject) {}
            override fun onDownloadCancel(ad: NativeAdObject) {}
            override fun onDownloadError(ad: NativeAdObject, downloadStatus: ads.reward.ActionTypeValue) {}
            override fun onDownloadComplete(ad: NativeAdObject) {}
            override fun onEvent(error: AdErrorInfo) { natives = emptyList() }
        })
        assertTrue(waitFor { natives != null })
        assertEquals("hc1", natives!!.single().adId)
        assertEquals("示例广告 hc1", natives!!.single().assets!!.title)
        val button = TextView(activity)
        huichuan.nativeViewFactory.createNativeView(activity).bindAdView(natives!!.single(), button)
        button.performClick()
        assertTrue(server.requests.toString(), waitFor {
            server.requestsTo("/huichuan.example/show").size == 1 && server.requestsTo("/huichuan.example/click").size == 1
        })

        // huichuan reward video
        var video: PlayerHost? = null
        huichuan.rewardedVideoLoader.load(activity, "reward_slot", HuichuanRequestInfo(), object : VideoStateListener {
            override fun onInit(errorInfo: AdErrorInfo) {}
            override fun onPlay(playerHost: PlayerHost) { video = playerHost }
            override fun onPause(playerHost: PlayerHost) {}
            override fun onResume(playerHost: PlayerHost) {}
            override fun onComplete(playerHost: PlayerHost) {}
            override fun onError(playerHost: PlayerHost) {}
            override fun onStop(playerHost: PlayerHost) {}
            override fun onRelease(playerHost: PlayerHost) {}
        })
        assertTrue(waitFor { video != null })
        assertEquals("hc1", video!!.getAdId())

        // iqiyi reward video
        var reward: RewardAd? = null
        var failed: AdError2? = null
        iqiyi.loader.loadAd(activity, RewardVideoAdSlot("reward_code"), object : AdEventListener {
            override fun onLoaded(ad: RewardAd) { reward = ad }
            override fun onFailed(error: AdError2) { failed = error }
        })
        assertTrue(waitFor { reward != null || failed != null })
        assertEquals(null, failed)
        assertEquals(1001, reward!!.getAdId())
    }
}
