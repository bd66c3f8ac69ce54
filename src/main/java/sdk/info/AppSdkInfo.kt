/*
 * Supplies SDK identification values through SdkInfo: fixed version, app code and version code,
 * plus values taken from other components. Short version and platform name are computed lazily on
 * first use and then kept. hostValue is read once at object initialization, while plugin info and
 * app key are fetched anew on each call.
 */
package sdk.info

import app.velsarix.CalteNiaPluginManager
import env.DebugSwitch
import appbase.MarketChannelProvider
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.statistics.WellatoStatisticsManager
import appinfo.SdkInfo

object AppSdkInfo : SdkInfo {
    private val sdkVersion = "1.27.0"
    /**
     * Lazy, so the debug switch is read at first access and the result is then fixed for the
     * process.
     */
    private val shortVersion by lazy { computeShortVersion() }
    private val appCode = "APP_CODE_PLACEHOLDER"
    private val versionCode = 1095
    private val platformName by lazy { computePlatformName() }
    private val hostValue = HostInjects.injects.marketChannel

    override fun getVersion(): String = sdkVersion
    override fun shortVersion(): String = shortVersion
    override fun appCode(): String = appCode
    override fun platformName(): String = platformName
    override fun versionCode(): Int = versionCode
    override fun hostValue(): String = hostValue
    override fun pluginInfo(): String {
        return CalteNiaPluginManager.pluginInfo()
    }

    override fun appKey(): String {
        return WellatoStatisticsManager.getAppKey()
    }

    /**
     * With the switch enabled, drops everything from the first non-digit in the third segment. For
     * example, "1.2.3-rc.1" splits with limit 3 into "1", "2" and "3-rc.1", and gives "1.2.3".
     * Otherwise the full version is returned unchanged.
     */
    private fun computeShortVersion() : String {
        if (shouldTrimVersion()) {
            val segList = (getVersion().split(".", limit = 3))
            val first = segList[0]
            val second = segList[1]
            val third = segList[2]
            val alphabetPos = third.indexOfFirst { !Character.isDigit(it) }
            return if (alphabetPos == -1) {
                "$first.$second.$third"
            } else {
                "$first.$second.${third.substring(0, alphabetPos)}"
            }
        }
        return getVersion()
    }

    private fun shouldTrimVersion(): Boolean {
       return DebugSwitch.isEnabled()
    }

    private fun computePlatformName(): String =
        MarketChannelProvider().getChannel()

}
