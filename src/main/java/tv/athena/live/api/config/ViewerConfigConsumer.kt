/*
 * Consumes a ViewerConfig by first routing Logger2 output to AthLiveLog and then initializing the
 * audience kit service from ServiceLocator with the config's params and CDN settings. The config
 * is stored first so getConsumeConfig reflects it; server keys are neither requested nor handled.
 */
package tv.athena.live.api.config

import androidx.annotation.Keep
import app.live.log.Logger2
import app.host.ServiceLocator
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.streamaudience.api.IAudienceKitApi
import tv.athena.live.streambase.log.ILog
import tv.athena.live.utils.AthLiveLog

@Keep
class ViewerConfigConsumer : IConfigConsumer<ViewerConfig> {
    private var config: ViewerConfig? = null

    override fun expectServerConfigurationKeys(): List<String> {
        return emptyList()
    }

    override fun onConfigFromServer(configMap: Map<String, String>) {

    }

    override fun getConsumeConfig(): ViewerConfig? = config

    override fun onInit(config: ViewerConfig) {
        this.config = config
        val commonParams = config.params
        val cdnInitParams = config.cdnInitParams
        // Installed before the kit init so log output produced during init already reaches
        // AthLiveLog.
        setLogCallback()
        // A missing service makes result null, which is only logged rather than treated as an
        // error.
        val result = ServiceLocator.ServiceManagerHolder.getService(IAudienceKitApi::class.java)
            ?.init(commonParams, cdnInitParams)
        AthLiveLog.info("ViewerConfigConsumer", "ver==AudienceKit init finish, result = $result")
    }

    /**
     * Bridges each ILog overload to the matching AthLiveLog call; format variants spread args with
     * the spread operator so they are not passed as a single array.
     */
    private fun setLogCallback() {
        Logger2.setLogger(object : ILog {
            override fun debug(tag: String?, msg: String?) {
                AthLiveLog.debug(tag, msg)
            }

            override fun debug(tag: String?, format: String?, vararg args: Any?) {
                AthLiveLog.debugFormat(tag, format, *args)
            }

            // Uses errorFormat with no arguments, unlike the other plain-message overloads, which
            // call the non-format variant.
            override fun error(tag: String?, msg: String?) {
                AthLiveLog.errorFormat(tag, msg)
            }

            override fun error(tag: String?, format: String?, vararg args: Any?) {
                AthLiveLog.errorFormat(tag, format, *args)
            }

            override fun error(tag: String?, msg: String?, thr: Throwable?) {
                AthLiveLog.error(tag, msg, thr)
            }

            override fun info(tag: String?, msg: String?) {
                AthLiveLog.info(tag, msg)
            }

            override fun info(tag: String?, format: String?, vararg args: Any?) {
                AthLiveLog.infoFormat(tag, format, *args)
            }

            override fun verbose(tag: String?, msg: String?) {
                AthLiveLog.verbose(tag, msg)
            }

            override fun verbose(tag: String?, format: String?, vararg args: Any?) {
                AthLiveLog.verboseTagged(tag, format, *args)
            }

            override fun warn(tag: String?, msg: String?) {
                AthLiveLog.warn(tag, msg)
            }

            override fun warn(tag: String?, format: String?, vararg args: Any?) {
                AthLiveLog.warnFormat(tag, format, *args)
            }

        })
    }
}
