package com.norvabex.sspsdk

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.AdServerStandIn

/** Shared set-up of the ad SDK tests: the ad server stand-in and an initialised SDK. */
object AdTestSupport {
    fun startServer(): AdServerStandIn = AdServerStandIn().start()

    fun initSdk() {
        val app = RuntimeEnvironment.getApplication()
        com.norvabex.sspsdk.internal.SdkBootstrap.reset()
        QySdk.init(app, QySdkConfig.newAdConfig().appId("test_app").appName("test").build(), null)
    }

    /** Runs the main looper until [done] is true (worker threads answer in between); false on time out. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun rewardSlot(codeId: String = "reward_code"): QyAdSlot =
        QyAdSlot.newQyAdSlot().codeId(codeId).build()
}
