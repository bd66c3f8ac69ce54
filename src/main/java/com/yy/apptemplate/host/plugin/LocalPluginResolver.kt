/*
 * Resolves a plugin to a .so file expected under the app's files directory instead of downloading
 * it. It always returns Success, whether or not the file exists, and ignores the abi argument.
 */
package com.yy.apptemplate.host.plugin

import appcontext.AppContextHolder
import com.yy.android.smallx.config.PluginABI
import com.yy.android.smallx.config.data.PluginInfo
import com.yy.android.smallx.download.DownloadResult
import com.yy.android.smallx.download.Downloader
import java.io.File
import kmp.athena.api.ApiResult

class LocalPluginResolver(private val mLocalPluginDirName: String) : Downloader {

    override suspend fun download(pluginInfo: PluginInfo, abi: PluginABI): ApiResult<DownloadResult> {
        val filesDir = AppContextHolder.getAppContext().filesDir
        // For directory "plugins" and package "com.a.b", this gives
        // filesDir/plugins/arm64-v8a/libcom_a_b.so.
        val pluginFilePath = filesDir.path + "/" + mLocalPluginDirName + "/arm64-v8a/" + buildLibFileName(pluginInfo)
        return ApiResult.Success(DownloadResult(true, false, File(pluginFilePath)))
    }
    private fun buildLibFileName(pluginInfo: PluginInfo) = ("lib"+ pluginInfo.packageName.replace("\\.".toRegex(),"_")+".so")
}
