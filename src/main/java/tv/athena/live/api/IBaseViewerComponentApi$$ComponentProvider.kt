/*
 * Returns a new BaseViewerComponent on every buildImpl call and never reads the class argument.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import tv.athena.live.component.BaseViewerComponent

/**
 * Des: 组件api
 *
 */
@Keep
class `IBaseViewerComponentApi$$ComponentProvider` : IComponentProvider<BaseViewerComponent> {
    override fun buildImpl(cls: Class<BaseViewerComponent>): BaseViewerComponent {
        return BaseViewerComponent()
    }
}
