/*
 * Keeps per-name critical counters for configs and plugins, and maps plugin ids to names in both
 * directions. Lookups check the channelNames table from app info before ids added by
 * registerPluginInfos, and a miss yields an empty string. sessionId is one random UUID made on
 * first read and reused afterwards.
 */
package app.report2

import app.sdk.SdkEnvironment
import logging.LogRegistry
import com.yy.android.smallx.config.data.PluginInfo
import java.util.UUID
import kmp.athena.api.ktor.ConcurrentMap

object ReportUtil {

    private const val TAG = "ReportUtil"

    /**
     * Fixed table read once when the object initialises; runtime additions go only into
     * updatedPluginIdNameMap.
     */
    private val pluginIdNameMap = SdkEnvironment.appInfo.channelNames
    private val updatedPluginIdNameMap = ConcurrentMap<String, String>()

    private val configCriticalCountMap = ConcurrentMap<String, Long>()
    private val pluginCriticalCountMap = ConcurrentMap<String, Long>()

    fun getCriticalCount(pName: String, isConfig: Boolean): String {
        val map = if (isConfig) configCriticalCountMap else pluginCriticalCountMap
        // A name that was never incremented gives an empty string rather than zero.
        val criticalCount = map[pName]?.toString() ?: ""
        LogRegistry.info(TAG, "$pName ${if (isConfig) "config" else "plugin"} criticalCount:$criticalCount")
        return criticalCount
    }

    fun incrementCriticalCount(name: String, isConfig: Boolean) {
        val map = if (isConfig) configCriticalCountMap else pluginCriticalCountMap
        // The first call stores 1, and later calls add one, capped at Int.MAX_VALUE, so 4 becomes
        // 5.
        map[name]?.let {
            map[name] = (it + 1).coerceIn(1, Int.MAX_VALUE.toLong())

        } ?: run {
            map[name] = 1
        }
        LogRegistry.info(TAG, "mCriticalCountMap, isConfig:$isConfig--${map}")
    }

    fun getPluginId(pluginName: String): String {
        // The first id whose name matches wins, and the fixed table is searched before the updated
        // one.
        pluginIdNameMap.forEach {
            if (it.value == pluginName) {
                return it.key
            }
        }
        updatedPluginIdNameMap.forEach {
            if (it.value == pluginName) {
                return it.key
            }
        }
        return ""
    }

    fun getPluginName(pluginId: String): String {
        pluginIdNameMap[pluginId]?.let {
            // An empty name in the fixed table falls through to the updated table.
            if (it.isNotEmpty()) return it
        }
        updatedPluginIdNameMap[pluginId]?.let {
            if (it.isNotEmpty()) return it
        }
        return ""
    }

    fun registerPluginInfos(infos: List<PluginInfo>) {
        for (info in infos) {
            if (info.name.isEmpty() || info.id.isEmpty()) continue
            LogRegistry.info(TAG, "info ${info.id}--${info.name}")
            // computeIfAbsent keeps the first name registered for an id, so later names for that
            // id are dropped; entries with an empty id or name were already skipped above.
            updatedPluginIdNameMap.computeIfAbsent(info.id) {
                LogRegistry.debug(TAG, "update mUpdatedPluginIdNameMap[${info.id}]=${info.name}")
                info.name
            }
        }
    }

    val sessionId: String get() = sessionIdLazy.value
    private val sessionIdLazy = lazy { UUID.randomUUID().toString() }
}
