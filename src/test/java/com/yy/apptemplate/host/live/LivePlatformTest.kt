package com.yy.apptemplate.host.live

import app.host.ServiceLocator
import appconfig.ServiceConfigManager
import com.yy.yyvoicetool.BoundServicesRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import params.LivePlatformParams
import platform.ILivePlatform
import tv.athena.live.api.config.ViewerConfigConsumer
import tv.athena.live.channel.IChannelService
import tv.athena.live.config.AnchorKitConfigConsumer
import tv.athena.live.request.env.ServiceEnvHolder
import tv.athena.live.streambase.YLKEngine

/** H12: the live platform the app registers starts the live SDK: anchor and viewer kits with the page's ids, GSLB, the service port, the channel service. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class LivePlatformTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Test
    fun paramsOfAPageStartTheLiveSdk() {
        val platform = ServiceLocator.getService(ILivePlatform::class.java)!!
        platform.setLivePlatformParams(LivePlatformParams(1234, 5678L, 9, "yyvoice", "voice", "1.0", 2))

        assertEquals(1234, YLKEngine.getInstance().curAppId)
        val viewer = ServiceConfigManager.getInstance().getService(ViewerConfigConsumer::class.java).getConsumeConfig()!!
        val anchor = ServiceConfigManager.getInstance().getService(AnchorKitConfigConsumer::class.java).getConsumeConfig()!!
        assertSame(viewer.params, anchor.params)
        assertEquals(5678L, viewer.params!!.thunderAppId)
        assertSame(RuntimeEnvironment.getApplication(), viewer.cdnInitParams!!.gslbConfig!!.application)
        // release build: every service type goes to the release port
        assertEquals(10771, ServiceEnvHolder.currentServiceEnv!!.mapServiceType(3))
        // the channel service starts once a process (a later start leaves it as it is)
        assertNotNull(ServiceLocator.getService(IChannelService::class.java)!!.channelApi)
    }
}
