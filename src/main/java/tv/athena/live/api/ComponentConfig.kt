/*
 * Builds an ordered, duplicate-free list of component API classes through its Builder. Only the
 * Builder can create an instance, because the constructor is private.
 */
package tv.athena.live.api

import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.manager.IComponentConfig

class ComponentConfig private constructor() : IComponentConfig {
    private val mComponents = ArrayList<Class<out IComponentApi>>()
    /**
     * Returns the internal list itself, so callers that add to it change this config directly.
     */
    override fun getComponents(): MutableList<Class<out IComponentApi>> {
        return mComponents
    }

    override fun toString(): String {
        return "ComponentConfig(mComponents=$mComponents)"
    }

    class Builder {
        private val config = ComponentConfig()
        fun addComponent(componentApiCls: Class<out IComponentApi>): Builder {
            // The linear contains check keeps the first position of a class and ignores later adds
            // of the same class.
            if (!config.mComponents.contains(componentApiCls)) {
                config.mComponents.add(componentApiCls)
            }
            return this
        }

        private fun allComponent() = this


        /**
         * Returns the same instance on every call, so adds made after build still change the
         * returned config.
         */
        fun build() = config
    }
}
