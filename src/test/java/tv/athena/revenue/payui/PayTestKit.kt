package tv.athena.revenue.payui

import android.app.Activity
import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.athena.revenue.api.MiddleRevenueConfig
import tv.athena.revenue.payui.model.PayUIKitConfig

/** A pay UI kit as the host creates it, an activity to show pay UI in, and a wait for posted work. */
object PayTestKit {
    const val APP_ID = 73
    const val CHANNEL = 10002

    fun kit(): YYPayUIKit {
        YYPayUIKit.getUIKit(APP_ID, CHANNEL)?.destroy()
        val revenue = MiddleRevenueConfig.MiddleRevenueConfigBuilder()
            .setAppContext(RuntimeEnvironment.getApplication())
            .setAppId(APP_ID)
            .setUseChannel(CHANNEL)
            .setCurrencyType(89)
            .setUid(1001L)
            .setTokenCallback { "token-1001" }
            .build()
        val config = PayUIKitConfig.PayUIKitConfigBuilder().setRevenueConfig(revenue).builder()
        return YYPayUIKit.createNewKitWithConfigure(APP_ID, CHANNEL, config)
    }

    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Runs the main looper until the condition holds (work also arrives from the SDK's worker thread). */
    fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }
}
