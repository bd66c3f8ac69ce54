/*
 * Fetches the plugin configuration from a remote endpoint. It first waits for network
 * initialization. It then builds a parameter map from device and app data plus the plugin versions
 * held by the local repository, encrypts and URL-encodes it, and sends it through the reporter's
 * invokeWithMap. The callback reply is turned into a suspending call with
 * suspendCancellableCoroutine. Before resuming with an ApiResult, each callback fills the caller's
 * ExtParam with timing and outcome and reports it. A reply becomes a PluginsConfig only when its
 * statusCode is 0. The constructor's ABI and load mode shape the request.
 */
package com.yy.android.smallx.config

import android.app.Application
import android.os.Build
import com.yy.android.smallx.config.data.PluginInfo
import com.yy.android.smallx.config.data.PluginsConfig
import crypto.CryptoUtil
import app.plugin.DeviceInfo
import com.yy.hiidostatis.api.WellatoSDK

import app.util2.PluginInfoJson
import kmp.athena.api.ApiResult
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogRegistry
import org.json.JSONArray
import org.json.JSONObject
import app.report3.ExtParam
import app.report3.JsBridge
import app.sdk.SdkEnvironment
import app.report2.NetworkReporter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.coroutines.resume

class DefaultConfigFetcher(
    private val mLocalRepository: LocalConfigRepository,
    private val mAbi: PluginABI,
    private val mLoadMode: Int
) : ConfigFetcher {

    companion object {
        private const val TAG = "DefaultConfigFetcher"

        /**
         * Chooses the test or production host from SdkEnvironment.isTestEnv() and appends the
         * plugin-list path. As the lazy initializer below, it runs at most once, so a later change
         * of the environment flag does not change the URL.
         */
        private object ServerUrlProvider: () -> String {
            override fun invoke(): String {
                val testMode = isTestMode()
                val serverUrl = (if (testMode) {
                    "https://testgray-component.example"
                } else {
                    "https://gray-component.example"
                }) + "/v4/plugin/android/all"
                LogRegistry.i(TAG, "use test server url: %b", testMode)
                return serverUrl
            }
        }
        val serverUrl: String by lazy(ServerUrlProvider)

        private fun isTestMode(): Boolean {
            return SdkEnvironment.isTestEnv()
        }
    }

    override suspend fun fetchConfig(
        nodeId: String,
        version: String,
        loadMode: Int,
        extParam: ExtParam
    ): ApiResult<PluginsConfig> {
        LogRegistry.v(TAG, "awaitForNetworkAvailable start")
        // Suspends until the network is available
        SdkEnvironment.network.awaitInit()
        LogRegistry.i(TAG, "NetworkAvailable, updatePlugins download config from server")
        // The load mode goes out as a one-element JSON array, so mLoadMode 2 becomes [2]. The key
        // is omitted entirely when mLoadMode is -1.
        val params = buildParams(nodeId, version)
        if (mLoadMode != -1) {
            val value = JSONArray().put(mLoadMode)
            params["loadMode"] = value
        }
        LogRegistry.d(TAG, "params: $params")
        val url = serverUrl
        // The encryption-failure path resumes and returns before any request is made; otherwise
        // resumption is left to whichever callback fires.
        return suspendCancellableCoroutine { continuation ->
            val jsonObject = JSONObject(params)
            LogRegistry.d(TAG, "jsonObject: $jsonObject");
            var dataStr: String? = null
            try {
                // Encrypts the JSON text and then URL-encodes the ciphertext as UTF-8; any
                // exception in either step leaves dataStr null.
                dataStr = URLEncoder.encode(
                    CryptoUtil.encrypt(
                        jsonObject.toString(),
                        "1234567890abcdef"
                    ), "UTF-8"
                )
            } catch (e: UnsupportedEncodingException) {
                LogRegistry.w(TAG, "url encode failed")
            } catch (e: Exception) {
                LogRegistry.e(TAG, "parse param error", e)
            }
            if (dataStr == null) {
                continuation.resume(ApiResult.Failure(-1, "encrypt params fail"))
                return@suspendCancellableCoroutine
            }
            // Captured just before the request, so duration in both callbacks measures from
            // sending to the callback.
            val startTime = System.currentTimeMillis()
            statsReporter.invokeWithMap(
                url,
                hashMapOf(
                    "appId" to nodeId, "sign" to "xxx",
                    "data" to dataStr
                ),
                object : JsBridge.Callback {
                    // A server-side statusCode failure still arrives here, so ExtParam.result is
                    // not touched. The parse step alone decides whether the caller gets Success or
                    // Failure.
                    override fun onSuccess(result: String?, fallback: Boolean) {
                        LogRegistry.i(TAG, "server config success")
                        extParam.fallback = fallback
                        extParam.duration = System.currentTimeMillis() - startTime
                        NetworkReporter.report(extParam)
                        continuation.resume(parseServerConfig(result))
                    }

                    // Forces fallback to true and result to false for the report. A null message
                    // becomes an empty string in ExtParam, but ApiResult.Failure receives the
                    // original nullable message.
                    override fun onError(errCode: Int, errMsg: String?) {
                        LogRegistry.w(
                            TAG,
                            "server config failed, code: $errCode, message: $errMsg"
                        )
                        extParam.fallback = true
                        extParam.duration = System.currentTimeMillis() - startTime
                        extParam.result = false
                        extParam.errorCode = errCode.toString()
                        if (errMsg == null) {
                            extParam.errorMsg = ""
                        } else {
                            extParam.errorMsg = errMsg
                        }
                        NetworkReporter.report(extParam)
                        continuation.resume(ApiResult.Failure(errCode, errMsg))
                    }
                })
        }
    }

    /**
     * These getters read SdkEnvironment on every access instead of keeping a copy.
     */
    private val application: Application
        get() = SdkEnvironment.application

    private val statsReporter: JsBridge.MapInvoker
        get() = SdkEnvironment.reporter
    
    private val appChannel: String
        get() = SdkEnvironment.appInfo.channel

    private val uid: Long
        get() = SdkEnvironment.uid

    /**
     * Builds a fresh map on each call, mixing Long, String, Int and JSONArray values;
     * JSONObject(params) serializes them later.
     */
    private fun buildParams(nodeId: String, version: String): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["uid"] = uid
        params["systemVer"] = Build.VERSION.RELEASE
        params["appChannel"] = appChannel
        params["y11"] = WellatoSDK.getInstance().getHdid(application)
        params["manufacturer"] = DeviceInfo.getManufacturer()
        params["appVer"] = version
        params["pluginVers"] = buildPluginVersions(nodeId, version)
        params["y0"] = DeviceInfo.getCachedValue(application)
        // The when over the sealed PluginABI is exhaustive, so V7a sends 0 and V8a sends 1. A new
        // subclass will not compile until it gets a code here.
        params["armType"] = when (mAbi) {
            PluginABI.V7a -> 0
            PluginABI.V8a -> 1
        }
        params["sequence"] = "xx"
        return params
    }

    /**
     * Produces one {id, version} object per plugin in the locally stored config for this node and
     * version. With no stored config, the result is an empty array. An exception mid-loop keeps
     * the entries already added.
     */
    private fun buildPluginVersions(nodeId: String, version: String): JSONArray {
        val pluginVersions = JSONArray()
        val config = mLocalRepository.getConfig(nodeId, version) ?: return pluginVersions
        try {
            for (plugin in config.pluginInfos) {
                val versionInfo = JSONObject()
                versionInfo.put("id", plugin.id)
                versionInfo.put("version", plugin.version)
                pluginVersions.put(versionInfo)
            }
            LogRegistry.i(TAG, "current plugins: %s", pluginVersions.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pluginVersions
    }

    /**
     * Expects {"data": {"statusCode": ..., "pluginList": [...]}}. A null result, a missing data
     * object or a missing pluginList throws through !!. Any such exception ends as Failure(-1).
     */
    private fun parseServerConfig(result: String?): ApiResult<PluginsConfig> {
        LogRegistry.i(TAG, "parse server config: %s", result)
        try {
            val root = JSONObject(result!!)
            val data = root.optJSONObject("data")!!
            // A missing statusCode defaults to 2, which falls into the non-zero failure branch
            // below.
            val code = data.optInt("statusCode", 2)
            // Both 3 and any other non-zero code return Failure with code 3; only the second
            // branch logs the code.
            if (code == 3) {
                return ApiResult.Failure(3, "server config failed")
            }
            if (code != 0) {
                LogRegistry.w(TAG, "server config failed, code: $code")
                return ApiResult.Failure(3, "server config failed")
            }
            val plugins = data.optJSONArray("pluginList")!!
            val pluginInfos = ArrayList<PluginInfo>(10)
            for (i in 0 until plugins.length()) {
                val plugin = plugins.optJSONObject(i)
                pluginInfos.add(PluginInfoJson.fromJson(plugin))
            }
            val config: PluginsConfig = PluginsConfig(pluginInfos)
            return ApiResult.Success(config)
        } catch (e: Exception) {
            LogRegistry.e("JSON", "parse server plugins error", e)
            return ApiResult.Failure(-1, "JSON parse server plugins error")
        }
    }
}
