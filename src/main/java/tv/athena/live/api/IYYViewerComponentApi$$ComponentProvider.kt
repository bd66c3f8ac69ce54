package tv.athena.live.api

import androidx.annotation.Keep

import tv.athena.live.component.YYViewerComponent

/**
 * Des: 组件api
 *
 */
@Keep
class `IYYViewerComponentApi$$ComponentProvider` : IComponentProvider<YYViewerComponent> {
    /**
     * Ignores clazz and builds a new YYViewerComponent on every call.
     */
    override fun buildImpl(clazz: Class<YYViewerComponent>): YYViewerComponent {
        return YYViewerComponent()
    }
}
