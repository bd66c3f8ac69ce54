/*
 * Fetches the plugin configuration for one node and downloads plugin packages. Each call can run
 * under an optional timeout, and each outcome is logged and reported. The fetcher and downloader
 * come from SdkEnvironment when it supplies them; otherwise defaults are built from the
 * constructor values. fetchPlugins adds a timeout around fetchConfig, and downloadPlugin maps
 * download outcomes to its own error codes.
 */
package com.yy.android.smallx.config

import logging.LogRegistry
import app.report2.NetworkReporter
import app.report2.ReportUtil
import app.report3.ExtParam
import app.sdk.SdkEnvironment
import app.stats2.StatsReporter
import com.yy.android.small.util.reportDownload
import com.yy.android.small.util.reportDownloadFailure
import com.yy.android.small.util.reportDownloadSuccess
import com.yy.android.small.util.reportDownloadSuccessToServer
import com.yy.android.smallx.config.data.PluginInfo
import com.yy.android.smallx.config.data.PluginsConfig
import com.yy.android.smallx.download.DownloadResult
import com.yy.android.smallx.download.Downloader
import com.yy.android.smallx.download.PluginDownloader
import com.yy.small.pluginmanager.http.NetworkReportType
import kmp.athena.api.ApiResult
import kotlinx.coroutines.withTimeoutOrNull

class RemoteConfigManager(
        private val mNodeId: String,
        private val mVersion: String,
        private val mAbi: PluginABI,
        private val mLoadMode: Int,
        private val mLocalRepository: LocalConfigRepository
) {

    /**
     * Resolved lazily on first use, so SdkEnvironment is consulted then rather than at
     * construction. When it returns null, DefaultConfigFetcher is built from the repository, ABI
     * and load mode.
     */
    private val configFetcher: ConfigFetcher by lazy {
        SdkEnvironment.getConfigFetcher() ?: DefaultConfigFetcher(mLocalRepository, mAbi, mLoadMode)
    }

    /**
     * Same lazy fallback as configFetcher, using PluginDownloader when SdkEnvironment supplies no
     * downloader.
     */
    private val downloader: Downloader by lazy {
        SdkEnvironment.getDownloader() ?: PluginDownloader()
    }

    /**
     * @param preload isPreload
     * @param timeoutMillis 下载超时时间. null代表不超时
     */
    suspend fun downloadPlugin(
            info: PluginInfo,
            preload: Boolean,
            timeoutMillis: Long?
    ): ApiResult<DownloadResult> {
        info.reportDownload()
        val start = System.currentTimeMillis()

        LogRegistry.info(TAG, "tracking==, timeoutLeft: $timeoutMillis, try to down load : $info")
        // null 表示超时
        val raw = if (timeoutMillis == null) {
            downloader.download(info, mAbi)
        } else {
            withTimeoutOrNull(timeoutMillis) { downloader.download(info, mAbi) }
        }

        // Built before the outcome is known and filled in per branch. The session id and critical
        // count are sent only for non-preload downloads; preload sends empty strings.
        val report = ExtParam(
                info.url,
                NetworkReportType.PLUGINEND,
                if (preload) "1" else "0",
                info.id,
                info.name,
                info.version,
                mVersion,
                if (!preload) ReportUtil.sessionId else "",
                if (!preload) ReportUtil.getCriticalCount(info.name, false) else ""
        )
        // Success is returned unchanged, and a Failure is rewrapped with code 3000. A timeout
        // becomes code 1000: with timeoutMillis 5000, the caller gets Failure(1000,
        // "fileDownloaded timeout--5000").
        return when (raw) {
            is ApiResult.Success -> {
                report.apply {
                    args3 = if (raw.value.preInstall) "1" else "0"
                    fallback = raw.value.fallback
                    // Duration runs from the start taken before the download, so it includes the
                    // download time.
                    duration = System.currentTimeMillis() - start
                }
                NetworkReporter.report(report)
                LogRegistry.info(TAG, "tracking== down load success: $info")
                info.reportDownloadSuccess()
                info.reportDownloadSuccessToServer(mNodeId)
                raw
            }
            is ApiResult.Failure -> {
                info.reportDownloadFailure()
                report.apply {
                    // A failed download is reported with fallback true, while a timeout is
                    // reported with fallback false.
                    fallback = true
                    duration = System.currentTimeMillis() - start
                    result = false
                    errorCode = raw.errorCode.toString()
                    errorMsg = raw.errorMsg ?: ""
                }
                NetworkReporter.report(report)
                // The downloader's own error code goes only into the report; the caller always
                // sees 3000 with the original message.
                ApiResult.Failure(3000, raw.errorMsg)
            }
            else -> {
                report.apply {
                    fallback = false
                    duration = System.currentTimeMillis() - start
                    result = false
                    errorCode = 1000.toString()
                    errorMsg = "fileDownloaded timeout"
                }
                NetworkReporter.report(report)
                ApiResult.Failure(1000, "fileDownloaded timeout--$timeoutMillis")
            }
        }
    }

    /**
     * 请求插件配置。
     *
     * @param timeoutMillis 配置拉取超时时间.null代表无限等待
     */
    suspend fun fetchPlugins(
            preload: Boolean,
            timeoutMillis: Long?
    ): ApiResult<PluginsConfig> {
        // Wrapping the fetch in a lambda lets the same call run with or without the timeout.
        val call: suspend () -> ApiResult<PluginsConfig> = { fetchConfig(preload) }

        val result = if (timeoutMillis == null) {
            call()
        } else {
            withTimeoutOrNull(timeoutMillis) {
                call()
            }
        }
        // Null arises only from the timeout, because fetchConfig always returns a result. It
        // becomes a Failure whose message names the node.
        return result
                ?: ApiResult.Failure(errorMsg = "[$mNodeId] setupPlugins fail:fetch remote config timeout")

    }

    suspend fun fetchConfig(preload: Boolean): ApiResult<PluginsConfig> {
        // Emitted on every fetch, before the request is made.
        StatsReporter.reportError("GET_CONFIG", "")
        // Uses the node id as both plugin name and plugin-id key. The critical count is looked up
        // with true here, where downloads pass false.
        val report = ExtParam(
                DefaultConfigFetcher.serverUrl,
                NetworkReportType.CONFIGEND,
                if (preload) "1" else "0",
                ReportUtil.getPluginId(mNodeId),
                mNodeId,
                mVersion,
                "",
                if (!preload) ReportUtil.sessionId else "",
                if (!preload) ReportUtil.getCriticalCount(mNodeId, true) else "")
        // Returns the fetcher's result unchanged. On success, its plugin infos are registered with
        // ReportUtil for later reporting.
        return configFetcher.fetchConfig(mNodeId, mVersion, mLoadMode, report).also { result ->
            when (result) {
                is ApiResult.Failure ->
                    LogRegistry.error(TAG, "[$mNodeId-$mVersion]request config error")
                is ApiResult.Success -> {
                    ReportUtil.registerPluginInfos(result.value.pluginInfos
)
                    LogRegistry.info(TAG, "[$mNodeId-$mVersion]request config success")
                }
            }
        }
    }

    companion object {
        private const val TAG = "RemoteConfig"
    }
}
