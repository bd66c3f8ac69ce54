package com.norvabex.sspsdk

import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.TextView
import com.norvabex.sspsdk.component.interaction.QySharkView
import com.norvabex.sspsdk.internal.AdCardView
import com.norvabex.sspsdk.internal.AdElementType
import com.norvabex.sspsdk.internal.AdUtils
import com.norvabex.sspsdk.internal.CacheDirs
import com.norvabex.sspsdk.internal.ClickRequest
import com.norvabex.sspsdk.internal.OrientationTracker
import com.norvabex.sspsdk.internal.RewardAdView
import com.norvabex.sspsdk.internal.SetTextTask
import com.norvabex.sspsdk.internal.ShakeDetector
import com.norvabex.sspsdk.internal.TouchInfo
import com.norvabex.sspsdk.ssp.activity.QyRewardActivity
import org.json.JSONObject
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import standin.AdServerStandIn
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.HashMap
import kotlin.concurrent.thread

/** D2: a loaded reward ad is shown on the SDK's reward page, which plays it (RewardAdView). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardAdShowTest {
    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        server = AdTestSupport.startServer()
        AdTestSupport.initSdk()
    }

    @After
    fun tearDown() = server.stop()

    private fun load(): IQyRewardVideoAd {
        var loaded: IQyRewardVideoAd? = null
        QySdk.getAdClient().createAdNative(RuntimeEnvironment.getApplication())
            .loadRewardVideoAd(AdTestSupport.rewardSlot(), object : IQYNative.RewardVideoAdListener {
                override fun onRewardVideoAdLoad(ad: IQyRewardVideoAd) {
                    loaded = ad
                }

                override fun onError(code: Int, message: String?) {}
            })
        assertTrue(AdTestSupport.waitFor { loaded != null })
        return loaded!!
    }

    @Test
    fun theAdIsShownOnTheRewardPage() {
        val ad = load()
        val events = mutableListOf<String>()
        ad.setRewardVideoAdInteractionListener(object : IQyRewardVideoAd.IAdInteractionListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdClose() { events += "close" }
            override fun onVideoComplete() { events += "complete" }
            override fun onVideoError(errorCode: Int, errorMessage: String?) { events += "error" }
            override fun onRewardVerify(riskInfo: HashMap<String, Any>) { events += "reward" }
            override fun onAdNextShow() { events += "next" }
        })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(ad.showRewardVideoAd(host))
        val started = shadowOf(host).nextStartedActivity
        assertNotNull(started)
        assertEquals(QyRewardActivity::class.java.name, started.component?.className)

        val page = Robolectric.buildActivity(QyRewardActivity::class.java, started).setup().get()
        assertFalse(page.isFinishing)
        assertTrue(page.adView is RewardAdView)
        assertEquals(1001, page.adView.adItem.adId)

        // a second show of the same ad is refused, and the ad is no longer valid
        assertFalse(ad.showRewardVideoAd(host))
        assertFalse(ad.isValid)

        // closing the page tells the app once
        page.onAdClose()
        page.onAdClose()
        assertEquals(listOf("close"), events.filter { it == "close" })
        assertTrue(page.isFinishing)
    }

    /** D2: the reward card's shake icon listens while the card shows; a shake clicks the ad (click report, landing page). */
    @Test
    fun aShakeClicksTheCard() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        ShakeDetector.instance = null // the detector of an earlier test knew another device
        val ad = load()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(ad.showRewardVideoAd(host))
        val page = Robolectric.buildActivity(QyRewardActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().windowFocusChanged(true).get()
        val card = (page.adView as RewardAdView).cardView as AdCardView
        assertTrue(card.sensorView is QySharkView)

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(40f, 0f, 0f)).build())
        assertTrue(server.requests.toString(), AdTestSupport.waitFor {
            server.requestsTo("/pingback.example/").any { Regex("[?&]e=21(&|$)") in it }
        })
        assertNotNull(shadowOf(page).nextStartedActivity)
    }

    /** D2: in reward mode 1 a click on an app-open ad whose app is installed starts the time-away count. */
    @Test
    fun aClickOpeningAnInstalledAppCountsTheTimeAway() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.example.shop" })
        server.ads(listOf(AdServerStandIn.rewardAd("1001").put("actionType", 3).put("apkName", "com.example.shop")
            .put("template", JSONObject().put("templateType", 0).put("rewardDelaySeconds", 5).put("rewardMode", 1))))
        val ad = load()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(ad.showRewardVideoAd(host))
        val page = Robolectric.buildActivity(QyRewardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val view = page.adView as RewardAdView
        view.handleClick(ClickRequest(TouchInfo().apply { source = AdElementType.GRAPHIC }))
        assertTrue(view.pauseTime > 0)
    }

    /** D2: an accelerometer reading before any magnetometer one gives no orientation to record. */
    @Test
    fun noOrientationIsRecordedWithoutAMagnetometerReading() {
        val tracker = OrientationTracker()
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        tracker.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.8f)).build())
        assertEquals(Float.MAX_VALUE, tracker.minAzimuth)
        assertEquals(-Float.MAX_VALUE, tracker.maxRoll)
    }

    /** D2: a card font whose download the network cuts off partway leaves no cache file to be taken as the font. */
    @Test
    fun aFontCutOffPartwayIsNotCached() {
        val socket = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        thread {
            socket.accept().use {
                it.getInputStream().read(ByteArray(4096))
                it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n".toByteArray() + ByteArray(10))
                Thread.sleep(500)
                it.setSoLinger(true, 0) // the connection drops (reset) before the rest of the font
            }
        }
        val app = RuntimeEnvironment.getApplication()
        val url = "http://127.0.0.1:${socket.localPort}/card.ttf"
        SetTextTask(app, TextView(app), url).run()
        socket.close()
        assertFalse(File(CacheDirs.getCacheDir(app), "font_" + AdUtils.md5Hex(url)).exists())
    }

    @Test
    fun thePageWithoutAnAdCloses() {
        val page = Robolectric.buildActivity(QyRewardActivity::class.java).setup().get()
        assertTrue(page.isFinishing)
    }
}
