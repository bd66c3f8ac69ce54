/*
 * Builds ExternalSourceComponent for IExternalSourceApi; each buildImpl call returns a new
 * instance and does not use its class argument.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import tv.athena.live.component.screenRecord.ExternalSourceComponent

// Looked up by name through IComponentProvider.getComponentProviderClazz
@Keep
class `IExternalSourceApi$$ComponentProvider` : IComponentProvider<ExternalSourceComponent> {
    override fun buildImpl(clazz: Class<ExternalSourceComponent>): ExternalSourceComponent {
        return ExternalSourceComponent()
    }
}
