/*
 * Keeps a per-network map from hostnames to proxy descriptors and a hash string, and runs periodic
 * pings for those entries. The map is built from a remote config table, a cached copy in
 * preferences and items added with addConfig. Initialization creates the network and ping managers
 * once a Cronet engine exists. It then restores a saved startup entry if there is one, parses the
 * cached table and requests a fresh one. Each parsed table rebuilds the host map and the black and
 * white lists under configLock, is saved back to preferences, and sends one ping per proxy group.
 * Each successful ping schedules a recurring ping task, and ping responses can carry a newer
 * version that triggers a refetch.
 */
package com.yy.fastnet.persist

import android.text.TextUtils
import app.log.DualLogFacade
import com.duowan.appupdatelib.utils.CoroutineScopes
import logging.LogRegistry
import com.yy.fastnet.FastNet
import com.yy.fastnet.RequestFinishedInfoWrapper
import com.yy.fastnet.interceptor.CronetUtil
import com.yy.fastnet.netstack.EnvVar
import com.yy.fastnet.netstack.EnvVarHelper
import com.yy.fastnet.persist.FNConfig.ConfItem
import com.yy.fastnet.persist.FNConfig.ConfTableRes
import com.yy.fastnet.persist.FNProxyOption.InitFinish
import com.yy.fastnet.persist.cellular.cellularNetwork
import com.yy.fastnet.util.FNLog
import com.yy.fastnet.util.GsonUtils
import com.yy.fastnet.util.NetworkType
import com.yy.fastnet.util.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.chromium.net.RequestFinishedInfo
import org.json.JSONObject
import prefs.PrefsHolder
import tv.athena.util.ProcessUtils
import java.util.Timer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern

/**
 * networkId picks the cellular or default preference keys through cellularNetwork(networkId) and
 * is mixed into every group hash. If parseHostCallBack returns false for a domain, that domain is
 * left out of the initial pings; a null callback or a true result keeps it.
 */
class FNProxy(
    val networkId: Long = -1,
    private val parseHostCallBack: ((String?) -> Boolean)? = null
) {
    val TAG = "FastNet-FNProxyImpl"
    private var mNetMgr: FNNetMgr? = null
    private var mPingMgr: FNPingMgr? = null

    /**
     * Stays true until the first fakePingRequest has issued its pings. While it is true and
     * enableIgnoreQuicBroken is set, ping requests send "fast-net-ignore-broken: true".
     */
    private var needIgnoreAltBroken = true

    /**
     * These hosts pass inHosts even when the blacklist names them, though they still need an entry
     * in hostIPHashMap or a matching whitelist pattern.
     */
    private val innerHosts = listOf("serverpush.example")

    /**
     * Keyed by a single domain. Entries are added or overwritten but never removed here, so
     * entries from earlier tables stay until the same domain is written again. Writes take
     * configLock.
     */
    private var hostIPHashMap = HashMap<String, HostIPHash>(20)
    /**
     * Items from addConfig. They are appended to every parsed table's rt, so they survive later
     * refetches and cache loads.
     */
    private var extConfigs: MutableList<FNConfig.ConfItem> = ArrayList()


    /**
     * The last table whose parse left a non-empty cache. It is assigned only inside
     * generateHostCache, under configLock.
     */
    private var config: ConfTableRes? = null
    private val configLock = Any()
    private var mConfigAction: IConfigAction? = null

    /****
     * 动态更新的domain列表
     */
    private val mBlackList = CopyOnWriteArraySet<String>()
    /**
     * Regex blacklist, rebuilt from regrexBlackList on each parse. A host that fully matches any
     * pattern is excluded from lookups.
     */
    private val mPatternsBlackList = CopyOnWriteArraySet<Pattern>()
    /**
     * Each pair holds the whitelist item and its compiled patterns. A host matching a pattern gets
     * a copy of that item under its own name.
     */
    private val mWhiteListPatterns = CopyOnWriteArraySet<Pair<ConfItem, List<Pattern>>>()

    // 心跳最后的版本
    private var mLastVersion = AtomicLong(-1)

    /**
     * Starts at -1 and is set to the time of the first successful ping response. It then moves to
     * the time of each refetch started by isNeedFetchConfig, which measures span from it.
     */
    private var mFirstPingTimeMillis = AtomicLong(-1)

    /**
     * Seeded from FNProxyOption at construction and replaced by parseCoreDomain on each parse. hs
     * values are filled in later by saveCoreDomainHs. generateHeartTaskLevel checks membership
     * here to choose the ping level.
     */
    private val mCoreDomainVector = CopyOnWriteArraySet<HeartCoreDomain>().apply {
        FNProxyOption.syncCoreDomains(this)
    }

    //自定义配置
    fun addConfig(item: FNConfig.ConfItem) {
        // Rejects items with an empty domain or no proxys. Otherwise the item is kept for future
        // parses, appended to the current table and the cache is rebuilt. When no table has been
        // installed yet, config is null, generateHostCache(null) does nothing, and the item only
        // takes effect at the next parse.
        if (TextUtils.isEmpty(item.domain)) {
            DualLogFacade.info(TAG, "addConfig failed, domain is null")
            return
        }
        if (item.proxys.isNullOrEmpty()) {
            DualLogFacade.info(TAG, "addConfig failed, proxys is empty")
            return
        }
        extConfigs.add(item)
        config?.confTable?.rt = config?.confTable?.rt?.plus(item)
        generateHostCache(config)
    }

    private val DEFAULT_START_UP_IP = "start_up_ip"
    private val CELLULAR_START_UP_IP = "cellular_start_up_ip"
    /**
     * Chosen once at construction from networkId, so cellular and default instances store their
     * startup entries under separate keys.
     */
    private val START_UP_IP =
        if (cellularNetwork(networkId)) CELLULAR_START_UP_IP else DEFAULT_START_UP_IP

    private val DEFAULT_FN_CACHE_COMMON_CONF_TABLE_KEY = "FNCommonConfigTable"
    private val CELLULAR_FN_CACHE_COMMON_CONF_TABLE_KEY = "CellularFNCommonConfigTable"
    private val FN_CACHE_COMMON_CONF_TABLE_KEY = if (cellularNetwork(networkId)) {
        CELLULAR_FN_CACHE_COMMON_CONF_TABLE_KEY
    } else {
        DEFAULT_FN_CACHE_COMMON_CONF_TABLE_KEY
    }

    /**
     * Runs cache writes, startup-entry writes and the async cache parse. destroy cancels it, and
     * later launches on it do not run.
     */
    private val mCommonScope = CoroutineScopes.createScope(dispatcher = Dispatchers.Default)
    /**
     * Becomes true once innerConfig has found a Cronet engine and the managers exist.
     */
    private val mInitialized = AtomicBoolean(false)

    /**
     * Runs the whole chain on the calling thread up to the point where parseLocalStartupIps may
     * move work to an IO coroutine.
     */
    fun init(onInitFinish: ((Int) -> Unit)?): FNProxy {
        DualLogFacade.info(TAG, "init")
        return innerInit().apply { config(onInitFinish) }
    }

    fun asyncInit(onInitFinish: ((Int) -> Unit)?): FNProxy {
        DualLogFacade.info(TAG, "asyncInit")
        return innerInit().apply { asyncConfig(onInitFinish) }
    }

    /**
     * When FastNet is disabled this returns early, but init and asyncInit still go on to call
     * config on the result.
     */
    private fun innerInit(): FNProxy {
        if (!FNProxyOption.isEnable) {
            DualLogFacade.warn(TAG, "init not enable.")
            return this
        }
        // 非cellular网络才监听网络切换
        if (!cellularNetwork(networkId)) {
            watchNetworkChange()
        }
        // Loads the last persisted ping version so that, after a restart, only a strictly newer
        // version triggers a refetch.
        getLocalPingVer()
        return this
    }

    // 获取公共配置
    fun config(onInitFinish: ((Int) -> Unit)?) {
        DualLogFacade.info(TAG, "config")
        // Without a Cronet engine, innerConfig has already reported INIT_FAIL and no cache or
        // network work starts.
        if (innerConfig(onInitFinish)) {
            parseLocalStartupIps(onInitFinish)
        }
    }

    private fun innerConfig(onInitFinish: ((Int) -> Unit)?): Boolean {
        val cronetEngine = FastNet.cronetEngine
        if (cronetEngine != null) {
            // Each manager is created only once, so repeated calls such as reset reuse the
            // existing managers and ping timer.
            if (mNetMgr == null) {
                DualLogFacade.info(TAG, "create net mgr")
                mNetMgr = FNNetMgr(cronetEngine)
            }
            if (mConfigAction == null) {
                initConfigAction(mNetMgr!!)
            }
            if (mPingMgr == null) {
                DualLogFacade.info(TAG, "create ping mgr")
                // pingPeriodMills goes through TimeUnit.SECONDS.toMillis, so it is treated as
                // seconds: a value of 30 gives a period of 30000 ms. The first run starts with no
                // delay.
                mPingMgr = FNPingMgr(Timer("timer-fastnet"), 5).apply {
                    start(0L, TimeUnit.SECONDS.toMillis(FNProxyOption.pingPeriodMills))
                }
            }
            mInitialized.set(true)
            return true
        } else {
            DualLogFacade.warn(TAG, "init FNNetMgr & FNPingMgr failed, cronet engine is null")
            onInitFinish?.invoke(InitFinish.INIT_FAIL.value)
            return false
        }
    }

    private fun asyncConfig(onInitFinish: ((Int) -> Unit)?) {
        DualLogFacade.info(TAG, "asyncConfig")
        if (innerConfig(onInitFinish)) {
            parseLocalStartupIps(onInitFinish)
        }
    }


    // 组件清理资源
    fun destroy() {
        // runCatching discards any exception thrown while cancelling the scope.
        mPingMgr?.cancel()
        runCatching {
            mCommonScope.cancel()
        }
    }

    /**
     * CopyOnWriteArraySet iterates in insertion order, so this is the first core domain listed.
     * Its hs stays null until a matching domain has been saved into the host map.
     */
    fun getFirstCoreDomainHs(): String? {
        return mCoreDomainVector.firstOrNull()?.hs
    }

    /**
     * Core domains are pinged at HIGH level and all others at MIDDLE. Matching relies on contains
     * with a HeartCoreDomain built from host and hs, so the hs must already be recorded.
     */
    fun generateHeartTaskLevel(host: String, hs: String): FNPingTask.Level {
        return if (mCoreDomainVector.contains(HeartCoreDomain(host, hs))) {
            FNPingTask.Level.HIGH
        } else {
            FNPingTask.Level.MIDDLE
        }
    }

    /**
     * Does nothing before initConfigAction has run. A fetched table string is parsed with
     * fromCache false, so a successful parse is also written to the cache.
     */
    private fun fetchConfig(lastUpdateTime: Long?, onConfigFinished: ((Int) -> Unit)?) {
        DualLogFacade.info(TAG, "fetchConfig")
        mConfigAction?.apply {
            fetchConfig(getUrl(), FNProxyOption.appKey, FNProxyOption.appVer, FNProxyOption.sdkVer,
                FNProxyOption.hdid, onConfigFinished) {
                parseConfTable(it, onConfigFinished = onConfigFinished)
            }
        }
    }

    /**
     * The nanoTime tag makes each ping URL unique. Success passes the body to isNeedFetchConfig
     * and then reports 0; failure reports -1. If mNetMgr is null, no request is sent and the
     * callback is never called.
     */
    fun sendPingRequest(ipHs: HostIPHash, onRequestFinish: ((Int) -> Unit)? = null) {
        DualLogFacade.debug(TAG, "sendPingRequest networkId=$networkId $ipHs")
        val options = FNProxyOption
        val uri =
            "${options.FN_BASE_URL}/ping?appkey=${options.appKey}&appver=${options.appVer}&sdkver=${options.sdkVer}&pt=android&hdid=${options.hdid}&tag=${System.nanoTime()}"
        val headers = mapOf("fast-net-hs" to ipHs.hs, "fast-net-ips" to ipHs.ips,"fast-net-ignore-broken" to ignoreAltBroken().toString())
        mNetMgr?.sendReq(uri, 0, null, RequestMethod.GET, headers, true, networkId, object : NetCallBack {
            override fun onSuccess(head: Map<String, List<String>>, res: String) {
                DualLogFacade.debug(TAG, "sendPingRequest onSuccess networkId=$networkId ${ipHs.hs} res=$res")
                isNeedFetchConfig(res)
                onRequestFinish?.invoke(0)
            }

            override fun onFail(code: Int, msg: String) {
                LogRegistry.appendAndLog(
                    StringBuilder("sendPingRequest onFail networkId=").append(networkId).append(' ')
                        .append(ipHs.hs).append(" code=").append(code).append(", msg="),
                    msg, TAG
                )
                onRequestFinish?.invoke(-1)
            }
        })
    }

    /**
     * Example: the first response sets the timestamp to T. A later response with ver 5, when
     * mLastVersion is 3 and more than span (10 minutes if span is missing or 0) has passed since
     * T, moves the timestamp to now, stores 5, refetches and persists the version. The response
     * right after the first ping never refetches, because no time has passed. The compareAndSet
     * lets only one of two concurrent responses refetch. A body that is not JSON makes JSONObject
     * throw inside onSuccess.
     */
    private fun isNeedFetchConfig(res: String) {
        if (mFirstPingTimeMillis.get() == -1L)
            mFirstPingTimeMillis.compareAndSet(-1, System.currentTimeMillis())
        val json = JSONObject(res)
        val newVersion = json.optLong("ver", 0)
        var span = json.optLong("span", 0)
        if (span == 0L) {
            span = TimeUnit.MINUTES.toMillis(10)
        }
        val lastTime = mFirstPingTimeMillis.get()
        val now = System.currentTimeMillis()
        if (now - lastTime > span && newVersion > mLastVersion.get()) {
            if (mFirstPingTimeMillis.compareAndSet(lastTime, now)) {
                mLastVersion.set(newVersion)
                fetchConfig(null, null)
                PrefsHolder.instance.current()?.putLong("FnPingNewVer", mLastVersion.get())
                FNLog.i(TAG, "needFetchConfig, newVersion:${mLastVersion.get()}")
            }
        }
    }

    /**
     * The scheduled task calls ping on each run, so the enable flag and entry presence are checked
     * again every time.
     */
    fun startPing(level: FNPingTask.Level, key: HostIPHash) {
        FNLog.i(TAG, "networkid: $networkId, startPing $level, $key")
        if (FNProxyOption.enablePing.not()) {
            FNLog.i(TAG, "startPing has disable.")
            return
        }
        mPingMgr?.scheduleTask(object : FNPingTask(level, key) {
            override fun run() {
                ping(key)
            }
        }) ?: FNLog.i(TAG, "schedulePing failed, pingMgr is null")
    }

    /**
     * If no current entry carries this hs any more, for example after a new table regrouped the
     * proxies, the task removes itself and stops pinging.
     */
    private fun ping(key: HostIPHash) {
        if (FNProxyOption.enablePing.not()) {
            FNLog.i(TAG, "ping has disable.")
            return
        }
        val containHost = synchronized(configLock) {
            containIPHash(key.hs)
        }
        if (containHost.not()) {
            FNLog.i(TAG, "ping key=$key.hs not contained.")
            mPingMgr?.removeTask(key)
            return
        }
        sendPingRequest(key)
    }

    fun cancelPing(ipHash: HostIPHash) {
        this.mPingMgr?.removeTask(ipHash)
            ?: DualLogFacade.info(TAG, "cancelPing failed, pingMgr is null")
    }

    /**
     * Groups entries by their hash so that one ping goes out per proxy group, not per domain. Each
     * ping that succeeds starts a recurring task at that group's level. The ignore-broken flag is
     * cleared after the loop has issued its requests, so only pings sent up to this point carry
     * it.
     */
    private fun fakePingRequest(res: ConfTableRes?) {
        FNLog.i(TAG, "fakePingRequest")
        if (FNProxyOption.enablePing.not()) {
            FNLog.i(TAG, "fakePingRequest has disable.")
            return
        }
        val groupIdHostMap = LinkedHashMap<String, String>()
        synchronized(configLock) {
            fakePingRequestInCommonConfig(res, groupIdHostMap)
        }
        DualLogFacade.debug(TAG, "fakePingRequest networkid: $networkId groupIdHostMap: $groupIdHostMap")
        // Incremented inside the response callbacks, so it counts completed pings and is used only
        // in logs.
        var index = 0
        groupIdHostMap.forEach { (_, v) ->
            hostIPHashMap[v]?.apply {
                sendPingRequest(this) {
                    FNLog.i(TAG, "fakePingRequest networkid: $networkId $index ret: $it")
                    index++
                    if (0 == it) {
                        val level = generateHeartTaskLevel(v, this.hs)
                        DualLogFacade.debug(TAG, "fakePingRequest networkid: $networkId level:${level}, index=$index")
                        startPing(level, this)
                    }
                }
            }
        }
        resetIgnoreAltBroken()
    }

    /**
     * The key is oneByOneHash(proxys JSON + "networkId_groupId"), the same value saved as hs, so
     * items with identical proxies and group share a key. A later domain in the same group
     * replaces the earlier one, while the LinkedHashMap keeps the order in which groups first
     * appeared. Items without proxys are skipped, and any exception is printed and ends the scan.
     */
    private fun fakePingRequestInCommonConfig(
        res: ConfTableRes?,
        groupIdHostMap: MutableMap<String, String>
    ) {
        res?.run {
            try {
                this.confTable?.rt?.forEach {
                    val generateFormatOneHash = generateFormatOneHash(it)
                    generateFormatOneHash.second?.run {
                        val groupIdHash = oneByOneHash(this).toString()
                        if (parseHostCallBack?.invoke(it.domain) != false) {
                            it.domain?.split(",")?.firstOrNull()?.apply {
                                groupIdHostMap[groupIdHash] = this
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Jenkins one-at-a-time 哈希
    private fun oneByOneHash(key: String): UInt {
        var hash = 0u
        for (c in key) {
            hash += c.code.toUInt()
            hash += hash shl 10
            hash = hash xor (hash shr 6)
        }
        hash += hash shl 3
        hash = hash xor (hash shr 11)
        hash += hash shl 15
        return hash
    }

    /**
     * Clears the scheduled ping tasks, then reruns config, which reuses the existing managers and
     * reparses the cache before fetching.
     */
    fun reset(onInitFinish: ((Int) -> Unit)?) {
        DualLogFacade.info(TAG, "reset")
        resetPingMgr()
        config(onInitFinish)
    }

    fun resetPingMgr() {
        this.mPingMgr?.reset()
    }

    /**
     * When a saved startup entry was restored, cache parsing and fetching move to an IO coroutine,
     * because the startup host is already usable. Otherwise the cached table is parsed on the
     * calling thread.
     */
    private fun parseLocalStartupIps(onInitFinish: ((Int) -> Unit)?) {
        DualLogFacade.info(TAG, "parseLocalStartupIps")
        if (startupOptimize(onInitFinish)) {
            mCommonScope.launch(Dispatchers.IO) {
                FNLog.i(TAG, "parseLocalStartupIps async start")
                parseCacheAndFetchConfig(onInitFinish)
            }
        } else {
            FNLog.i(TAG, "parseLocalStartupIps sync start")
            parseCacheAndFetchConfig(onInitFinish)
        }
    }

    /**
     * Reads the JSON written by saveStartupConfItem. Only when domain, ips and hs are all
     * non-blank is the entry restored, pinged and STARTUP_CONFIG_SUCCESS reported. No preferences,
     * no stored value or any blank field returns false. A malformed stored string makes JSONObject
     * throw to the caller.
     */
    private fun startupOptimize(onInitFinish: ((Int) -> Unit)?): Boolean {
        DualLogFacade.info(TAG, "startupOptimize")
        PrefsHolder.instance.current()?.let {
            return@startupOptimize it.getString(START_UP_IP)?.let {
                val json = JSONObject(it)
                val domain = json.optString("domain", "")
                val ips = json.optString("ips", "")
                val hs = json.optString("hs", "")
                if (domain.isNotBlank() && ips.isNotBlank() && hs.isNotBlank()) {
                    saveInIPHashMap(domain, HostIPHash(hs, ips))
                    fakeStartupPingRequest(domain, HostIPHash(hs, ips))
                    onInitFinish?.invoke(InitFinish.STARTUP_CONFIG_SUCCESS.value)
                    return@startupOptimize true
                }
                return@let false
            } ?: false
        } ?: return false
    }

    /**
     * Same flow as one fakePingRequest group, but for the single restored startup entry, before
     * any table is parsed.
     */
    private fun fakeStartupPingRequest(domain: String, hostIPHash: HostIPHash) {
        DualLogFacade.info(TAG, "fakeStartupPingRequest $domain, $hostIPHash")
        if (FNProxyOption.enablePing.not()) {
            DualLogFacade.info(TAG, "fakeStartupPingRequest has disable.")
            return
        }
        if (parseHostCallBack?.invoke(domain) != false) {
            sendPingRequest(hostIPHash){
                DualLogFacade.info(TAG, "fakeStartupPingRequest ret: $it")
                if (0 == it) {
                    val level = generateHeartTaskLevel(domain, hostIPHash.hs)
                    DualLogFacade.debug(TAG, "fakeStartupPingRequest level:${level}, domain=$domain")
                    startPing(level, hostIPHash)
                }
            }
        }
    }

    /**
     * Runs only while the version is still -1. A missing preference value loads 0.
     */
    private fun getLocalPingVer() {
        mLastVersion.apply {
            if (get() == -1L) {
                this.set(PrefsHolder.instance.current()?.getLong("FnPingNewVer", 0L) ?: 0L)
            }
        }
    }

    /**
     * A null listener gives null. A finished request with HTTP status 599 goes to the listener
     * unchanged; any other non-null info is wrapped with originUrl and the cellular details for
     * this networkId. A null info is dropped and never forwarded.
     */
    fun wrap(
        traceId: String,
        originUrl: String,
        cellularMessage: String,
        listener: RequestFinishedInfo.Listener?
    ): RequestFinishedInfo.Listener? {
        return if (listener == null) {
            null
        } else {
            object : RequestFinishedInfo.Listener(listener.executor) {
                override fun onRequestFinished(info: RequestFinishedInfo?) {
                    if (info != null) {
                        val responseInfo = info.responseInfo
                        if (responseInfo != null && responseInfo.httpStatusCode == 599) {
                            listener.onRequestFinished(info)
                            return
                        }
                    }
                    if (info != null) {
                        listener.onRequestFinished(
                            RequestFinishedInfoWrapper(
                                originUrl, true, false,
                                cellularMessage, cellularNetwork(networkId), info
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns null unless FastNet and the host-resolver flag are both on. Empty hosts and hosts
     * containing FN_HOST also get null. Otherwise the host must pass the black and white lists and
     * have an entry or a whitelist match. hasContainsKey may add that entry as a side effect.
     */
    fun getHostIpHash(host: String): HostIPHash? {
        return if (FNProxyOption.isEnable && CronetUtil.FLAG_HOST_RESOLVER) {
            if (!TextUtils.isEmpty(host) && !host.contains(FNProxyOption.FN_HOST)) {
                return if (inHosts(host) && hasContainsKey(host)) {
                    hostIPHashMap[host]
                } else {
                    null
                }
            } else null
        } else {
            null
        }
    }

    private fun inHosts(host: String) = innerHosts.contains(host) || inCommonConfigWhiteHosts(host)

    // 初始化响应和访问配置
    private fun initConfigAction(netMgr: FNNetMgr) {
        // The action is bound to this instance's networkId, so fetched tables belong to this
        // network.
        mConfigAction = CommonConfigAction().apply {
            init(netMgr, networkId)
        }
    }

    // 不在黑名单及黑名单正则中
    private fun inCommonConfigWhiteHosts(host: String): Boolean {
        // Any host counts as whitelisted unless it is in the exact blacklist or matches a regex
        // blacklist pattern.
        return mBlackList.contains(host).not() && !inBlackPatterns(host)
    }

    private fun inBlackPatterns(host: String): Boolean {
        mPatternsBlackList.forEach {
            if (it.matcher(host).matches()) {
                return true
            }
        }
        return false
    }

    private fun hasContainsKey(host: String): Boolean {
        return if (hostIPHashMap.containsKey(host)) {
            true
        } else {
            return hasPatternConfList(host)
        }
    }

    /**
     * On the first full match, a copy of the whitelist item renamed to this host is stored, so
     * later lookups for it hit hostIPHashMap directly. The scan stops at that first match.
     */
    private fun hasPatternConfList(host: String): Boolean {
        mWhiteListPatterns.forEach {
            it.second.forEach { pattern ->
                if (pattern.matcher(host).matches()) {
                    saveInIPHashMap(it.first.copyConfItem(host))
                    return true
                }
            }
        }
        return false
    }

    /**
     * Callers hold configLock. An empty map returns false.
     */
    private fun containIPHash(hs: String): Boolean {
        return hostIPHashMap.takeIf { it.isNotEmpty() }?.run {
            values.any { it.hs == hs }
        } ?: false
    }

    /**
     * Registered only for non-cellular instances. A network type change refetches the table and
     * does not reparse the cache.
     */
    private fun watchNetworkChange() {
        NetworkUtils.addNetworkChangeListener(object : NetworkUtils.INetworkChangeListener {
            override fun networkChange(oldType: NetworkType?, newType: NetworkType?) {
                DualLogFacade.info(TAG, "network change oldType=$oldType, newType=$newType")
                if (!cellularNetwork(networkId)) {
                    // A refetch runs only when the reported old and new types differ.
                    if (oldType != newType) {
                        fetchConfig(null, null)
                    }
                }
            }
        })
    }

    /**
     * A missing value becomes "" and a read failure becomes null, which parseConfTable skips.
     */
    private fun getConfTableFromCache(): String? {
        return try {
            PrefsHolder.instance.current()?.getString(FN_CACHE_COMMON_CONF_TABLE_KEY) ?: ""
        } catch (throwable: Throwable) {
            DualLogFacade.errorWithThrowable(TAG, "getConfTableFromCache: ", throwable)
            null
        }
    }

    /**
     * The cached table is installed before the fetch, so lookups can succeed before the network
     * responds. onInitFinish may then be called once for the cache and once more for the fetch.
     */
    private fun parseCacheAndFetchConfig(onInitFinish: ((Int) -> Unit)?) {
        FNLog.i(TAG, "parseCacheAndFetchConfig")
        parseConfTable(getConfTableFromCache(), true, onInitFinish)
        fetchConfig(onInitFinish)
    }

    /**
     * Only a parse that leaves a non-empty cache starts pings and reports success. fromCache
     * selects the success code and whether the table is written back.
     */
    private fun parseConfTable(
        tableString: String?,
        fromCache: Boolean = false,
        onConfigFinished: ((Int) -> Unit)?
    ) {
        FNLog.i(TAG, "parseCommonConfTable fromCache: $fromCache")
        tableString?.let {
            val confTableRes = GsonUtils.fromJson(it, ConfTableRes::class.java)
            // extConfigs are appended before the cache is built, so runtime items are included
            // again in every fetched or cached table.
            if (extConfigs.isNotEmpty() && confTableRes != null) {
                confTableRes.confTable?.rt = confTableRes.confTable?.rt?.plus(extConfigs)
            }
            if (generateHostCache(confTableRes, fromCache)) {
                fakePingRequest(confTableRes)
                onConfigFinished?.invoke(if (fromCache) InitFinish.CACHE_CONFIG_PARSE_SUCCESS.value else InitFinish.FETCH_CONFIG_PARSE_SUCCESS.value)
            }
        }
    }

    /**
     * Example: with networkId 7 and groupId g1, the second value is the proxys JSON followed by
     * "7_g1". Both values are null when there are no proxys.
     */
    private fun generateFormatOneHash(item: FNConfig.ConfItem): Pair<String?, String?> {
        if (item.proxys.isNullOrEmpty()) {
            return Pair(null, null)
        }
        val formatProxys = GsonUtils.toJson(item.proxys!!)
        val groupIdKey = String.format("%s_%s", networkId, item.groupId)
        val oneByOneKey = formatProxys + groupIdKey
        return Pair(formatProxys, oneByOneKey)
    }

    /**
     * Clears all ping tasks before the rebuild; fakePingRequest starts new ones afterward. Success
     * means the host map or whitelist is non-empty after merging, and the map includes entries
     * kept from earlier tables. A table from the network is saved to preferences in the
     * background.
     */
    private fun generateHostCache(confTableRes: ConfTableRes?, fromCache: Boolean = false): Boolean {
        FNLog.i(TAG, "generateHostCache fromCache: $fromCache")
        var isSuccess = false
        confTableRes?.let {
            resetPingMgr()
            synchronized(configLock) {
                if (generateIPHashCache(confTableRes)) {
                    config = confTableRes
                    isSuccess = true
                }
            }
            if (isSuccess) {
                FNLog.i(TAG, "generateHostCache success.")
            } else {
                return@let
            }
            // if not from cache, save the config to cache
            if (!fromCache) {
                saveConfTableToCache(confTableRes)
            }
        }
        return isSuccess
    }


    /**
     * Example: an rt item with domain "a,b" becomes two copies, one for a and one for b. Each copy
     * is saved to the map, and rt is replaced by this per-domain list. That is why later code can
     * take the first comma part as the whole domain. Runs under configLock, and the nested locks
     * in saveInIPHashMap are reentrant.
     */
    private fun generateIPHashCache(confTableRes: ConfTableRes?): Boolean {
        parseCoreDomain(confTableRes)
        val tempList = ArrayList<FNConfig.ConfItem>()
        confTableRes?.confTable?.rt?.forEach { confItem ->
            confItem.domain?.split(",")?.forEach { domain ->
                confItem.copyConfItem(domain).let {
                    tempList.add(it)
                    saveInIPHashMap(it)
                }
            }
        }
        confTableRes?.confTable?.rt = tempList.toTypedArray()
        mBlackList.clear()
        confTableRes?.confTable?.blackList?.split(",")?.forEach {
            mBlackList.add(it)
        }
        mPatternsBlackList.clear()
        confTableRes?.confTable?.regrexBlackList?.let {
            mPatternsBlackList.addAll(EnvVarHelper.convertStarToPattern(it))
        }
        // Only one whitelist item is kept, and a blank domain leaves the pattern set empty.
        if (confTableRes?.confTable?.whiteList == null) {
            mWhiteListPatterns.clear()
        } else {
            confTableRes.confTable?.whiteList?.let { item ->
                mWhiteListPatterns.clear()
                item.domain?.takeIf { it.isBlank().not() }?.let { domain ->
                    val patternList = EnvVarHelper.convertStarToPattern(domain)
                    mWhiteListPatterns.add(Pair(item, patternList))
                    DualLogFacade.debug(TAG, "white size: ${patternList.size}")
                }
            }
        }
        FNLog.i(TAG, "generateIPHashCache $hostIPHashMap")
        return hostIPHashMap.isNotEmpty() || mWhiteListPatterns.isNotEmpty()
    }

    /**
     * The stored ips value is the JSON of the whole item. hs is the group hash, so domains sharing
     * proxies and group share an hs. Startup domains are also persisted for the next launch.
     */
    private fun saveInIPHashMap(item: FNConfig.ConfItem) {
        val domain = item.domain
        if (domain != null) {
            val formatProxys = GsonUtils.toJson(item)
            if (formatProxys != null) {
                generateFormatOneHash(item).second?.let {
                    val oneByOneKey = oneByOneHash(it).toString()
                    saveInIPHashMap(domain, HostIPHash(oneByOneKey, formatProxys))
                    if (FNProxyOption.containedInStartupDomains(domain)) {
                        saveStartupConfItem(domain, HostIPHash(oneByOneKey, formatProxys))
                    }
                }
            }
        }
    }

    /**
     * When the table has no coreDomain, the default list from FNProxyOption is restored so that
     * HIGH-level pings continue. New entries start with a null hs.
     */
    private fun parseCoreDomain(confTableRes: ConfTableRes?) {
        mCoreDomainVector.clear()
        val coreDomains = confTableRes?.coreDomain?.split(",") ?: emptyList()
        coreDomains.takeIf { it.isNotEmpty() }?.forEach {
            mCoreDomainVector.add(HeartCoreDomain(it, null))
        } ?: FNProxyOption.syncCoreDomains(mCoreDomainVector)
    }

    /**
     * The core domain hs is updated outside configLock. Only the map write is locked.
     */
    private fun saveInIPHashMap(domain: String, hostIPHash: HostIPHash) {
        DualLogFacade.debug(TAG, "saveInIPHashMap $domain, $hostIPHash")
        saveCoreDomainHs(domain, hostIPHash.hs)
        synchronized(configLock) {
            hostIPHashMap[domain] = hostIPHash
        }
    }

    private fun saveCoreDomainHs(domain: String, hs: String) {
        mCoreDomainVector.forEach {
            if (it.domain == domain) {
                it.hs = hs
            }
        }
    }

    /**
     * Runs on the Default dispatcher, so the caller does not wait on the preferences write.
     */
    private fun saveConfTableToCache(confTableRes: ConfTableRes?) {
        DualLogFacade.info(TAG, "saveConfTableToCache")
        mCommonScope.launch {
            saveCommonConfTableToCache(confTableRes)
        }
    }

    /**
     * Only the process whose name equals the package name writes the cache. Other processes can
     * read it but never overwrite it.
     */
    private fun saveCommonConfTableToCache(confTableRes: ConfTableRes?) {
        confTableRes?.let {
            val packageName = EnvVar.applicationContext?.packageName ?: ""
            if (TextUtils.equals(packageName, ProcessUtils.currentProcessName())) {
                try {
                    val jsonStr = GsonUtils.toJson(it) ?: ""
                    PrefsHolder.instance.current()?.putString(FN_CACHE_COMMON_CONF_TABLE_KEY, jsonStr)
                } catch (throwable: Throwable) {
                    DualLogFacade.errorWithThrowable(TAG, "saveCommonConfTableToCache: ", throwable)
                }
            }
        }
    }

    /**
     * Uses the same main-process check. The three fields written here are the ones startupOptimize
     * requires to be non-blank.
     */
    private fun saveStartupConfItem(domain: String, hostIPHash: HostIPHash) {
        mCommonScope.launch(Dispatchers.IO) {
            LogRegistry.appendAndLog(StringBuilder("saveStartupConfItem domain: "), domain, TAG)
            val packageName = EnvVar.applicationContext?.packageName ?: ""
            if (TextUtils.equals(packageName, ProcessUtils.currentProcessName())) {
                try {
                    val jsonObject = JSONObject().also {
                        it.put("domain", domain)
                        it.put("ips", hostIPHash.ips)
                        it.put("hs", hostIPHash.hs)
                    }
                    val jsonStr = jsonObject.toString()
                    DualLogFacade.debug(TAG, "saveStartupConfItem jsonStr: $jsonStr")
                    PrefsHolder.instance.current()?.putString(START_UP_IP, jsonStr)
                } catch (throwable: Throwable) {
                    DualLogFacade.errorWithThrowable(TAG, "saveStartupConfItem: ", throwable)
                }
            }
        }
    }

    /**
     * Public entry for a refetch. A successful parse saves the new table to the cache and restarts
     * pings.
     */
    fun fetchConfig(onConfigFinished: ((Int) -> Unit)?) {
        fetchConfig(null, onConfigFinished)
    }

    val isInitialized: Boolean
        get() = mInitialized.get()

    fun ignoreAltBroken(): Boolean {
        return if (needIgnoreAltBroken && EnvVar.initConfig?.enableIgnoreQuicBroken == true)
            true
        else false
    }

    private fun resetIgnoreAltBroken() {
        if (needIgnoreAltBroken)
            needIgnoreAltBroken = false
    }

    /**
     * Returns the live list, so changes made through it reach the next parse without a cache
     * rebuild.
     */
    fun extConfig() = extConfigs
}
