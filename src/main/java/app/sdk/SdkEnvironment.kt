package app.sdk

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.report3.JsBridge
import app.sharing.NetworkMonitor
import com.yy.android.smallx.config.ConfigFetcher
import com.yy.android.smallx.download.Downloader
import pluginenv.PluginEnvironment
import report.PluginReportConfig

/**
 * What the plugin framework reads from its host: the environment SmallX.init hands in (the host's
 * application, network, report settings, downloaders, config source, HTTP client and uid).
 */
object SdkEnvironment {

    @Volatile
    private var provider: PluginEnvironment? = null

    private val env: PluginEnvironment
        get() = provider ?: throw IllegalStateException("SmallX.init has not run")

    fun setInjectsProvider(injectsProvider: PluginEnvironment) {
        provider = injectsProvider
    }

    val application: Application get() = env.hostApp()

    val uid: Long get() = env.uid

    /** The host's HTTP client: posts a form and calls back with the body. */
    val reporter: JsBridge.MapInvoker get() = env.mapInvoker()

    /** The host's file downloader (url, destination path). */
    val downloader: JsBridge.Invoker get() = env.downloader

    val appInfo: PluginReportConfig get() = env.appInfo()

    val network: NetworkMonitor get() = env.networkMonitor()

    /** The host's version name, reported with every plugin report. */
    val versionName: String
        get() = try {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

    /** True while the host's plugin switch is on: configs and plugins are fetched again, not taken from the cache. */
    fun isInstalled(): Boolean = env.isPluginEnabled()

    /** True in the host's test (gray) setup: the test servers are used. */
    fun isTestEnv(): Boolean = env.checker().isEnabled()

    fun getConfigFetcher(): ConfigFetcher? = env.configFetcher()

    fun getDownloader(): Downloader? = env.localDownloader()

    /** 0 no network, 1 Wi-Fi, 2 mobile or other. */
    fun networkType(): Int {
        if (!network.isNetworkAvailable()) return 0
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = manager?.getNetworkCapabilities(manager.activeNetwork)
        return if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) 1 else 2
    }
}
