/*
 * Singleton that links the YLK engine's config callback to AnchorConfigManager. Both entry points
 * first register it as a ConfigFetcher. When the engine call returns false, they call
 * onConfigFetch themselves with isFetchDefaultConfig. Both return 0 in every case.
 */
package tv.athena.live.streamanagerchor

import app.live.log.Logger2
import tv.athena.live.streamanagerchor.config.AnchorConfigManager
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.model.YLKInitParams

/**
 * 音视频初始化管理
 */
object AnchorKitInitializer : YLKEngine.ConfigFetcher {
    private val logTag = "AnchorKit"

    override fun onConfigFetch(isFetch: Boolean) {
        // Locking on the object keeps a direct call from init and an engine callback from running
        // fetchConfig at the same time.
        synchronized(this) {
            AnchorLog.info(logTag, "fetchConfig: isDefault: $isFetch")
            AnchorConfigManager.INSTANCE.fetchConfig(isFetch)
        }
    }

    @Deprecated(message = "尽量不要使用该方法了")
    fun init(): Int{
        Logger2.info("AnchorKit", "init")
        // 注册
        YLKEngine.getInstance().addConfigFetcher(this)
        // 初始化LIVE KIT
        if (!YLKEngine.getInstance().init(null)) {
            onConfigFetch(YLKEngine.getInstance().isFetchDefaultConfig())
        }
        return 0
    }

    /**
     * Same order as init, but ylkParam is applied through updateNewParams.
     */
    fun initWithParams(ylkParam: YLKInitParams): Int  {
        Logger2.info("AnchorKit", "init: params:$ylkParam")
        // 注册
        YLKEngine.getInstance().addConfigFetcher(this)
        // 更新LIVE KIT参数
        if (!YLKEngine.getInstance().updateNewParams(ylkParam)) {
            onConfigFetch(YLKEngine.getInstance().isFetchDefaultConfig())
        }
        return 0
    }
}
