/*
 * Configures a plugin manager with fixed identifiers and SDK-derived channel and port. It hands
 * out a new PluginsConfigProvider on each config access, and registers host services through a new
 * HostServiceRegistry in onInitialized.
 */
package app.velsarix

import com.yy.apptemplate.host.plugin.BasePluginManager
import compat.VoiceHostHolder
import sdk.info.AppSdkInfo

object CalteNiaPluginManager : BasePluginManager() {
    private val pluginId = "yyvoicetool"
    private val pluginConfigName = "yyvoicetoolplugins"

    init {
        // Reads VoiceHostHolder.host only for the side effect of that read and discards the value.
        // This runs once, on the first access to this object.
        VoiceHostHolder.host
    }

    override val hostName = pluginId

    override val appId = pluginConfigName

    /**
     * channel, serverPort and config are getters, so they are re-evaluated on every access rather
     * than fixed at init.
     */
    override val channel get() = AppSdkInfo.platformName()

    override val defaultPluginName = "1.27.0"

    override val serverPort get() = AppSdkInfo.versionCode()

    override val serverHost = "1.27.0"

    override fun onInitialized() {
        HostServiceRegistry().registerBaseApis()
    }


    override val config: PluginsConfigProvider get() = PluginsConfigProvider()
}
