/*
 * Shared holder for a component manager, a view-model factory and a host config; each field starts
 * null until assigned.
 */
package tv.athena.live.base.mvvm

import tv.athena.live.base.arch.IComponentContext
import tv.athena.live.base.manager.ComponentManager
import app.config.CommonConfig

/**
 * the base ComponentContext
 */
class ComponentContext : IComponentContext {
    var manager: ComponentManager? = null
    var factory: CommonViewModel? = null
    var host: CommonConfig? = null
}
