/*
 * Gives the plugin runtime its host resources through PluginEnvironment: the Application, the
 * report config, the network monitor, the HTTP invoker, the privacy switch and the latest login
 * uid. Local plugin resolution and the config fetcher are both gated by DebugSwitch.isEnabled(),
 * which is checked again on every call. isPluginEnabled instead returns the value captured when
 * the host was built. The HTTP invoker and privacy checker are created once per host, while
 * downloader builds a new wrapper on each access.
 */
package com.yy.apptemplate.host.plugin

import android.app.Application
import com.yy.android.smallx.config.ConfigFetcher
import com.yy.android.smallx.download.Downloader
import com.yy.apptemplate.host.login.LatestLoginRepo
import com.yy.apptemplate.host.network.Network
import env.DebugSwitch
import app.sharing.NetworkMonitor
import pluginapi.PrivacySwitch
import report.PluginReportConfig
import pluginenv.PluginEnvironment
import app.report3.JsBridge

/**
 * 实现插件化所需的宿主接口（依赖注入容器）
 * 所有插件运行时需要的资源都从这里获取
 */
internal class PluginHost(
    private val application: Application,
    private val appInfo: PluginReportConfig,
    private val mLocalPluginDirName: String,
    private val mCustomConfigFetcher: () -> ConfigFetcher?
) : PluginEnvironment {

    private val httpClient: JsBridge.MapInvoker = SmallHttpClient()
    /**
     * Read once at construction, so isPluginEnabled keeps this value even if DebugSwitch changes
     * later, unlike localDownloader and configFetcher.
     */
    private val pluginEnabled = checkPluginEnabled()
    private val privacyChecker: PrivacySwitch = PluginPrivacyChecker()

    private fun checkPluginEnabled(): Boolean {
        return DebugSwitch.isEnabled()
    }

    override fun hostApp(): Application {
        return application
    }

    override fun networkMonitor(): NetworkMonitor = Network

    override fun appInfo(): PluginReportConfig = appInfo

    /**
     * Returns null while the switch is off; otherwise it returns a fresh resolver over the
     * configured local directory name on every call.
     */
    override fun localDownloader(): Downloader? = if (checkPluginEnabled()) {
        LocalPluginResolver(mLocalPluginDirName)
    } else null

    override fun checker(): PrivacySwitch = privacyChecker

    override fun configFetcher(): ConfigFetcher? = if (checkPluginEnabled()) {
        // The supplier is invoked only when the switch is on, and it may still return null itself.
        mCustomConfigFetcher.invoke()
    } else null

    override fun mapInvoker(): JsBridge.MapInvoker = httpClient

    override val downloader: JsBridge.Invoker
        get() = DownloaderWrapper()

    override val uid: Long
        get() = LatestLoginRepo.latestUid

    override fun isPluginEnabled(): Boolean {
        return pluginEnabled
    }

    private class PluginPrivacyChecker : PrivacySwitch {
        /**
         * Privacy is reported from DebugSwitch.isActive(), a separate check from the isEnabled()
         * used for plugin gating.
         */
        override fun isEnabled() = DebugSwitch.isActive()
    }
}
