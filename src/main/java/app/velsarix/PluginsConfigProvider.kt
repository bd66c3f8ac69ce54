/*
 * Serves a fixed, in-memory plugin configuration keyed by host name instead of fetching one.
 * fetchConfig picks a list of plugin ids for the given host and turns each id into a PluginInfo
 * through buildPluginInfo, which fills a shared JSON template. Nothing is cached, so each call
 * parses the template again for every entry. appId, platform and extParam do not affect the
 * result.
 */
package app.velsarix

import app.report3.ExtParam
import app.util2.PluginInfoJson
import com.yy.android.smallx.config.ConfigFetcher
import com.yy.android.smallx.config.data.PluginInfo
import com.yy.android.smallx.config.data.PluginsConfig
import kmp.athena.api.ApiResult
import org.json.JSONObject

class PluginsConfigProvider : ConfigFetcher {

    /**
     * All plugins share the same version, url, md5, loadMode and priority; only id, name and
     * packageName vary. For example, ("303", "live") gives name yyvtlive and packageName
     * com.yy.caltenia.plugin.live. Arguments are interpolated without escaping, so a quote or
     * backslash makes JSONObject throw JSONException.
     */
    private fun buildPluginInfo(
        id: String,
        nameSuffix: String
    ): PluginInfo {
        // The filled string is parsed into a JSONObject and handed to PluginInfoJson.fromJson.
        // deps is an empty array, so no entry declares a dependency on another plugin.
        return PluginInfoJson.fromJson(
            JSONObject("""
            {
             "id": "$id",
             "name": "yyvt$nameSuffix",
             "version": "1.0.0.0",
             "url": "http://repo.example/dwbuild/mobile/android/liteupdateres/liteupdateres-android_5.2.0_feature/20200708-209-r515653e06874d0f3e1185bc118560de0e71f468c/libcom_lite_plugin_updateres.so",
             "md5": "aef5015309566e77a08c551e4b180c95e7415dbb",
             "packageName": "com.yy.caltenia.plugin.$nameSuffix",
             "loadMode": 3,
             "launchMode": "",
             "extend": "http://pkg-repo.example/dwbuild/mobile/android/liteupdateres/",
             "comType": 0,
             "enable": 1,
             "loadPriority": 500,
             "force": 0,
             "deps": [],
             "downloadMode": 0
         }
        """.trimIndent())
        )
    }

    /**
     * Always returns ApiResult.Success, and list order follows the literal order. For example, the
     * homepage host yields ids 302, 307 and 304 in that order, while any unmatched hostName gives
     * an empty PluginsConfig. Though declared suspend, the body never suspends.
     */
    override suspend fun fetchConfig(
        hostName: String,
        appId: String,
        platform: Int,
        extParam: ExtParam
    ): ApiResult<PluginsConfig> = when (hostName) {
        "yyvtbiz" -> ApiResult.Success(
            PluginsConfig(
                listOf(
                    buildPluginInfo("301", "im"),
                    buildPluginInfo("303", "live"),
                    buildPluginInfo("306", "deltaforce"),
                    buildPluginInfo("90017", "testonly")
                )
            )
        )

        "yyvthomepage" -> ApiResult.Success(
            PluginsConfig(
                listOf(
                    buildPluginInfo("302", "personal"),
                    buildPluginInfo("307", "ad"),
                    buildPluginInfo("304", "biz")
                )
            )
        )

        "yyvoicetool" -> ApiResult.Success(
            PluginsConfig(
                listOf(
                    buildPluginInfo("300", "homepage")
                )
            )
        )

        else -> ApiResult.Success(PluginsConfig(emptyList()))
    }
}
