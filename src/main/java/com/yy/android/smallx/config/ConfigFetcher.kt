/*
 * Defines the suspending contract for fetching a node's plugin configuration for an app version,
 * reported through an ApiResult.
 */
package com.yy.android.smallx.config

import com.yy.android.smallx.config.data.PluginsConfig
import kmp.athena.api.ApiResult
import app.report3.ExtParam

interface ConfigFetcher {
    suspend fun fetchConfig(nodeId: String, version: String, loadMode: Int, extParam: ExtParam): ApiResult<PluginsConfig>
}
