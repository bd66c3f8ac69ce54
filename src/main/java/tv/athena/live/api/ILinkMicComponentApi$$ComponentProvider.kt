package tv.athena.live.api

import androidx.annotation.Keep

import tv.athena.live.component.LinkMicComponent

/**
 * Des: 组件api
 *
 */
@Keep
class `ILinkMicComponentApi$$ComponentProvider` : IComponentProvider<LinkMicComponent> {
    /**
     * Ignores clazz and builds a new LinkMicComponent on every call.
     */
    override fun buildImpl(clazz: Class<LinkMicComponent>): LinkMicComponent {
        return LinkMicComponent()
    }
}
