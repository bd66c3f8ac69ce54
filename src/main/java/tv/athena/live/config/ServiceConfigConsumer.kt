/*
 * Applies a ServiceConfig in onInit. It stores the config, sets the global service environment
 * when one is given, and then initializes the channel service with a log delegate. The delegate
 * forwards the channel library's leveled log calls to AthLiveLog and switches to the formatting
 * variants when extra arguments are passed. Server-side configuration is neither requested nor
 * handled.
 */
package tv.athena.live.config

import androidx.annotation.Keep

import app.host.ServiceLocator

import tv.athena.easysignal.log.ILogDelegate
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.ICSInitParams
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.request.env.ServiceEnvHolder
import tv.athena.live.utils.AthLiveLog

@Keep
class ServiceConfigConsumer : IConfigConsumer<ServiceConfig> {
    private var config: ServiceConfig? = null

    override fun getConsumeConfig(): ServiceConfig? = config

    override fun onInit(config: ServiceConfig) {
        this.config = config
        // 根据config执行你的初始化


        config.serviceEnv?.run {
            // This runs before the channel service init below, so the holder already holds the
            // configured environment when that call is made.
            ServiceEnvHolder.currentServiceEnv = this
        }

        // The delegate keeps no state, so a fresh one per init behaves the same as a shared one.
        val params = ICSInitParams(ServiceLogDelegate())
        // Without a registered IChannelService, nothing is initialized and no error is raised
        // here.
        ServiceLocator.instance.getService(IChannelService::class.java)?.init(params)
    }

    override fun expectServerConfigurationKeys(): List<String> = emptyList()

    override fun onConfigFromServer(configMap: Map<String, String>) {
        // do nothing
    }

    /**
     * Maps the v, d, i, w and e levels onto AthLiveLog.
     */
    class ServiceLogDelegate : ILogDelegate {
        /**
         * Vararg overloads use the formatting calls so that args are applied to msg, and verbose
         * goes through verboseTagged.
         */
        override fun v(tag: String, msg: String, vararg args: Any?) {
            AthLiveLog.verboseTagged(tag, msg, *args)
        }

        override fun d(tag: String, msg: String, vararg args: Any?) {
            AthLiveLog.debugFormat(tag, msg, *args)
        }

        override fun i(tag: String, msg: String, vararg args: Any?) {
            AthLiveLog.infoFormat(tag, msg, *args)
        }

        override fun w(tag: String, msg: String, vararg args: Any?) {
            AthLiveLog.warnFormat(tag, msg, *args)
        }

        override fun e(tag: String, msg: String, vararg args: Any?) {
            AthLiveLog.errorFormat(tag, msg, *args)
        }

        /**
         * Plain overloads pass msg straight through.
         */
        override fun v(tag: String, msg: String) {
            AthLiveLog.verbose(tag, msg)
        }

        override fun d(tag: String, msg: String) {
            AthLiveLog.debug(tag, msg)
        }

        override fun i(tag: String, msg: String) {
            AthLiveLog.info(tag, msg)
        }

        override fun w(tag: String, msg: String) {
            AthLiveLog.warn(tag, msg)
        }

        /**
         * Unlike the other plain overloads, this one still calls errorFormat, just with no args.
         */
        override fun e(tag: String, msg: String) {
            AthLiveLog.errorFormat(tag, msg)
        }

        /**
         * The throwable is dropped and only msg is logged at debug level, whereas the error
         * overload below passes t on.
         */
        override fun d(tag: String, msg: String, t: Throwable) {
            AthLiveLog.debug(tag, msg)
        }

        override fun e(tag: String, msg: String, t: Throwable) {
            AthLiveLog.error(tag, msg, t)
        }
    }
}
