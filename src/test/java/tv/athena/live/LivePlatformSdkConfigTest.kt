package tv.athena.live

import android.app.Application
import appconfig.ServiceConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.yy.apptemplate.host.live.AthenaLogDelegate
import tv.athena.live.api.LivePlatformConfig
import tv.athena.live.config.ServiceConfig
import tv.athena.live.config.ServiceConfigConsumer
import tv.athena.live.request.env.ServiceEnv
import tv.athena.live.request.env.ServiceEnvHolder
import tv.athena.live.utils.AthLiveLog

/** R3: the platform config hands each module config to its consumer, with the common config, and its log delegate to the SDK's log. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePlatformSdkConfigTest {

    private val envBefore = ServiceEnvHolder.currentServiceEnv
    private val configBefore = LivePlatformSdk.getInstance().config
    private val logBefore = AthLiveLog.getDelegate()

    /** The SDK config and the service env are process-wide: the ones in force before are put back. */
    @After
    fun restore() {
        ServiceEnvHolder.currentServiceEnv = envBefore
        AthLiveLog.setDelegate(logBefore)
        LivePlatformSdk::class.java.getDeclaredField("config").apply { isAccessible = true }.set(LivePlatformSdk.getInstance(), configBefore)
    }

    @Test
    fun serviceConfigReachesItsConsumer() {
        val env = object : ServiceEnv {
            override fun mapServiceType(srcServiceType: Int?): Int = (srcServiceType ?: 0) + 1
        }
        val serviceConfig = ServiceConfig().apply { serviceEnv = env }
        val log = AthenaLogDelegate()
        val platformConfig = LivePlatformConfig().setCompAppId("comp-7").setLogDelegate(log)
        platformConfig.addModelConfig(serviceConfig)
        platformConfig.addModelConfig(serviceConfig)

        LivePlatformSdk.getInstance().init(platformConfig)

        assertSame(env, ServiceEnvHolder.currentServiceEnv)
        assertEquals(1, platformConfig.moduleConfigs.size)
        val consumer = ServiceConfigManager.getInstance().getService(ServiceConfigConsumer::class.java)
        assertSame(serviceConfig, consumer.getConsumeConfig())
        assertEquals("comp-7", consumer.getConsumeConfig()?.commonConfig?.compAppId)
        assertSame(platformConfig, LivePlatformSdk.getInstance().config)
        assertSame(log, AthLiveLog.getDelegate())
    }
}
