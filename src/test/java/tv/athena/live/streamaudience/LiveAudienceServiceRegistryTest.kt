package tv.athena.live.streamaudience

import tv.athena.live.streambase.services.TestSvcChannel
import app.host.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.IGslb
import tv.athena.live.player.vodplayer.VodPlayerEngineImpl
import tv.athena.live.streamaudience.api.IAudienceJsonApi
import tv.athena.live.streamaudience.api.IAudienceKitApi
import tv.athena.live.streamaudience.api.IVodPlayerInitApi
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.api.IEnvApi
import tv.athena.live.streambase.api.IYLKEngineApi
import tv.athena.live.streambase.model.AppIdSet

/**
 * A1 and A2: the viewer kit's services are found through the one registry, each once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveAudienceServiceRegistryTest {

    @Test
    fun everyServiceIsFoundByItsInterfaceAndShared() {
        TestSvcChannel.appStart()
        LiveAudienceServiceRegistry.register()
        assertTrue(ServiceLocator.getService(IAudienceKitApi::class.java) is AudienceKitApiImpl)
        assertTrue(ServiceLocator.getService(IVodPlayerInitApi::class.java) is VodPlayerInitApiImpl)
        assertTrue(ServiceLocator.getService(IAthLivePlayerEngine::class.java) is VodPlayerEngineImpl)
        assertSame(ServiceLocator.getService(IGslb::class.java), ServiceLocator.getService(IGslb::class.java))
        assertTrue(ServiceLocator.getService(IAudienceJsonApi::class.java) != null)
    }

    @Test
    fun engineAppIdsReachEnvAndTheEnvService() {
        TestSvcChannel.appStart()
        LiveAudienceServiceRegistry.register()
        val engine = ServiceLocator.getService(IYLKEngineApi::class.java)!!
        engine.setAppIds(1234, 5)
        assertEquals(1234, engine.getCurAppId())
        assertEquals(5, engine.getSceneId())
        assertEquals(AppIdSet(1234, 5).toString(), Env.getInstance().appInfo.toString())
        assertEquals("1234", ServiceLocator.getService(IEnvApi::class.java)!!.getAppId())
    }
}
