package com.norvabex.sspsdk

import android.app.Application
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.AdServerStandIn

/** D2: a splash ad is loaded from the server and rendered (its image creative) before it is handed over. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashAdTest {
    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        server = AdTestSupport.startServer()
        AdTestSupport.initSdk()
    }

    @After
    fun tearDown() = server.stop()

    private class Listener : IQYNative.SplashAdListener {
        var splash: IQySplash? = null
        var error: Int? = null
        var timedOut = false
        override fun onSplashAdLoad(splash: IQySplash) {
            this.splash = splash
        }

        override fun onTimeout() {
            timedOut = true
        }

        override fun onError(code: Int, message: String?) {
            error = code
        }
    }

    @Test
    fun theSplashIsRenderedAndDelivered() {
        server.ads(listOf(AdServerStandIn.imageAd("6001", 3)))
        val listener = Listener()
        QySdk.getAdClient().createAdNative(RuntimeEnvironment.getApplication())
            .loadSplashAd(QyAdSlot.newQyAdSlot().codeId("splash_code").timeOut(5000).build(), listener)
        assertTrue("${listener.error} ${listener.timedOut}",
            AdTestSupport.waitFor { listener.splash != null || listener.error != null || listener.timedOut })
        assertNotNull("error ${listener.error}, timeout ${listener.timedOut}", listener.splash)
        assertNotNull(listener.splash!!.splashView)
    }

    @Test
    fun noAdIsAnError() {
        server.ads(emptyList())
        val listener = Listener()
        QySdk.getAdClient().createAdNative(RuntimeEnvironment.getApplication())
            .loadSplashAd(QyAdSlot.newQyAdSlot().codeId("splash_code").timeOut(5000).build(), listener)
        assertTrue(AdTestSupport.waitFor { listener.error != null || listener.splash != null })
        assertNotNull(listener.error)
    }
}
