package com.norvabex.sspsdk

import android.app.Application
import com.norvabex.sspsdk.internal.InstalledAppRegistry
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.AdServerStandIn

/** D8: the first ad loader fetches the SDK's settings, which start the installed-app registry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceProfileTest {
    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        server = AdTestSupport.startServer()
        AdTestSupport.initSdk()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theSettingsFetchStartsTheRegistry() {
        QySdk.getAdClient().createAdNative(RuntimeEnvironment.getApplication())
        assertTrue(AdTestSupport.waitFor { server.requestsTo("/ads.example/settings").isNotEmpty() })
        assertTrue(AdTestSupport.waitFor { InstalledAppRegistry.getInstance().loading.get() })
    }
}
