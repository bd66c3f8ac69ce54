/*
 * Sets up and controls a Cronet-based network stack that OkHttp uses through QuicInterceptor,
 * together with the persistent-connection layer in FNProxyManager and the DNS service held by
 * EnvVar. Each init path uses an AtomicBoolean plus a one-count latch. The first caller does the
 * work and then opens the latch. Any later caller blocks on the latch and then runs only its
 * callback. Preconnect requests made before an engine exists are queued here and replayed inside
 * initParams. Most other methods forward to EnvVar, FNProxyManager or the engine, and quietly do
 * nothing when the engine or DNS service is still null.
 */
package com.yy.fastnet

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.yy.fastnet.interceptor.CronetNetworkingModule
import com.yy.fastnet.interceptor.CronetUtil
import com.yy.fastnet.interceptor.QuicInterceptor
import com.yy.fastnet.netstack.EnvVar
import com.yy.fastnet.persist.FNConfig
import com.yy.fastnet.persist.FNProxyManager
import com.yy.fastnet.persist.FNProxyOption
import com.yy.fastnet.persist.cellular.CellularStatus
import com.yy.fastnet.util.FNLog
import com.yy.fastnet.util.NetworkUtils
import com.yy.gslbsdk.cache.ExternalCache

import app.log.DualLogFacade

import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import org.chromium.net.CronetEngine
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.impl.CronetUrlRequestContext

import tv.athena.util.AthenaUtil

object FastNet {

    const val TAG = "FastNet"

    /**
     * Opened once by the winning initParams caller, after every setup step and its callback have
     * run. Later init or asyncInit callers wait on it before running their own callback.
     */
    private val mAwaitInitCountDown: CountDownLatch by lazy { CountDownLatch(1) }

    /**
     * Opened by the winning initInnerPersist caller as soon as the FNProxyManager init or
     * asyncInit call returns. Repeat persist-init callers wait on it.
     */
    private val mAwaitInitPersistCountDown: CountDownLatch by lazy { CountDownLatch(1) }

    /**
     * Holds (stream count, URLs) pairs that preConnect queues while no engine exists. Array
     * equality is by identity, so two calls with equal URL contents but different arrays are both
     * kept.
     */
    private val mPreconnectHosts = HashSet<Pair<Int, Array<String>>>()

    /**
     * Same role as the preconnect queue, but for persistence preconnect streams. Every access to
     * it synchronizes on the set itself.
     */
    private val mPersistencePreconnectStreams = HashSet<Pair<Int, Array<String>>>()

    /**
     * Set by the first initParams caller so that only one thread runs the full initialization.
     * deInit clears it.
     */
    private val mInitSuccess = AtomicBoolean(false)

    /**
     * Set by the first initInnerPersist caller so that FNProxyManager is initialized once. deInit
     * clears it.
     */
    private val mInitPersist = AtomicBoolean(false)

    /**
     * 请求优先级Tag字段，取值：1、2、3，1最低，3最高
     */
    @Deprecated("replace with setRequestProrityHosts")
    const val REQUEST_PRIORITY_TAG = "FNRequestPriority"

    @Deprecated("replace with setRequestProrityHosts")
    const val REQUEST_PRIORITY_LOW = "1"
    /**
     * Like REQUEST_PRIORITY_LOW, this is a value for the REQUEST_PRIORITY_TAG field described
     * above.
     */
    const val REQUEST_PRIORITY_MEDIUM = "2"
    const val REQUEST_PRIORITY_HIGHEST = "3"

    /**
     * cancel passes this header name, together with the caller's tag value, to the engine's
     * cancelRequestByTag.
     */
    const val REQUEST_HEADER_TAG = "fastnet-tag"

    // SDK版本号
    private const val VERSION = "2.3.0.61"

    /**
     * One preset QUIC server entry; Config.addQuicHint collects these in order into m_quickHints.
     */
    data class QuicHint(val host: String, val port: Int, val alternatePort: Int)

    /**
     * The first caller passes its callback straight to FNProxyManager, so any result code it
     * receives comes from there. Every later caller waits for the first call to return and then
     * gets 1, which the log marks as already initialized. Example: initPersist and then
     * asyncInitPersist runs the sync init once, and the second callback receives 1.
     */
    private fun initInnerPersist(isAsync: Boolean, appKey: String, appVer: String, hdidi: String, isDev: Boolean = false, callback: ((Int) -> Unit)? = null) {
        FNLog.i(TAG, "initInnerPersist, isAsync=$isAsync, appKey=$appKey, appVer=$appVer, hdidi: $hdidi, isDev=$isDev")
        if (mInitPersist.compareAndSet(false, true)) {
            if (isAsync) {
                FNProxyManager.asyncInit(appKey, appVer, hdidi, VERSION, isDev, callback)
            } else {
                FNProxyManager.init(appKey, appVer, hdidi, VERSION, isDev, callback)
            }
            // For the async path this opens the latch as soon as asyncInit returns, so waiters may
            // be released before that background work ends.
            mAwaitInitPersistCountDown.countDown()
        } else {
            mAwaitInitPersistCountDown.await()
            DualLogFacade.info(TAG, "isAsync=$isAsync, initInnerPersist ignored, already init")
            // 已初始化
            callback?.invoke(1)
        }
    }

    /**
     * Work order matters here. The Cronet log hook and EnvVar pre-initialization come before the
     * networking module is created. Queued preconnects are replayed only after it is created, and
     * the latch opens last.
     */
    private fun initParams(
            applicationContext: Context,
            persistEnable: Boolean,
            gslbEnable: Boolean,
            supportIPV6: Boolean,
            gslbAccount: String,
            config: Config,
            listener: RequestFinishedInfo.Listener? = null,
            callback: (() -> Unit)? = null,
            enableMetrics: Boolean = false
    ) {
        DualLogFacade.debug(TAG, "initParams cenablePersist:$persistEnable, enableGslb:${gslbEnable}, config:$config")
        if (mInitSuccess.compareAndSet(false, true)) {
            // Runs on a background coroutine concurrently with the steps below. The config is
            // saved only when the package name equals the current process name, so other processes
            // of the app never write it. getFNConfig reads it back.
            GlobalScope.launch {
                if (TextUtils.equals(applicationContext.packageName, AthenaUtil.processName())) {
                    EnvVar.saveConfToCache(FNConfig.InitConfItem(persistEnable, gslbEnable, supportIPV6, gslbAccount))
                }
            }
            // Routes Cronet's internal log lines into DualLogFacade. The `!!` throws if a null
            // message is delivered.
            CronetUrlRequestContext.setLogPrinter {
                DualLogFacade.info("$TAG-CrnInfo", it!!)
            }
            EnvVar.preInit(applicationContext, gslbEnable, gslbAccount, supportIPV6)
            // Keeping the Config instance here lets networkQualityEstimatorInfo and
            // setEnableHostWhiteList reach it after init.
            EnvVar.initConfig = config
            setPersistEnable(persistEnable)
            // The constructed object is not kept. The replays below and the other methods reach
            // the engine only through CronetNetworkingModule.cronetEngine.
            CronetNetworkingModule(applicationContext, gslbEnable, config, listener, enableMetrics)
            NetworkUtils.init(applicationContext)
            // If the engine is still null, preConnect adds the pair back into the set being
            // iterated.
            tryToPreconnect()
            tryAddPersistencePreconnectStreams()
            // The callback runs before the latch opens, so callbacks of waiting callers run only
            // after this one returns.
            callback?.invoke()
            mAwaitInitCountDown.countDown()
            DualLogFacade.debug(TAG, "initParams countDown")
        } else {
            DualLogFacade.debug(TAG, "initParams await")
            // Blocks the calling thread until the first caller has finished every setup step.
            mAwaitInitCountDown.await()
            DualLogFacade.debug(TAG, "initParams invoke")
            callback?.invoke()
        }
    }

    /**
     * Replays the queued streams under the same lock that addPersistencePreconnectStreams uses.
     * The set is cleared even when cronetEngine is null; in that case the `?.` skips every entry
     * and they are dropped.
     */
    private fun tryAddPersistencePreconnectStreams() {
        synchronized(mPersistencePreconnectStreams) {
            if (mPersistencePreconnectStreams.isNotEmpty()) {
                DualLogFacade.info(TAG, "tryAddPersistencePreconnectStreams " +
                        "mPersistencePreconnectStreams.size: ${mPersistencePreconnectStreams.size}")
                for (i in mPersistencePreconnectStreams) {
                    cronetEngine?.addPersistencePreconnectStreams(i.first, i.second)
                }
                mPersistencePreconnectStreams.clear()
            }
        }
    }

    /**
     * Replays the queued pairs through preConnect and then empties the queue. The queue is read
     * without a lock.
     */
    private fun tryToPreconnect() {
        if (mPreconnectHosts.isEmpty()) {
            return
        }
        for (i in mPreconnectHosts) {
            preConnect(i.first, i.second)
        }
        mPreconnectHosts.clear()
    }

    fun addFnProxyConfig(item: FNConfig.ConfItem) {
        FNProxyManager.addConfig(item)
    }

    /**
     * 设置持久链接的配置域名、调度域名、启动域名与核心域名
     */
    fun setPersistDomains(
            devFetchConfigDomain: String,
            proFetchConfigDomain: String,
            devDispatchDomain: String,
            proDispatchDomain: String,
            startupHosts: HashSet<String>,
            coreDomains: HashSet<String>,
    ) {
        // Startup and core host sets go to FNProxyOption before the four config and dispatch
        // domains reach FNProxyManager.
        FNProxyOption.setStartupDomains(startupHosts)
        FNProxyOption.setCoreDomains(coreDomains)
        FNProxyManager.setPersistDomains(devFetchConfigDomain, proFetchConfigDomain, devDispatchDomain, proDispatchDomain)
    }

    /**
     * 设置持久链接开关
     *
     * @param enable 持久链接开关
     */
    fun setPersistEnable(enable: Boolean) {
        FNLog.i(TAG, "setPersistEnable, enable=$enable")
        FNProxyManager.setEnable(enable)
    }

    /**
     * 设置Ping功能，周期超出5到60时使用10
     *
     * @param enable 持久链接ping功能开关
     */
    fun setPersistPingConfig(enable: Boolean, periodMills: Long) {
        // Both bounds are inclusive. For example, 5 and 60 pass unchanged, while 3 or 61 are
        // logged and replaced by 10. The enable flag is forwarded unchanged either way.
        FNLog.i(TAG, "setPersistPingConfig, enablePing=$enable, periodMills=$periodMills")
        var mills = periodMills
        if (mills < 5 || mills > 60) {
            DualLogFacade.warn(TAG, "setPersistPingConfig, periodMills value illegal, should between 5 and 60.")
            mills = 10
        }
        FNProxyManager.setPersistPing(enable, mills)
    }

    @Deprecated("验证后都用commonConfig，不用切换了")
    fun setPersistCancelWhiteListConfig(enableCancelWhiteList: Boolean = false) {
        FNLog.i(TAG, "setPersistCancelWhiteListConfig, enableCancelWhiteList=$enableCancelWhiteList")
    }

    /**
     * Returns whatever EnvVar.saveConfToCache stored from initParams' background step. The result
     * can be null.
     */
    fun getFNConfig(): FNConfig.InitConfItem? {
        return EnvVar.getConfFromCache()
    }

    /**
     * Empty body; the value is ignored.
     */
    @Deprecated(message = "Not used.")
    fun setPriority(priorty: Int) {
    }

    /**
     * 按域名设置请求优先级
     */
    fun setRequestPriorityHosts(highHosts: List<String>, lowHosts: List<String>) {
        // Each call replaces both sets entirely, and duplicate hosts within a list collapse in the
        // hash sets.
        EnvVar.highPriorityHosts = highHosts.toHashSet()
        EnvVar.lowPriorityHosts = lowHosts.toHashSet()
    }

    /**
     * 请求优先级开关
     */
    fun setRequestPriorityEnable(enable: Boolean) {
        EnvVar.isRequestPriorityEnable = enable
    }

    @Deprecated(message = "该方法已经废弃，因为如果使用该方法没办法把builder中存储的变量同步到Cronet里",
            replaceWith = ReplaceWith("newCronetInterceptor(okhttp3.OkHttpClient.Builder"))
    /**
     * Builds an interceptor with no OkHttp builder; the replacement overload passes one.
     */
    fun newCronetInterceptor(): QuicInterceptor {
        return QuicInterceptor()
    }

    /**
     * Does nothing when no engine exists, for example before init or after deInit.
     */
    fun cancel(tag: String) {
        val engine = CronetNetworkingModule.cronetEngine
        if (engine != null) {
            engine.cancelRequestByTag(REQUEST_HEADER_TAG, tag)
        }
    }

    fun notifyCellularStatus(cellularStatus: CellularStatus) {
        FNProxyManager.notifyCellularStatus(cellularStatus)
    }

    fun obtainWriteSystemPermission(activity: Activity, requestCode: Int) {
        FNProxyManager.obtainWriteSystemPermission(activity, requestCode)
    }

    /**
     * 异步初始化持久链接
     */
    fun asyncInitPersist(appKey: String, appVer: String, hdidi: String, isDev: Boolean = false, callback: ((Int) -> Unit)? = null) {
        // Delegates with isAsync = true; run-once and callback rules are in initInnerPersist.
        initInnerPersist(true, appKey, appVer, hdidi, isDev, callback)
    }

    /**
     * 初始化接口，重复调用时等待首次初始化完成后回调
     */
    fun init(applicationContext: Context,
             persistEnable: Boolean,
             gslbEnable: Boolean,
             supportIPV6: Boolean,
             gslbAccount: String,
             config: Config,
             listener: RequestFinishedInfo.Listener? = null,
             callback: (() -> Unit)? = null,
             enableMetrics: Boolean = false
    ) {
        // Calls the same initParams as asyncInit with the same arguments. Repeat calls block until
        // the first initialization finishes.
        initParams(applicationContext, persistEnable, gslbEnable, supportIPV6, gslbAccount, config, listener, callback, enableMetrics)
    }

    fun asyncInit(
            applicationContext: Context,
            persistEnable: Boolean,
            gslbEnable: Boolean,
            supportIPV6: Boolean,
            gslbAccount: String,
            config: Config,
            listener: RequestFinishedInfo.Listener? = null,
            callback: (() -> Unit)? = null,
            enableMetrics: Boolean = false
    ) {
        // Identical to init, so setup also runs on the calling thread here; only FNProxyManager's
        // own path differs between sync and async.
        initParams(applicationContext, persistEnable, gslbEnable, supportIPV6, gslbAccount, config, listener, callback, enableMetrics)
    }

    /**
     * 同步初始化持久链接
     */
    fun initPersist(appKey: String, appVer: String, hdidi: String, isDev: Boolean = false, callback: ((Int) -> Unit)? = null) {
        // Delegates with isAsync = false, so FNProxyManager.init runs on the calling thread.
        initInnerPersist(false, appKey, appVer, hdidi, isDev, callback)
    }

    /**
     * A chainable builder: each setter logs, stores its value and returns the same instance. Its
     * internal fields are read elsewhere in the module. Because init keeps this instance in
     * EnvVar.initConfig, later changes such as setEnableHostWhiteList mutate the very object
     * passed to init.
     */
    class Config {
        internal var m_enableQuic = true
        internal var m_enablePersistQuic = true
        /**
         * 20 is only the list's starting capacity; addQuicHint can add more.
         */
        internal var m_quickHints = ArrayList<QuicHint>(20)
        internal var m_enableNetworkQualityEstimator = false
        /**
         * An empty string is the unset default, as it is for quicCongestionAlgorith.
         */
        internal var m_quicProtocolVersions = ""
        internal var m_enableSSLKeyLogFile = false
        internal var enableSessionKeyCache = false
        internal var quicCongestionAlgorith = ""
        internal var enableIgnoreQuicBroken = true
        internal var enableEarlyData = false
        internal var enableHostWhiteList = false
        internal var enableForceNewSession = false
        internal var newIpv6CreateNewSession: Boolean = false

        /**
         * 开启或关闭QUIC，默认开启
         */
        fun enableQuic(enable: Boolean): Config {
            FNLog.i(TAG, "Config.enableQuic $enable")
            m_enableQuic = enable
            return this
        }

        /**
         * 开启或关闭QUIC持久链接功能，默认开启
         */
        fun enablePersistQuic(enable: Boolean): Config {
            FNLog.i(TAG, "Config.enablePersistQuic $enable")
            m_enablePersistQuic = enable
            return this
        }

        /**
         * 预置QUIC Server地址
         */
        fun addQuicHint(host: String, port: Int, alternatePort: Int): Config {
            FNLog.i(TAG, "Config.addQuicHint $host, $port, $alternatePort")
            m_quickHints.add(QuicHint(host, port, alternatePort))
            return this
        }

        /**
         * 开启网络质量评估
         */
        fun enableNetworkQualityEstimator(enable: Boolean): Config {
            FNLog.i(TAG, "Config.enableNetworkQualityEstimator $enable")
            m_enableNetworkQualityEstimator = enable
            return this
        }

        /**
         * 设置QUIC协议版本
         */
        fun setQuicProtocolVersions(versions: String): Config {
            FNLog.i(TAG, "Config.setQuicProtocolVersions $versions")
            this.m_quicProtocolVersions = versions
            return this
        }

        /**
         * 开启ssl key log功能
         */
        fun enableSSLKeyLogFile(enable: Boolean): Config {
            FNLog.i(TAG, "Config.enableSSLKeyLogFile $enable")
            m_enableSSLKeyLogFile = enable
            return this
        }

        /**
         * 开启h3的session key缓存功能
         */
        fun enableSessionKeyCache(enable: Boolean): Config {
            FNLog.i(TAG, "Config.enable h3 session key $enable")
            this.enableSessionKeyCache = enable
            return this
        }

        /**
         * 设置quic拥塞控制算法
         */
        fun setQuicCongestionAlgorith(algorith: String): Config {
            FNLog.i(TAG, "Config.setQuicCongestionAlgorith $algorith")
            this.quicCongestionAlgorith = algorith

            return this
        }

        /**
         * 开启忽略h3服务端broken功能
         */
        fun enableIgnoreQuicBroken(enable: Boolean): Config {
            FNLog.i(TAG, "Config.enableIgnoreQuicBroken $enable")
            this.enableIgnoreQuicBroken = enable
            return this
        }

        /**
         * 开启earlydata功能
         */
        fun enableEarlyData(enable: Boolean): Config {
            FNLog.i(TAG, "Config.enable early data $enable")
            this.enableEarlyData = enable
            return this
        }

        /**
         * 开启或关闭域名白名单功能
         */
        fun enableHostWhiteList(enable: Boolean): Config {
            FNLog.i(TAG, "Config.enableHostWhiteList $enable")
            this.enableHostWhiteList = enable
            return this
        }

        /**
         * 开启强制创建新session的开关
         */
        fun enableForceNewSession(enable: Boolean): Config {
            FNLog.i(TAG, "Config.enableForceNewSession $enable")
            this.enableForceNewSession = enable
            return this
        }

        /**
         * 开启新的ipv6创建新session
         */
        fun enableNewIpv6CreateNewSession(enable: Boolean): Config {
            FNLog.i(TAG, "Config.enableNewIpv6CreateNewSession $enable")
            this.newIpv6CreateNewSession = enable
            return this
        }

        /**
         * Lists every flag. It is the text that initParams logs as config.
         */
        override fun toString(): String {
            return "Config(m_enableQuic=$m_enableQuic, m_enablePersistQuic=$m_enablePersistQuic, m_quickHints=$m_quickHints, m_enableNetworkQualityEstimator=$m_enableNetworkQualityEstimator, m_quicProtocolVersions='$m_quicProtocolVersions', m_enableSSLKeyLogFile=$m_enableSSLKeyLogFile, enableEarlyData=$enableEarlyData, enableSessionKeyCache=$enableSessionKeyCache, quicCongestionAlgorith='$quicCongestionAlgorith', enableIgnoreQuicBroken=$enableIgnoreQuicBroken, enableHostWhiteList=$enableHostWhiteList, enableForceNewSession=$enableForceNewSession, newIpv6CreateNewSession=$newIpv6CreateNewSession)"
        }
    }

    /**
     * Releases the engine, resets EnvVar and destroys FNProxyManager, in that order. Only then
     * does it clear both run-once flags, so a later init or initPersist call goes through full
     * initialization again.
     */
    fun deInit() {
        CronetNetworkingModule.releaseEngine()
        EnvVar.reset()
        FNProxyManager.destroy()
        mInitPersist.set(false)
        mInitSuccess.set(false)
    }

    /**
     * 创建基于Cronet的OkHttp拦截器
     */
    fun newCronetInterceptor(build: OkHttpClient.Builder): QuicInterceptor {
        // The given OkHttp builder is handed to the interceptor.
        return QuicInterceptor(build)
    }

    /**
     * With no engine, the pair is queued until initParams replays it. Otherwise the engine is
     * asked to preconnect num streams to the URLs at once.
     */
    fun preConnect(num: Int, urls: Array<String>) {
        if (CronetNetworkingModule.cronetEngine == null) {
            mPreconnectHosts.add(Pair(num, urls))
        } else {
            DualLogFacade.info(TAG, "engine is :" + CronetNetworkingModule.cronetEngine + ", preConnect num:" + num + " urls:" + urls.toString())
            CronetNetworkingModule.cronetEngine?.preConnectStreams(num, urls)
        }
    }

    fun setMaxSocketsPerGroup(num: Int) {
        DualLogFacade.info(TAG, "setMaxSocketsPerGroup num: $num")
        // Accepts 1 through 30 inclusive. For example, 0 or 31 is logged and dropped. A valid
        // value is also dropped without a log when no engine exists.
        if (1 > num || 30 < num) {
            DualLogFacade.warn(TAG, "setMaxSocketsPerGroup, num value illegal, should between 1 and 30.")
            return
        }
        val engine = CronetNetworkingModule.cronetEngine
        if (engine != null) {
            engine.setMaxSocketsPerGroup(num)
        }
    }

    /**
     * Each value goes through InetAddress.getByName. An IP literal is parsed without a lookup, but
     * a hostname triggers a blocking DNS lookup. The first failure stops the loop; hosts already
     * set stay cached, and the rest are skipped.
     */
    fun setHostCache(hosts: Map<String, String>, expiredTime: Int) {
        DualLogFacade.info(TAG, "setHostCache hosts: $hosts port:$expiredTime")

        val engine = CronetNetworkingModule.cronetEngine
        if (engine != null) {
            try {
                for (entry in hosts.entries) {
                    engine.setHostCache(entry.key, listOf(InetAddress.getByName(entry.value)), expiredTime)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Mirrors preConnect, but queues under the set's lock. Queued entries are handed to the engine
     * when tryAddPersistencePreconnectStreams runs during initParams.
     */
    fun addPersistencePreconnectStreams(num: Int, urls: Array<String>) {
        DualLogFacade.info(TAG, "addPersistencePreconnectStreams engine: " +
                "${cronetEngine} " +
                "num:$num urls:${urls.toString()}")
        if (cronetEngine == null) {
            synchronized(mPersistencePreconnectStreams) {
                mPersistencePreconnectStreams.add(Pair(num, urls))
            }
        } else {
            cronetEngine?.addPersistencePreconnectStreams(num, urls)
        }
    }

    /**
     * Net-log control applies only when the engine is a CronetUrlRequestContext; any other engine
     * type, or null, is a no-op. The two methods below follow the same rule.
     */
    fun interceptNetLog(intercept: Boolean) {
        val engine = cronetEngine
        if (engine != null && engine is CronetUrlRequestContext) {
            engine.interceptNetLog(intercept)
        }
    }

    fun startNetlog(netlogPath: String, logAll: Boolean) {
        val engine = cronetEngine
        if (engine != null && engine is CronetUrlRequestContext) {
            engine.startNetLogToFile(netlogPath, logAll)
        }
    }

    fun closeNetLog() {
        val engine = cronetEngine
        if (engine != null && engine is CronetUrlRequestContext) {
            engine.stopNetLog()
        }
    }

    fun setLoggingLevel(level: Int) {
        DualLogFacade.info(TAG, "setLoggingLevel level: $level")
        // Accepts only values between VERSION and FATAL in LogLevel. The FastNet log level changes
        // even without an engine, but Cronet's static level is set only when a
        // CronetUrlRequestContext engine exists.
        if (level >= LogLevel.VERBOSE.value && level <= LogLevel.FATAL.value){
            FNLog.logLevel = LogLevel.from(level)
            val engine = cronetEngine
            if (engine != null && engine is CronetUrlRequestContext) {
                CronetUrlRequestContext.setLogLevel(level)
            }
        }else{
            DualLogFacade.info(TAG, "setLoggingLevel value illegal")
        }
    }

    fun setOnLogListener(logListener: OnLogListener) {
        // Replaces Cronet's log listener. Each line reaches the caller as one string: level name,
        // tag, message.
        CronetUrlRequestContext.setOnLogListener { level, tag, log ->
            logListener.onLog("${LogLevel.from(level)} $tag $log")
        }
    }

    fun setEnableHostWhiteList(enable: Boolean) {
        DualLogFacade.info(TAG, "setEnableHostWhiteList enable: $enable")
        // No effect before init, while initConfig is null. Afterwards it flips the flag on the
        // Config that init received.
        EnvVar.initConfig?.enableHostWhiteList(enable)
    }

    /**
     * Always read fresh from CronetNetworkingModule, so it returns null before init and after
     * deInit.
     */
    val cronetEngine: CronetEngine?
        get() = CronetNetworkingModule.cronetEngine

    /**
     * A null listener gives null. Otherwise the wrapper keeps the original executor, calls the
     * original listener first, and then logs the trace id, request hash and FNLog's rendering of
     * the finished info.
     */
    fun requestFinishListenerWrap(traceId: String?, reqHash: String?, listener: RequestFinishedInfo.Listener?): RequestFinishedInfo.Listener? {
        return if (listener == null) {
            null
        } else object : RequestFinishedInfo.Listener(listener.executor) {
            override fun onRequestFinished(finishedInfo: RequestFinishedInfo?) {
                listener.onRequestFinished(finishedInfo)
                DualLogFacade.info(TAG, "RequestFinishedInfoWrap x-traceid: $traceId, reqHash: $reqHash \n" +
                        finishedInfo?.let { with(FNLog) { it.printString() } })
            }
        }
    }

    /**
     * Reads the listener held by CronetNetworkingModule.
     */
    val metricsListener: RequestFinishedInfo.Listener?
        get() = CronetNetworkingModule.listener

    val version: String
        get() = VERSION

    /**
     * 网络质量评估结果：httpRtt(ms)、transportRtt(ms)、下行吞吐量(kbps)，未开启或不可用时为-1
     */
    val networkQualityEstimatorInfo: Triple<Int, Int, Int>
        get() = if (EnvVar.initConfig != null && EnvVar.initConfig!!.m_enableNetworkQualityEstimator) {
            val engine: ExperimentalCronetEngine? = CronetNetworkingModule.cronetEngine
            val httpRttMs = engine?.getHttpRttMs() ?: -1
            val transportRttMs = engine?.getTransportRttMs() ?: -1
            val downstreamThroughputKbps = engine?.getDownstreamThroughputKbps() ?: -1
            Triple(httpRttMs, transportRttMs, downstreamThroughputKbps)
        } else {
            Triple(-1, -1, -1)
        }

    /**
     * 设置蜂窝网络配置
     */
    fun setCellularConfig(
            enable: Boolean,
            enableMetered: Boolean,
            connectTimeout: Long,
            enableKeepAlive: Boolean,
            hosts: HashSet<String>,
            callback: (() -> Unit)? = null
    ) {
        // Passed unchanged to FNProxyManager, including the optional callback.
        FNProxyManager.setCellularConfig(enable, enableMetered, connectTimeout, enableKeepAlive, hosts, callback)
    }

    /**
     * 设置外部IP数据
     */
    fun setExternalIpData(data: Map<String, Map<String, List<String>>>, expireTime: Int) {
        DualLogFacade.info(TAG, "setExternalIpData1 dnsService is " + EnvVar.httpDnsService)
        // Like the DNS methods below, this is a no-op while EnvVar.httpDnsService is null. The log
        // line records whether the service existed.
        EnvVar.httpDnsService?.setExternalIpData(data, expireTime)
    }

    fun setExternalIpData(data: Map<String, Map<String, List<String>>>) {
        DualLogFacade.info(TAG, "setExternalIpData2 dnsService is " + EnvVar.httpDnsService)
        // Same as above, but without an expiry time.
        EnvVar.httpDnsService?.setExternalIpData(data)
    }

    /**
     * 开启或关闭外部IP
     */
    fun setExternalIpEnable(enable: Boolean) {
        DualLogFacade.info(TAG, "setExternalIpEnable dnsService is " + EnvVar.httpDnsService)
        EnvVar.httpDnsService?.setExternalIpEnable(enable)
    }

    /**
     * 设置外部IP场景
     */
    fun setExternalIpScene(scene: Int) {
        DualLogFacade.info(TAG, "setExternalIpScene dnsService is " + EnvVar.httpDnsService)
        EnvVar.httpDnsService?.setExternalIpScene(scene)
    }

    /**
     * 设置外部IP网络类型
     */
    fun setExternalIpNetType(netType: ExternalCache.NetType) {
        DualLogFacade.info(TAG, "setExternalIpNetType dnsService is " + EnvVar.httpDnsService)
        EnvVar.httpDnsService?.setExternalIpNetType(netType)
    }

    /**
     * 从assets加载内置IP
     */
    fun loadAssetsIp(name: String) {
        DualLogFacade.info(TAG, "loadAssetsIp dnsService is " + EnvVar.httpDnsService)
        EnvVar.httpDnsService?.loadAssetsIp(name)
    }

    /**
     * 设置重试次数
     */
    fun setCntRetry(retry: Int) {
        // Stored in EnvVar without any range check.
        EnvVar.retryCount = retry
    }

    @Deprecated(message = "接口废弃，直接服务器控制")
    fun setPersistHosts(configDomainList: HashSet<String>?) {
        // Only logs; the host set is ignored.
        FNLog.i(TAG, "setPersistHosts Deprecated")
    }

    fun setAcceptableHosts(hostsList: HashSet<String>) {
        // Replaces the stored host set, then starts a batch GSLB IP lookup for those same hosts.
        EnvVar.acceptableHostList = hostsList
        CronetUtil.preBatchGetIPSByGSLB(hostsList, false)
    }

    fun updateGslbBlackWhiteList(hostWhitelist: List<String>?, iploadhostList: List<String>?) {
        // Both lists, which may be null, are passed unchanged to EnvVar.
        EnvVar.updateGslbBlackWhiteList(hostWhitelist, iploadhostList)
    }
}
