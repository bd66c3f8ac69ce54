/*
 * Applies an AnchorKitConfig by looking up the anchor kit service through the service locator and
 * initializing it. It uses the plain init or init(params) depending on whether params is set, then
 * logs the result. It keeps the last config for getConsumeConfig and ignores server configuration.
 */
package tv.athena.live.config

import androidx.annotation.Keep

import app.host.ServiceLocator

import tv.athena.live.api.log.LiveLog
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.streamanagerchor.api.IAnchorKitApi

@Keep
class AnchorKitConfigConsumer : IConfigConsumer<AnchorKitConfig> {
    /**
     * Null until onInit runs.
     */
    private var config: AnchorKitConfig? = null

    override fun getConsumeConfig(): AnchorKitConfig? = config

    override fun onInit(config: AnchorKitConfig) {
        this.config = config
        val params = config.params
        // If no IAnchorKitApi service is registered, result stays null and only the log line shows
        // it.
        val result = if (params == null) {
            ServiceLocator.instance.getService(IAnchorKitApi::class.java)?.init()
        } else {
            ServiceLocator.instance.getService(IAnchorKitApi::class.java)?.init(params)
        }

        LiveLog.i("AnchorKitConfigConsumer", "config: $config , [result : $result ], ")
    }

    /**
     * An empty list means this consumer takes nothing from the server, so onConfigFromServer has
     * no work.
     */
    override fun expectServerConfigurationKeys() = emptyList<String>()

    override fun onConfigFromServer(configMap: Map<String, String>) {
        // do nothing
    }
}
