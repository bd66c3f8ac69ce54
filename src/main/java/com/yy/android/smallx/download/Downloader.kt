package com.yy.android.smallx.download

import com.yy.android.smallx.config.PluginABI
import com.yy.android.smallx.config.data.PluginInfo
import kmp.athena.api.ApiResult

/**
 * 插件下载
 */
interface Downloader {

    /**
     * 下载插件
     */
    suspend fun download(pluginInfo: PluginInfo, abi: PluginABI): ApiResult<DownloadResult>
}
