package tv.athena.live.base.manager

import android.app.Application
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.IBaseViewerComponentApi
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.component.BaseStartLiveComponent
import tv.athena.live.component.BaseViewerComponent
import tv.athena.live.component.LinkMicComponent
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.YYStartLiveComponent
import tv.athena.live.component.YYViewerComponent

/** R2: a room component is found from its api through the api's $$ComponentProvider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComponentFactoryTest {

    private interface ApiWithoutProvider : IComponentApi

    @Test
    fun everyRoomApiIsBuiltByItsProvider() {
        val expected = mapOf<Class<out IComponentApi>, Class<*>>(
            IBaseStartLiveComponentApi::class.java to BaseStartLiveComponent::class.java,
            ILinkMicComponentApi::class.java to LinkMicComponent::class.java,
            IRoomInfoComponentApi::class.java to RoomInfoComponent::class.java,
            IYYLiveComponentApi::class.java to YYStartLiveComponent::class.java,
            IYYViewerComponentApi::class.java to YYViewerComponent::class.java,
            IBaseViewerComponentApi::class.java to BaseViewerComponent::class.java,
        )
        expected.forEach { (api, component) ->
            val built = ComponentFactory.createComponentByProvider(api)
            assertTrue("$api built $built", component.isInstance(built))
        }
    }

    @Test
    fun anApiWithoutProviderBuildsNothing() {
        assertNull(ComponentFactory.createComponentByProvider(ApiWithoutProvider::class.java))
    }
}
