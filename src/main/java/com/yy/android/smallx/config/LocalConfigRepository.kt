/*
 * Stores plugin configurations in the "smallx" SharedPreferences as JSON array strings, keyed by
 * node, version, ABI and load mode. One parsed config is kept in memory together with its key.
 * getConfig returns that copy when the key matches; otherwise it reads and parses preferences and
 * replaces the in-memory pair. saveConfig writes the new value and drops the in-memory config, so
 * the next read reparses from preferences.
 */
package com.yy.android.smallx.config

import android.content.Context
import android.content.SharedPreferences
import com.yy.android.smallx.config.data.PluginInfo
import com.yy.android.smallx.config.data.PluginsConfig
import app.util2.PluginInfoJson
import logging.LogRegistry
import org.json.JSONArray
import app.sdk.SdkEnvironment

class LocalConfigRepository(
    private val mAbi: PluginABI,
    private val mLoadMode: Int
) {
    companion object {
        private const val TAG = "LocalConfig"
        /**
         * Performs a getSharedPreferences lookup on each access.
         */
        val preferences: SharedPreferences
        get() = SdkEnvironment.application.getSharedPreferences("smallx", Context.MODE_PRIVATE)
    }

    /**
     * Once set, this is returned for the node and version in cachedKey. saveConfig clears it.
     */
    private var cachedConfig: PluginsConfig? = null
    private var cachedKey: String? = null

    private fun loadLastConfig(nodeId: String, version: String): PluginsConfig? {
        val key = buildCacheKey(nodeId, version)
        val configStr = preferences.getString(key, "")
        LogRegistry.i(TAG, "get last config, node: $nodeId, version: $version config: $configStr")
        // A missing key returns the "" default, and blank is treated as nothing stored.
        if (configStr.isNullOrBlank()) {
            return null
        }
        return parseConfig(configStr)
    }

    /**
     * Any JSON or element conversion error inside runCatching yields null instead of throwing.
     */
    private fun parseConfig(configStr: String): PluginsConfig? {
        return runCatching {
            val jConfigs = JSONArray(configStr)
            val pluginInfos = ArrayList<PluginInfo>(10)
            for (i in 0 until jConfigs.length()) {
                val jPlugin = jConfigs.optJSONObject(i)
                pluginInfos.add(PluginInfoJson.fromJson(jPlugin))
            }
            PluginsConfig(pluginInfos)
        }.getOrNull()
    }

    /**
     * A serialization error yields an empty string, which loadLastConfig later reads as no stored
     * config.
     */
    private fun serializeConfig(config: PluginsConfig): String {
        return runCatching {
            val jConfigs = JSONArray()
            for (plugin in config.pluginInfos) {
                jConfigs.put(PluginInfoJson.toJson(plugin))
            }
            jConfigs.toString()
        }.getOrDefault("")
    }

    fun getConfig(nodeId: String, version: String): PluginsConfig? {
        val key = buildCacheKey(nodeId, version)
        // A null load is stored as well. Because takeIf is only reached on a non-null
        // cachedConfig, the next call reads preferences again.
        return cachedConfig?.takeIf { cachedKey == key } ?: loadLastConfig(nodeId, version).apply {
            cachedConfig = this
            cachedKey = key
        }
    }

    fun saveConfig(nodeId: String, version: String, pluginsConfig: PluginsConfig) {
        val configStr = serializeConfig(pluginsConfig)
        // apply() writes to disk asynchronously, but a reread through the same SharedPreferences
        // instance sees the new value.
        preferences.edit().putString(buildCacheKey(nodeId, version), configStr).apply()
        cachedConfig = null
        LogRegistry.i(TAG, "save last config, node: $nodeId, version: $version,config: $configStr")
    }

    private fun buildCacheKey(nodeId: String, version: String): String {
        // For example, node "a", version "1.0", V8a and load mode -1 give "a__1.0__arm64-v8a__-1".
        return "${nodeId}__${version}__${mAbi.value}__${mLoadMode}"
    }
}
