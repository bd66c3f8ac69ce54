package tv.athena.live.api

import androidx.annotation.Keep

import tv.athena.live.component.YYStartLiveComponent

/**
 * Des: 组件api
 *
 */
@Keep
class `IYYLiveComponentApi$$ComponentProvider` : IComponentProvider<YYStartLiveComponent> {
    /**
     * Ignores clazz and builds a new YYStartLiveComponent on every call.
     */
    override fun buildImpl(clazz: Class<YYStartLiveComponent>): YYStartLiveComponent {
        return YYStartLiveComponent()
    }
}
