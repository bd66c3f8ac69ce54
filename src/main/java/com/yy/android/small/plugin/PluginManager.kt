/*
 * Keeps an in-memory registry of activated plugins, keyed by id, and exposes it both as a snapshot
 * list and as a StateFlow. Recording a success writes the map under its lock and then publishes a
 * fresh snapshot to the flow, so collectors see the updated list.
 */
package com.yy.android.small.plugin

import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.smallx.config.data.PluginInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.LogRegistry
object PluginManager : IPluginManager {

    private const val TAG = "PluginManager"

    private val mActivatedPlugins = mutableMapOf<String, PluginInfo>()
    private val mActivatedPluginsFlow = MutableStateFlow<List<PluginInfo>>(emptyList())
    val activatedPluginsFlow: StateFlow<List<PluginInfo>> = mActivatedPluginsFlow

    fun getActivatedPlugins() = synchronized(mActivatedPlugins) {
        mActivatedPlugins.values.toList()
    }

    fun recordPluginActivateSuccess(pluginInfo: PluginInfo) {
        LogRegistry.debug(TAG, "record plugin activated success: $pluginInfo")
        synchronized(this.mActivatedPlugins) {
            // A repeated id replaces the earlier entry, so each id appears at most once.
            this.mActivatedPlugins[pluginInfo.id] = pluginInfo
        }
        mActivatedPluginsFlow.value = getActivatedPlugins()
    }
}
