package pluginenv

import android.app.Application
import app.report3.JsBridge
import app.sharing.NetworkMonitor
import com.yy.android.smallx.config.ConfigFetcher
import com.yy.android.smallx.download.Downloader
import pluginapi.PrivacySwitch
import report.PluginReportConfig

/**
 * What the host hands the plugin framework at SmallX.init: its application, network, report
 * settings, downloaders, config source, HTTP client and the signed-in uid.
 */
interface PluginEnvironment {
    fun hostApp(): Application
    fun networkMonitor(): NetworkMonitor
    fun appInfo(): PluginReportConfig
    fun localDownloader(): Downloader?
    fun checker(): PrivacySwitch
    fun configFetcher(): ConfigFetcher?
    fun mapInvoker(): JsBridge.MapInvoker
    val downloader: JsBridge.Invoker
    val uid: Long
    fun isPluginEnabled(): Boolean
}
