package tv.athena.live.streamaudience

import android.app.Application
import com.yy.gslbsdk.HttpDnsService
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.player.vodplayer.utils.GslbUtils

/**
 * A19: the live platform's viewer config starts the CDN player, and the viewer config it then fetches
 * sets up GSLB (HTTP-DNS) with the platform's GSLB settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CdnPlayerInitTest {

    @Test
    fun theViewerConfigSetsUpGslb() {
        LiveFixture.platform()
        LiveFixture.waitFor("GSLB is set up") { GslbUtils.isInitialized() }
        assertNotNull(HttpDnsService.getService())
    }
}
