/*
 * Holds one plugin entry from the plugin config and maps it to files under the "plugins" root,
 * keyed by id, version and ABI. apkFile and removePlugin resolve the same directory through
 * PluginInfoJson.resolvePluginPath. removePlugin deletes that directory and keeps a per-key
 * deletion counter in LocalConfigRepository.preferences. The var fields sit outside the primary
 * constructor, so Kotlin leaves them out of the data class's equals, hashCode, copy and toString.
 */
package com.yy.android.smallx.config.data

import com.yy.android.smallx.config.LocalConfigRepository
import com.yy.android.smallx.config.PluginABI
import fileutil.deleteFiles
import java.io.File
import logging.LogRegistry
import app.util2.PluginInfoJson

/**
 * 插件信息
 */
data class PluginInfo(
    /**
     * 插件ID
     */
    val id: String,
    /**
     * 插件版本
     */
    val version: String,
    /**
     * 下载地址
     */
    val url: String,
    val sha1: String,
    /**
     * 包名
     */
    val packageName: String,
    /**
     * 加载模式
     */
    val loadMode: Int,
    /**
     * 组件类型
     */
    val comType: Int,
    /**
     * 是否生效
     */
    val enable: Boolean,
    val loadPriority: Int,
    val force: Boolean,
    /**
     * 插件下载时机
     */
    val downloadMode: Int,
) {
    /**
     * 规则ID
     */
    var ruleId: String = ""
    /**
     * 插件構建時間
     */
    var buildDate: String = ""
    /**
     * 插件启动模式
     */
    var launchMode: String = ""
    /**
     * 插件名字
     */
    var name: String = ""


    fun apkFile(abi: PluginABI): File {
        val pluginPath = PluginInfoJson.resolvePluginPath(
            rootDirectoryName = "plugins", //plugin下载在plugins目录下
            id = id,
            version = version,
            pluginABI = abi
        )
        // The regex matches literal dots, so packageName "com.foo.bar" becomes
        // "libcom_foo_bar.apk".
        val apkName = "lib${packageName.replace("\\.".toRegex(), "_")}.apk"
        return File("${pluginPath}${File.separator}${apkName}")
    }

    fun removePlugin(abi: PluginABI, from: String): Pair<String, String> {
        val pluginPath = PluginInfoJson.resolvePluginPath(
            rootDirectoryName = "plugins", //plugin下载在plugins目录下
            id = id,
            version = version,
            pluginABI = abi
        )
        // The key adds loadMode to the path's id, version and ABI, giving e.g. "p1__2.0__<abi
        // value>__0", so each load mode keeps its own counter.
        val key = "$id" + "__$version" + "__${abi.value}" + "__$loadMode"
        // The counter reads as 0 when no value is stored yet.
        var deleteCount = LocalConfigRepository.preferences.getInt(key, 0)
        // count is computed before any attempt, so the first value returned is always the stored
        // count plus one, even when nothing gets deleted.
        val count = deleteCount + 1
        LogRegistry.error(
            "PluginInfo",
            "error plugin:${key},delectCount:${deleteCount},called from:$from"
        )
        // Each key allows three successful deletions; once the stored count reaches 3, the
        // directory is left alone.
        if (deleteCount < 3) {//只删除三次
            runCatching {
                val file = File(pluginPath)
                // The counter only advances when the directory existed and deleteFiles returned
                // without throwing, so a missing directory uses no attempt.
                if (file.exists()) {
                    file.deleteFiles()
                    LocalConfigRepository.preferences.edit().putInt(key, count).apply()
                    deleteCount = count
                }
            }.onFailure {
                LogRegistry.warnWithCause("PluginInfo", "removePlugin fail $key called from:$from,$pluginPath", it)
            }
        }
        // With stored 1 and the directory present this returns ("2","2"); with stored 3 it returns
        // ("4","3").
        return Pair(first = count.toString(), second = deleteCount.toString())
    }

}
