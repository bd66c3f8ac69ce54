/*
 * Base view model that keeps a nullable component reference and an attached flag; attach stores
 * the component and then sets the flag, detach clears both, and subclasses may override each step.
 */
package tv.athena.live.base.mvvm

import tv.athena.live.base.arch.IComponent
import tv.athena.live.base.arch.IComponentViewModel

/**
 * the base ComponentViewModel
 */
open class ComponentViewModel<T : IComponent<*>> : IComponentViewModel {

    private var component: T? = null

    private var attached: Boolean = false

    open fun attach(component: T) {
        setComponent(component)
        attached = true
    }

    open fun detach() {
        setComponent(null)
        attached = false
    }

    open fun getComponent(): T? {
        return component
    }

    fun isAttached(): Boolean {
        return attached
    }

    /**
     * Both attach and detach route through this setter, so an override here sees every change of
     * the component.
     */
    open fun setComponent(component: T?) {
        this.component = component
    }
}
