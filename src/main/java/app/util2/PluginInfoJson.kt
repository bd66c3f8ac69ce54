/*
 * Converts PluginInfo to and from a flat JSONObject and builds a plugin's on-disk directory path.
 * toJson and fromJson use the same key names, so any key renamed in one must be renamed in the
 * other. PluginInfoJson exposes these top-level functions as plain object methods.
 */
package app.util2

import android.content.Context
import app.sdk.SdkEnvironment

import com.yy.android.smallx.config.PluginABI
import com.yy.android.smallx.config.data.PluginInfo
import java.io.File
import org.json.JSONObject

/**
 * Produces "<private app dir>/<id>/<version>_<abi.value>", for example ".../demo/1.2_arm64" when
 * the ABI value is "arm64".
 */
private fun resolvePluginPath(pluginConfigDir: String, id: String, version: String, abi: PluginABI): String = buildString {
    append(getPluginDirectory(pluginConfigDir))
    append(File.separator)
    append(id)
    append(File.separator)
    append(version)
    append('_')
    append(abi.value)
}

/**
 * Context.getDir creates the private directory if it does not yet exist.
 */
private fun getPluginDirectory(pluginDir: String): String =
    SdkEnvironment.application.getDir(pluginDir, Context.MODE_PRIVATE).absolutePath

private fun Boolean.booleanToInt(): Int = if (this) 1 else 0

/**
 * Booleans are stored as 1 or 0, and fromJson reads them back the same way.
 */
fun PluginInfo.toJson(): JSONObject = JSONObject().run {
    put("id", id)
    put("version", version)
    put("packageName", packageName)
    put("loadMode", loadMode)
    put("url", url)
    // The sha1 field goes under the "md5" key, and fromJson reads it from that same key.
    put("md5", sha1)
    put("loadPriority", loadPriority)
    put("comType", comType)
    put("enable", enable.booleanToInt())
    put("force", force.booleanToInt())
    put("downloadMode", downloadMode)
    put("buildDate", buildDate)
    put("launchMode", launchMode)
    put("ruleId", ruleId)
    put("name", name)
}

/** 根据JSONObject构造PluginInfo对象 */
fun JSONObject.fromJson(): PluginInfo {
    // opt* getters never throw on missing keys. An absent string becomes "", an absent number
    // becomes 0, and therefore an absent "enable" or "force" becomes false.
    val pluginInfo = PluginInfo(
        id = optString("id"),
        version = optString("version"),
        url = optString("url"),
        sha1 = optString("md5"),
        packageName = optString("packageName"),
        loadMode = optInt("loadMode"),
        comType = optInt("comType"),
        enable = optInt("enable") == 1,
        loadPriority = optInt("loadPriority"),
        force = optInt("force") == 1,
        downloadMode = optInt("downloadMode"),
    )
    // These four fields are not constructor parameters and are assigned after construction.
    pluginInfo.ruleId = optString("ruleId")
    pluginInfo.buildDate = optString("buildDate")
    pluginInfo.launchMode = optString("launchMode")
    pluginInfo.name = optString("name")
    return pluginInfo
}

/** The plugin JSON helpers under the name their callers use. */
object PluginInfoJson {
    fun fromJson(json: JSONObject): PluginInfo = json.fromJson()

    fun toJson(pluginInfo: PluginInfo): JSONObject = pluginInfo.toJson()

    fun resolvePluginPath(rootDirectoryName: String, id: String, version: String, pluginABI: PluginABI): String =
        app.util2.resolvePluginPath(rootDirectoryName, id, version, pluginABI)
}
