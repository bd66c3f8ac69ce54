/*
 * Brings up the audience side of the live SDK. init4 stores the init parameters, may install a
 * small extra thread pool, initializes YLKEngine with this object as its config fetcher, records
 * the player engine's version, and then initializes the CDN player through CdnSdkInit. Each
 * YLKLive that YLKEngine creates afterwards reaches AudienceProvider through the listener init4
 * adds. The cut options in YLKInitParams hold back two pieces: CUT_THREAD starts the pool at one
 * core thread, and CUT_MEDIA_DOWNLOADER initializes the CDN player without low latency.
 * upgradeCutThreads later widens the pool and starts the media downloader, and it does nothing
 * until init4 has stored the options.
 */
package tv.athena.live.streamaudience

import app.live.log.Logger2
import app.host.ServiceLocator
import cdn.CdnInitConfig
import cutoption.CUT_MEDIA_DOWNLOADER
import cutoption.CUT_THREAD
import app.player.ThunderPlayerNotify
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streamaudience.utils.GLVersionUtils
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.YLKInitParams
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.streambase.services.base.BaseService
import tv.athena.live.streambase.utils.TimeCostCalculator

object AudienceKit : YLKEngine.ConfigFetcher {
    private const val TAG = "AudienceKit"

    /**
     * Created by init4 only when CUT_THREAD is set, and at most once, since later init4 calls
     * reuse the existing pool.
     */
    private var cutThreadExecutor: ThreadPoolExecutor? = null

    private var initParams: YLKInitParams? = null

    private var cdnInitParams:CdnInitConfig? = null

    /**
     * Copied from initParams by init4. While it is null, no cut option applies and both branches
     * of upgradeCutThreads are skipped.
     */
    private var cutOptionSet: Set<Int>? = null

    /**
     * Asks the registered player engine for its version and stores it in Env's version info. With
     * no engine, or with an empty version, the stored value is left untouched, and the log line
     * shows null or empty.
     */
    private fun setCdnVersion() {
        var cdnVersion: String? = null
        val playerEngine =
            ServiceLocator.getService<IAthLivePlayerEngine>(IAthLivePlayerEngine::class.java)
        playerEngine?.let {
            cdnVersion = playerEngine.getVersion()
        }
        if (!cdnVersion.isNullOrEmpty()) {
            Env.getInstance().getVersions()?.cdnPlayerVersion = cdnVersion
        }
        Logger2.info(TAG, "setCdnVer: $cdnVersion")

    }

    /**
     * Always returns 0; a null initParams or cdnConfig only skips the steps that need it. A second
     * call replaces the stored params and calls addConfigFetcher and addCreateYLKLiveListener
     * again.
     */
    fun init4(initParams: YLKInitParams? , cdnConfig: CdnInitConfig?): Int {
        TimeCostCalculator.begin("AudienceKit.init")
        Logger2.info(TAG, "init: params:$initParams, cdn params:$cdnConfig")
        this.initParams = initParams
        this.cdnInitParams=cdnConfig;
        cutOptionSet = initParams?.cutOptionSet

        cutOptionSet?.let {
            if (it.contains(CUT_THREAD)) {
                if (cutThreadExecutor == null) {
                    // Because the queue is bounded, only one core thread runs until 256 tasks are
                    // queued. A task submitted while 256 are waiting starts a second thread, and
                    // so on up to five. Once five threads are busy and the queue is full,
                    // DiscardOldestPolicy drops the oldest queued task to admit the new one.
                    cutThreadExecutor = ThreadPoolExecutor(
                        1,
                        5,
                        30L,
                        TimeUnit.SECONDS,
                        ArrayBlockingQueue<Runnable>(256),
                        BaseService.NamedThreadFactory2("Ylkc"),
                        ThreadPoolExecutor.DiscardOldestPolicy()
                    )
                }
                // Handed to ServiceManager on every init4 that has CUT_THREAD set, even when the
                // pool already existed.
                ServiceManager.getInstance().setExtraExecutor(cutThreadExecutor)
            }
        }

        TimeCostCalculator.begin("AudienceKit_YLKEngine.init")
        YLKEngine.getInstance().addConfigFetcher(this)

        // when init returns false, fetch the config here
        if (!YLKEngine.getInstance().init(initParams)) {
            // This goes through the same synchronized onConfigFetch that YLKEngine itself calls.
            onConfigFetch(YLKEngine.getInstance().isFetchDefaultConfig())
        }
        TimeCostCalculator.end("AudienceKit_YLKEngine.init")

        // Runs after YLKEngine.init and before CdnSdkInit, so the version is recorded even when
        // cdnConfig is null.
        setCdnVersion()

        cdnConfig?.apply {
            TimeCostCalculator.begin("AudienceKit_Vod.init")
            var useDelay = false
            cutOptionSet?.let {
                if (it.contains(CUT_MEDIA_DOWNLOADER)) {
                    useDelay = true
                }
            }

            // useDelay becomes lowLatency=false for CdnBridge. needUpdateConfig keeps its default
            // of true, so CdnSdkInit also subscribes to config updates.
            CdnSdkInit.init(initParams, cdnParams, gslbConfig, !useDelay)
            TimeCostCalculator.end("AudienceKit_Vod.init")
        }


        GLVersionUtils.holdGLVersion(initParams?.appContext)

        configFetcher.registerListener()

        YLKEngine.getInstance().addCreateYLKLiveListener { ylkLive ->
            onLiveCreated(ylkLive)
        }

        Logger2.info(TAG, "ver== audience version: " + Env.getInstance().getVersions())
        TimeCostCalculator.end("AudienceKit.init")
        return 0
    }

    /**
     * Widens what init4 held back. The executor is read back from ServiceManager rather than from
     * cutThreadExecutor, and it is only changed if it is a ThreadPoolExecutor.
     */
    fun upgradeCutThreads() {
        cutOptionSet?.let {
            if (it.contains(CUT_THREAD)) {
                Logger2.info(TAG, "upgrade CUT_THREAD")
                val extraExecutor = ServiceManager.getInstance().getExecutor()
                if (extraExecutor is ThreadPoolExecutor) {
                    try {
                        if (extraExecutor.corePoolSize < 5) {
                            // Five equals the maximum of the pool init4 builds, so new tasks start
                            // threads up to five instead of queueing first.
                            extraExecutor.corePoolSize = 5
                        }
                        // With timeouts on, idle core threads exit after the keep-alive, which is
                        // 30 seconds for init4's pool. The catch logs a rejection, such as
                        // allowCoreThreadTimeOut on a pool whose keep-alive is zero.
                        extraExecutor.allowCoreThreadTimeOut(true)
                    } catch (e: Throwable) {
                        Logger2.errorWithThrowable(TAG, "upgrade CUT_THREAD exception:", e)
                    }

                }

            }
        }

        cutOptionSet?.let {
            if (it.contains(CUT_MEDIA_DOWNLOADER)) {
                Logger2.info(TAG, "upgrade CUT_MEDIA_DOWNLOADER")

                val playerEngine =
                    ServiceLocator.getService<IAthLivePlayerEngine>(IAthLivePlayerEngine::class.java)
                // Does nothing when no player engine is registered.
                playerEngine?.initMediaDownloader()
            }
        }

    }


    private fun onLiveCreated(ylkLive: YLKLive) {
        AudienceProvider.addLive(ylkLive)
    }

    /**
     * Synchronized on this object, so fetches triggered by YLKEngine and by init4 run one at a
     * time.
     */
    override fun onConfigFetch(fetchDefault: Boolean) {
        synchronized(this) {
            Logger2.info(TAG, "fetchConfig: $fetchDefault")
            AudienceConfigManager.INSTANCE.fetchConfig(fetchDefault)
        }
    }


    /**
     * Kotlin initializes object properties when AudienceKit is first loaded, so this is ready
     * before init4 calls registerListener, even though it is declared last.
     */
    private var configFetcher = ThunderPlayerNotify()

}
