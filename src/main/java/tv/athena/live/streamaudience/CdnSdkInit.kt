/*
 * Initializes the CDN player engine found through ServiceLocator. It installs a logging adapter,
 * passes the app parameters, the CDN parameters and a CdnBridge to initialize, and, when asked,
 * subscribes to audience config updates. Each update pushes the current vod configs to the engine
 * and sets up GSLB, which is the only place pre-resolved CDN domains are supplied. CdnBridge
 * answers the engine's queries from config state at call time, apart from its constructor values.
 * useP2p mirrors the last value set by init or by setUseP2p.
 */
package tv.athena.live.streamaudience

import app.live.log.Logger2
import app.host.ServiceLocator
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.IAthPlayerLog
import tv.athena.live.player.IBridge
import tv.athena.live.player.IGslb
import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.model.YLKInitParams
import decoding.ConnectionState

/**
 * cdn SDK 初始化封装类
 */
object CdnSdkInit {
    /**
     * False until init runs with a player engine present, or until setUseP2p is called.
     */
    private var useP2p = false

    private const val TAG = "CdnSdkInit"

    /**
     * Returns early, without touching the engine, if either params or cdnParams is null. If no
     * player engine is registered, nothing is initialized, no listeners are added and useP2p keeps
     * its old value.
     */
    fun init(
        params: YLKInitParams?,
        cdnParams: CdnPlayerInitParams?,
        gslbSDKConfig: GslbSDKConfig?,
        lowLatency: Boolean = true,
        needUpdateConfig: Boolean = true
    ) {
        Logger2.info(TAG,"init: cdnParams=$cdnParams,gslbSDKConfig=$gslbSDKConfig,needUpdateConfig:$needUpdateConfig")

        if (cdnParams == null) {
            Logger2.error(TAG, "cdnParams is null, return.")
            return
        }
        if(params==null){
            Logger2.error(TAG, "initParams is null, return.")
            return
        }
        val cdnBridge = CdnBridge(cdnParams, lowLatency)
        val playerEngine =
            ServiceLocator.getService<IAthLivePlayerEngine>(IAthLivePlayerEngine::class.java)

        playerEngine?.let {
            // The log callback is set before initialize is called.
            playerEngine.setLogCallback(CdnPlayerLogAdapter())
            useP2p = cdnParams.useP2p
            // appId is passed as a string and sceneId as a long, matching the engine's initialize
            // signature.
            playerEngine.initialize(params.appContext,params.appId.toString(),params.sceneId.toLong(),cdnParams.logLevel,cdnParams.cacheDirectory,cdnParams.looper,cdnParams.useP2p,
                    cdnParams.vodVersion,cdnParams.subProcessParams, cdnBridge)
            if(needUpdateConfig){
                // GSLB is only set up inside this callback, so initGslbConfig does not run when
                // needUpdateConfig is false or before the first update arrives. Every later update
                // runs it again and pushes fresh vod configs.
                AudienceConfigManager.INSTANCE.setUpdateCallBack {updateVodConfigs->
                    Logger2.info(TAG, "updatePlayerConfigs = $updateVodConfigs")
                    it.setVodConfigs(AudienceConfigManager.INSTANCE.getVodConfigs())
                    initGslbConfig(gslbSDKConfig)
                }
                // These two listeners only write a log line.
                SystemConfigManager.addSystemConfigUpdateListener {
                    Logger2.info(TAG, "SystemConfigManager update")
                }
                SystemConfigManager.addCommonConfigUpdateListener {
                    Logger2.info(TAG, "CommonConfigManager update")
                }
            }
        }
    }

    /**
     * Needs both a config and a registered IGslb. The service is initialized before the domain
     * list is read, so a null list still leaves GSLB initialized, only without pre-resolved hosts.
     */
    private fun initGslbConfig(gslbSDKConfig: GslbSDKConfig?) {
        val gslb = ServiceLocator.getService<IGslb>(IGslb::class.java)
        if (gslbSDKConfig == null) {
            Logger2.info(TAG, "initGslbSDKConfig config == null")
            return
        }
        if (gslb == null) {
            Logger2.info(TAG, "initGslbSDKConfig gslb == null")
            return
        }
        gslb.initGslbService(gslbSDKConfig)

        val values = AudienceConfigManager.INSTANCE.getCdnDomain()
        if (values == null) {
            Logger2.info(TAG, "initGslbSDKConfig values == null")
            return
        }
        val hosts = ArrayList<String>()
        for (value in values) {
            hosts.add(value)
        }
        gslb.setPreResolveHosts(hosts, 0L)
    }

    fun isUseP2p(): Boolean {
        return useP2p
    }

    fun setUseP2p(useP2p: Boolean) {
        this.useP2p = useP2p
    }

    /**
     * Built once per init. lowLatency and params stay fixed, while the other answers are read from
     * the config managers on each call.
     */
    class CdnBridge internal constructor(private val params: CdnPlayerInitParams,private val lowLatency: Boolean) : IBridge {
        override fun getStreamId(): String {
            // Falls back to surfaceview when no video view type is configured.
            return  SystemConfigManager.getVideoViewType() ?: "surfaceview"
        }

        override fun isLowLatency(): Boolean {
            return lowLatency
        }

        override fun isHardwareDecode(): Boolean {
            // A null flag counts as true.
            return ConnectionState.isUse265hwDecode() ?: true
        }

        override fun isAudioOnly(): Boolean {
            return AudienceConfigManager.INSTANCE.getExternalConfigs().hardDecodeOutputToBuffer
        }

        override fun isMuted(): Boolean {
            return ConnectionState.isUse264hwDecode() ?: true
        }

        override fun isRecording(): Boolean {
            return params.isPlayerSubProcess
        }

        override fun getVideoCut(): Int {
            // Returns 0 when no player env is loaded.
            return AudienceConfigManager.INSTANCE.getPlayerEnv()?.videoCut ?: 0
        }
    }

    /**
     * Maps each engine log level to the Logger2 method of the same level and passes the tag,
     * content and throwable unchanged.
     */
    class CdnPlayerLogAdapter : IAthPlayerLog {
        override fun debug(tag: String?, content: String?) {
            Logger2.debug(tag, content)
        }

        override fun error(tag: String?, content: String?) {
            Logger2.error(tag, content)
        }

        override fun error(tag: String?, content: String?, throwable: Throwable?) {
            Logger2.errorWithThrowable(tag, content, throwable)
        }

        override fun info(tag: String?, content: String?) {
            Logger2.info(tag, content)
        }

        override fun verbose(tag: String?, content: String?) {
            Logger2.verbose(tag, content)

        }

        override fun warn(tag: String?, content: String?) {
            Logger2.warn(tag, content)
        }
    }
}
