/*
 * Sets up room components from a list of API classes. initComponent2 wires the shared context,
 * registers the classes, signals readiness and then creates every component. lazyLoadComponent
 * does the same for extra classes afterward. deInit destroys and clears everything.
 */
package liveroom

import app.config.CommonConfig
import tv.athena.live.base.arch.IComponent
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.manager.ComponentConfigBuilder
import tv.athena.live.base.manager.MvvmComponentManager
import tv.athena.live.utils.AthLiveLog

class LiveRoomComponentManager : MvvmComponentManager() {

    /**
     * Stops createComponents from calling onCreate twice; deInit resets it, so a later
     * initComponent2 creates the components again.
     */
    private var componentsCreated = false

    private fun createComponents() {
        if (componentsCreated) {
            return
        }
        for (k in components.keys) {
            components[k]?.onCreate()
        }
        componentsCreated = true
    }

    private fun destroyComponents() {
        for (k in components.keys) {
            components[k]?.onDestroy()
        }
    }

    fun deInit() {
        AthLiveLog.info(TAG2, "deInitComponent  $this")
        destroyComponents()
        components.clear()
        componentApis.clear()
        componentsCreated = false
    }

    fun initComponent2(
        sid: String? = null,
        myUid: Long?,
        componentApiClsList: List<Class<out IComponentApi>>?,
        commonConfig: CommonConfig?
    ) {
        AthLiveLog.info(
            TAG2,
            "initComponent(\n$sid, \n$myUid, \n$componentApiClsList)"
        )
        // A null uid leaves the registry's uid as it was, and sid is only logged.
        if (myUid != null) {
            this.viewModelRegistry.setMyUid(myUid.toLong());
        }
        componentContext.manager = this
        componentContext.factory = viewModelRegistry
        componentContext.host = commonConfig
        val builder = ComponentConfigBuilder()
        componentApiClsList?.forEach {
            builder.registerComponentApi(it)
        }
        super.initComponents(builder.buildComponentInfos())
        // Readiness is signalled before onCreate, so components already see each other as ready
        // when they are created.
        notifyAllComponentsReady()
        createComponents()
    }

    fun lazyLoadComponent(componentConfigs: List<Class<out IComponentApi>>?): ArrayList<IComponent<*>> {
        AthLiveLog.info(TAG2, "lazyLoadComponent: $componentConfigs")
        val builder = ComponentConfigBuilder()
        componentConfigs?.forEach {
            builder.registerComponentApi(it)
        }
        // Only the newly returned components get these callbacks: ready first for all of them,
        // then create. componentsCreated is left untouched.
        return super.initComponents(builder.buildComponentInfos()).also {
            it.forEach {
                it.onAllComponentsReady()
            }
            it.forEach {
                it.onCreate()
            }
        }
    }

    fun getComponents() : Map<Class<out IComponent<*>>, IComponent<*>> {
        return components
    }
    companion object {
        const val TAG2 = "LiveRoomComponentManager"
    }
}
