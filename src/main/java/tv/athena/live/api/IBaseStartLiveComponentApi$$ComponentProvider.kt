package tv.athena.live.api

import androidx.annotation.Keep

import tv.athena.live.component.BaseStartLiveComponent

/**
 * Des: 组件api
 *
 */
@Keep
class `IBaseStartLiveComponentApi$$ComponentProvider` : IComponentProvider<BaseStartLiveComponent> {
    /**
     * Ignores clazz and builds a new BaseStartLiveComponent on every call.
     */
    override fun buildImpl(clazz: Class<BaseStartLiveComponent>): BaseStartLiveComponent {
        return BaseStartLiveComponent()
    }
}
