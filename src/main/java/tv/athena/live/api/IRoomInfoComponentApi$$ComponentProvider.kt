package tv.athena.live.api

import androidx.annotation.Keep

import tv.athena.live.component.RoomInfoComponent

/**
 * Des: 组件api
 *
 */
@Keep
class `IRoomInfoComponentApi$$ComponentProvider` : IComponentProvider<RoomInfoComponent> {
    /**
     * Ignores clazz and builds a new RoomInfoComponent on every call.
     */
    override fun buildImpl(clazz: Class<RoomInfoComponent>): RoomInfoComponent {
        return RoomInfoComponent()
    }
}
