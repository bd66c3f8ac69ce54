/*
 * Consumes a BaseViewerConfig: onInit stores it, then hands its three parameter fields to the
 * on-demand player init service found through ServiceLocator, logging how long that took. It
 * requests no server keys and ignores server pushes, so the stored config changes only through
 * onInit.
 */
package tv.athena.live.api.config

import app.host.ServiceLocator
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.api.IVodPlayerInitApi
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.model.YLKInitParams
import tv.athena.live.utils.AthLiveLog

class BaseViewerConfigConsumer : IConfigConsumer<BaseViewerConfig> {
    private var config: BaseViewerConfig? = null

    override fun expectServerConfigurationKeys(): List<String> {
        return emptyList()
    }

    override fun onConfigFromServer(configMap: Map<String, String>) {
    }

    /**
     * If the service is not registered, init is skipped with only an error log; the two trailing
     * false flags are passed unchanged.
     */
    private fun initVod(params: YLKInitParams?, params1: CdnPlayerInitParams?, config: GslbSDKConfig?) {
        val vodPlayerInitApi = ServiceLocator.ServiceManagerHolder.getService(IVodPlayerInitApi::class.java)
        if (vodPlayerInitApi != null) {
            vodPlayerInitApi.init(params, params1, config, false, false)
        } else {
            AthLiveLog.errorFormat(TAG, "initVod vodPlayerInitApi is null do nothing")
        }
    }

    override fun getConsumeConfig(): BaseViewerConfig? {
        return config
    }

    override fun onInit(config: BaseViewerConfig) {
        AthLiveLog.info(TAG, "onInit begin")
        val start = System.currentTimeMillis()
        // Stored before initVod so getConsumeConfig returns this config even when the init service
        // is missing.
        this.config = config
        initVod(config.initParams, config.cdnParams, config.gslbSDKConfig)
        AthLiveLog.info(TAG, "onInit end consume ${System.currentTimeMillis() - start} ms")
    }

    companion object {
        const val TAG = "BaseViewerConfigConsumer"
    }
}
