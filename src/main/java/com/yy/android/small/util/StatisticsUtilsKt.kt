/*
 * Reports plugin download and load events to StatsReporter, each tagged with the plugin id and an
 * id/version property set. One helper also posts an encrypted download record to a remote endpoint
 * on a background coroutine, using a shared lazily created scope and a callback that ignores the
 * outcome.
 */
@file:JvmName("StatisticsUtilsKt")

package com.yy.android.small.util

import com.duowan.appupdatelib.utils.CoroutineScopes
import com.yy.android.smallx.config.data.PluginInfo
import com.yy.hiidostatis.defs.obj.Property
import app.report3.JsBridge
import crypto.CryptoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.sdk.SdkEnvironment
import app.stats2.StatsReporter
import java.net.URLEncoder

/**
 * Created on first use by the server report and runs on the Default dispatcher.
 */
private val mScope by lazy {
    CoroutineScopes.createScope(dispatcher = Dispatchers.Default)
}

private val mEmptyCallback by lazy {
    object : JsBridge.Callback {
        override fun onError(code: Int, message: String?) {}
        override fun onSuccess(result: String?, flag: Boolean?) {}
    }
}

/**
 * Builds a new Property on every access, so additions made to one instance do not carry over to
 * the next.
 */
private val PluginInfo.properties: Property
    get() = Property().apply {
        put("id", id)
        put("version", version)
    }

fun PluginInfo.reportDownload() {
    StatsReporter.reportWithProperty("DOWNLOAD_PLUGIN", id, properties)
}

fun PluginInfo.reportDownloadFailure() {
    StatsReporter.reportWithProperty("DOWNLOAD_PLUGIN_FAILURE", id, properties)
}

fun PluginInfo.reportDownloadSuccess() {
    StatsReporter.reportWithProperty("DOWNLOAD_PLUGIN_SUCCESS", id, properties)
}

// Encrypts the download record and posts it to the report endpoint; skipped if encoding fails.
fun PluginInfo.reportDownloadSuccessToServer(nodeId: String) {
    // Launched asynchronously, so the function returns before the request is sent.
    mScope.launch {
        val jsonObject = JSONObject(
            mapOf(
                "uid" to SdkEnvironment.uid,
                "pluginId" to id,
                "pluginVer" to version,
                "ruleId" to ruleId
            )
        )
        // The JSON is encrypted and then URL-encoded; any exception yields null, and the elvis
        // return ends the coroutine without posting.
        val data = try {
            URLEncoder.encode(
                CryptoUtil.encrypt(
                    jsonObject.toString(),
                    "REPLACE_WITH_KEY"
                ),
                "UTF-8"
            )
        } catch (e: Exception) {
            null
        } ?: return@launch
        val params = HashMap<String, String>()
        params["appId"] = nodeId
        params["sign"] = "xxx"
        params["data"] = data
        // The endpoint host depends on the SDK's test-environment flag.
        val baseUrl = if (SdkEnvironment.isTestEnv()) {
            "http://testgray-component.example"
        } else {
            "https://gray-component.example"
        }
        SdkEnvironment.reporter.invokeWithMap(

            baseUrl + "/v2/plugin/android/downloaded_report",
            params,
            mEmptyCallback
        )
    }
}

fun PluginInfo.reportLoadPlugin() {
    StatsReporter.reportWithProperty("LOAD_PLUGIN", id, properties)
}

fun PluginInfo.reportLoadPluginFailure(errorCode: String, errorMessage: String) {
    // Kept in a local because each read of properties builds a fresh set; the code and message
    // must go into the same instance that is reported.
    val properties = properties
    properties.put("code", errorCode)
    properties.put("message", errorMessage)
    StatsReporter.reportWithProperty("LOAD_PLUGIN_FAILURE", id, properties)
}

fun PluginInfo.reportLoadPluginSuccess() {
    StatsReporter.reportWithProperty("LOAD_PLUGIN_SUCCESS", id, properties)
}
