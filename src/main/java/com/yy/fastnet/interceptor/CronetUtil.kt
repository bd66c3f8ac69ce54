/*
 * Resolves host names through HttpDnsService and hands the addresses to a Cronet engine in two
 * ways: a host-resolver delegate installed on the engine builder, and a batch prefetch that stages
 * results in gslbLocalCache before pushInetAddressToCronet copies them into the engine's host
 * cache. constructNormalCronetEngineBuilder sets up HTTP/2, the disk cache and QUIC options, and
 * constructCronetEngine then adds the resolver and builds the engine. Pushing does nothing until
 * constructCronetEngine has set FLAG_HOST_RESOLVER and CronetNetworkingModule.cronetEngine is
 * non-null. Per-host millisecond timestamps are kept in ipv6HostRandom and gslbIpv6Lists, and
 * getIpv6HostRandom and getIpv6IpListHsKey expose them, each behind its own lock.
 */
package com.yy.fastnet.interceptor

import android.content.Context
import android.text.TextUtils

import com.yy.fastnet.FastNet
import com.yy.fastnet.netstack.EnvVar
import com.yy.fastnet.persist.FNProxyManager
import com.yy.fastnet.persist.FNProxyOption
import com.yy.fastnet.util.FNLog
import com.yy.fastnet.util.NetworkUtils
import com.yy.fastnet.util.Util
import com.yy.gslbsdk.DnsResultInfo
import com.yy.gslbsdk.HttpDnsService
import com.yy.gslbsdk.control.IpVersionController
import com.yy.gslbsdk.control.NetworkStatus

import app.log.DualLogFacade

import java.io.File
import java.net.Inet4Address
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.withLock

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.HostResolveCompletionCallback
import org.chromium.net.ICronetHostResolverDelegate
import org.json.JSONException
import org.json.JSONObject

object CronetUtil {

    /**
     * Set to true only in constructCronetEngine and never reset here; while it is false,
     * pushInetAddressToCronet returns at once and staged addresses stay in gslbLocalCache.
     */
    internal var FLAG_HOST_RESOLVER = false

    private val TAG: String = "FastNet-CronetUtil"

    /**
     * Starts true, and the resolver's getAndSet(false) lets only the first empty lookup start a
     * batch prefetch during the object's lifetime.
     */
    internal val onceSyncGsbl: AtomicBoolean = AtomicBoolean(true)

    /**
     * Staging map from host to resolved addresses, filled by preBatchGetIPSByGSLB and drained by
     * pushInetAddressToCronet; every read and write goes through the matching read or write lock
     * below.
     */
    internal var gslbLocalCache = HashMap<String, List<InetAddress>>(20);
    /**
     * Host to System.currentTimeMillis() of the last time the host's addresses reached Cronet;
     * overwritten on each push and read by getIpv6HostRandom.
     */
    internal var ipv6HostRandom = HashMap<String, Long>(20)
    internal val rwGslbLocalCacheLock = ReentrantReadWriteLock()
    internal val rGslbLocalCacheLock = rwGslbLocalCacheLock.readLock()
    internal val wGslbLocalCacheLock = rwGslbLocalCacheLock.writeLock()

    internal val rwHostRandomLock = ReentrantReadWriteLock()
    internal val rHostRandomLock = rwHostRandomLock.readLock()
    internal val wHostRandomLock = rwHostRandomLock.writeLock()

    /**
     * Only the write lock is taken, in putIpv6HostList, around every change to gslbIpv6Lists.
     */
    internal val rwIpRandomLock = ReentrantReadWriteLock()
    internal val wIpRandomLock = rwIpRandomLock.writeLock()

    /**
     * Host to (time recorded, addresses); getIpv6IpListHsKey returns the time, which changes only
     * when putIpv6HostList sees a new non-IPv4 address for the host.
     */
    internal var gslbIpv6Lists = HashMap<String, Pair<Long, List<InetAddress>>>(20);

    /**
     * Logs any exception a launched coroutine leaves uncaught, tagged with the coroutine's
     * CoroutineName when one is set.
     */
    internal val exceptionHandler = CoroutineExceptionHandler { context, exception ->
        DualLogFacade.debug(
            TAG, "${context[CoroutineName.Key]} ：$exception")
    }

    /*
    * block method
    * */
    internal fun awaitLookUpIpList(
        hostName: String,
        newIpv6CreateNewSession: Boolean
    ): DnsResultInfo {
        // Blocks the calling thread. With newIpv6CreateNewSession it uses getIpsByHostWait and
        // also records the result for the IPv6 session key; otherwise it uses getIpsByHost and
        // records nothing.
        val dnsResultInfo = if (newIpv6CreateNewSession) {
            HttpDnsService.getService().getIpsByHostWait(hostName).also {
                tryToSaveIpv6EnvironmentIps(hostName, it)
            }
        } else {
            HttpDnsService.getService().getIpsByHost(hostName)
        }
        return dnsResultInfo
    }

    internal fun cacheHostInetAddress(hostName: String, list: List<InetAddress>?) {
        // A null list returns before locking, and an empty one is skipped inside, so an existing
        // entry is never replaced by nothing.
        if (list == null) return
        wGslbLocalCacheLock.withLock {
            if (!list.isNullOrEmpty()) {
                gslbLocalCache.put(hostName, list!!)
            }
        }
    }

    internal fun clearHostInetAddressCache() {
        wGslbLocalCacheLock.withLock {
            gslbLocalCache.clear()
        }
    }

    /**
     * Picks addresses by NetworkStatus and the host's black/white list status. Status 1 takes
     * mIpsV4, status 3 takes mIpsV6 (only when supportIPV6) followed by mIpsV4, and both apply
     * only to whitelisted hosts that are not blacklisted. Status 2 takes mIpsV6 for every host,
     * and any other status logs an error and adds nothing.
     */
    private fun dnsResultInfo2InetAddress(
        hostName: String,
        dnsResultInfo: DnsResultInfo
    ): List<InetAddress> {
        val address = ArrayList<InetAddress>()
        val state = NetworkStatus.getInstanceClone()
        val networkStatus = state.status
        val ipVersion = IpVersionController.getInstance().currIpVer
        FNLog.i(TAG, "IPVersion: $ipVersion, status:$networkStatus")
        when (networkStatus) {
            1 -> {
                // A blacklisted host gets no addresses here. Because the resolver treats an empty
                // list as a miss, such a host goes on to the async lookup that ignores the lists.
                if (EnvVar.inBlackList(hostName)) {
                    // local dns, not GSLB
                    FNLog.i(
                        TAG,
                        "hostname $hostName in gslb blackList, use local dns instead"
                    )
                } else if (EnvVar.inWhiteList(hostName)) {
                    // GSLB dns
                    address.addAll(Util.textualIp2InetAddress(dnsResultInfo.mIpsV4.toList()))
                }
            }
            3 -> {
                if (EnvVar.inBlackList(hostName)) {
                    // local dns, not GSLB
                    FNLog.i(
                        TAG,
                        "hostname $hostName in gslb blackList, use local dns instead"
                    )
                } else if (EnvVar.inWhiteList(hostName)) {
                    if (EnvVar.supportIPV6) {
                        address.addAll(Util.textualIp2InetAddress(dnsResultInfo.mIpsV6.toList()))
                    }
                    address.addAll(Util.textualIp2InetAddress(dnsResultInfo.mIpsV4.toList()))
                }
            }
            2 -> {
                address.addAll(Util.textualIp2InetAddress(dnsResultInfo.mIpsV6.toList()))
            }
            else -> {
                DualLogFacade.error(
                    TAG, "undesirable error detect FastNetStackCheck.currentNetStack NONE"
                )
            }
        }
        // Last resort for whitelisted hosts: for example, status 3 with supportIPV6 false and an
        // empty mIpsV4 gives nothing above, so the addresses in mIps are used. A host on neither
        // list still returns empty.
        if (address.isNullOrEmpty() && EnvVar.inWhiteList(hostName)) {
            address.addAll(Util.textualIp2InetAddress(dnsResultInfo.mIps.toList()))
        }
        return address
    }

    /**
     * Same status switch without any list checks and without the mIps fallback; unlike
     * dnsResultInfo2InetAddress, status 2 also needs supportIPV6, or the result is empty.
     */
    internal fun dnsResultInfo2InetAddressIgnoreBlackWhiteList(dnsResultInfo: DnsResultInfo): List<InetAddress> {
        val address = ArrayList<InetAddress>()
        val state = NetworkStatus.getInstanceClone()
        val networkStatus = state.status
        when (networkStatus) {
            1 -> {
                address.addAll(Util.textualIp2InetAddress(dnsResultInfo.mIpsV4.toList()))
            }
            3 -> {
                if (EnvVar.supportIPV6) {
                    address.addAll(Util.textualIp2InetAddress(dnsResultInfo.mIpsV6.toList()))
                }
                address.addAll(Util.textualIp2InetAddress(dnsResultInfo.mIpsV4.toList()))
            }
            2 -> {
                if (EnvVar.supportIPV6) {
                    address.addAll(Util.textualIp2InetAddress(dnsResultInfo.mIpsV6.toList()))
                }
            }
            else -> {
                DualLogFacade.error(
                    TAG, "undesirable error detect FastNetStackCheck.currentNetStack NONE"
                )
            }
        }
        return address
    }

    /**
     * Returns null only when service is null. Otherwise sync picks getIpsByHost over
     * getIpsByHostAsync, the raw result is recorded for the IPv6 session key, and the filtered
     * list comes back, which may be empty.
     */
    internal fun getIP(
        hostName: String,
        service: HttpDnsService?,
        sync: Boolean = false
    ): List<InetAddress>? {
        service ?: return null
        val dns = if (sync) service.getIpsByHost(hostName) else service.getIpsByHostAsync(hostName)
        tryToSaveIpv6EnvironmentIps(hostName, dns)
        FNLog.i(
            TAG,
            "host: $hostName, GSLB return : ${dns.mIps.contentToString()}, " +
                    "${dns.mIpsV4.contentToString()}, ${dns.mIpsV6.contentToString()}"
        )
        val ipList = dnsResultInfo2InetAddress(hostName, dns)
        FNLog.i(TAG, "used by cronet : ${ipList.toString()}")
        return ipList;
    }

    internal fun pushInetAddressToCronet() {
        FNLog.i(TAG, "pushInetAddressToCronet FLAG_HOST_RESOLVER: $FLAG_HOST_RESOLVER")
        if (!FLAG_HOST_RESOLVER) return;
        // Each staged host is written to the engine's host cache for port 443, and its
        // ipv6HostRandom timestamp is refreshed so session keys change with the new addresses.
        CronetNetworkingModule.cronetEngine?.also { engine ->
            rGslbLocalCacheLock.withLock {
                gslbLocalCache.forEach {
                    val host = it.key
                    val ipList = it.value
                    engine.setHostCache(
                        host, ipList, 443
                    )
                    putIpv6HostRandom(host)
                }
            }
            // Runs after the read lock is released, because ReentrantReadWriteLock cannot upgrade
            // a held read lock to the write lock that clearHostInetAddressCache takes.
            clearHostInetAddressCache()
        }
    }

    /**
     * Ignores null or blank hosts and does nothing without supportIPV6. The first list for a host
     * is stored with the current time. Later it is replaced, with a fresh time, only if it holds a
     * non-IPv4 address missing from the stored list. For example, with [a6] stored, [a6, b4] keeps
     * the entry because b4 is IPv4 and skipped, while [c6] replaces it.
     */
    private fun putIpv6HostList(host: String?, list: List<InetAddress>) {
        DualLogFacade.debug(
            TAG,
            "putIpv6HostList host=$host, supportIPV6=${EnvVar.supportIPV6}, size=${list.size}"
        )
        if (host.isNullOrBlank()) {
            return
        }
        if (EnvVar.supportIPV6) {
            wIpRandomLock.withLock {
                var isNeed = false
                // The safe calls make this true when the host has no entry yet.
                if (gslbIpv6Lists.get(host)?.second == null) {
                    gslbIpv6Lists.put(host, Pair(System.currentTimeMillis(), list))
                    return@withLock
                }
                for (address in list) {
                    if (address is Inet4Address) {
                        continue
                    }
                    val contain = gslbIpv6Lists.get(host)?.second?.contains(address)
                    DualLogFacade.debug(
                        TAG, "contain ip=$address,isNeed=$contain"
                    )
                    // contain is a nullable Boolean, so an entry removed meanwhile gives null and
                    // is not counted as a new address.
                    if (contain == false) {
                        isNeed = true
                        break
                    }
                }
                if (isNeed) {
                    gslbIpv6Lists.put(host, Pair(System.currentTimeMillis(), list))
                }
            }
        }
    }

    /**
     * Acts only when initConfig exists with newIpv6CreateNewSession and at least one of the three
     * IP arrays is non-empty. Status 1 returns early, and statuses other than 2 and 3 build
     * nothing. A result carrying only mIps passes the check but adds no addresses, so nothing is
     * saved.
     */
    private fun tryToSaveIpv6EnvironmentIps(hostName: String?, dns: DnsResultInfo) {
        FNLog.i(
            TAG, "tryToSaveIpv6EnvironmentIps status:${NetworkStatus.getInstanceClone().status}"
        )
        val initConfig = EnvVar.initConfig
        if (initConfig == null || !initConfig.newIpv6CreateNewSession) return
        if (!dns.mIpsV4.isNullOrEmpty() || !dns.mIpsV6.isNullOrEmpty() || !dns.mIps.isNullOrEmpty()) {
            if (NetworkStatus.getInstanceClone().status == 1) {
                return
            }
            val address = ArrayList<InetAddress>()
            val state = NetworkStatus.getInstanceClone()
            val networkStatus = state.status
            when (networkStatus) {
                3 -> {
                    if (EnvVar.supportIPV6) {
                        address.addAll(Util.textualIp2InetAddress(dns.mIpsV6.toList()))
                    }
                    address.addAll(Util.textualIp2InetAddress(dns.mIpsV4.toList()))
                }
                2 -> {
                    if (EnvVar.supportIPV6) {
                        address.addAll(Util.textualIp2InetAddress(dns.mIpsV6.toList()))
                    }
                }
            }
            if (address.size > 0) {
                putIpv6HostList(hostName, address)
            }
        }
    }

    /**
     * Registers the listener only when GSLB is enabled. After each network change, a coroutine
     * waits 2000 ms, checks that the network is available, and then re-prefetches
     * acceptableHostList in sync mode.
     */
    private fun updateIpsOnNetwrokUpdate(context: Context) {
        DualLogFacade.info(TAG, "updateIpsOnNetwrokUpdate")
        if (!EnvVar.enableGslb) return;
        NetworkUtils.addListenerList(object : NetworkUtils.NetworkUpdateListener {
            override fun networkUpdate() {
                GlobalScope.async {
                    delay((2 * 1000).toLong())
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        DualLogFacade.info(TAG, "Network is available!")
                        preBatchGetIPSByGSLB(EnvVar.acceptableHostList, true)
                    } else {
                        DualLogFacade.info(TAG, "Network is unavailable!")
                    }
                }
            }
        })
    }

    /**
     * The resolver is installed when the proxy manager is enabled or either flag is set, but its
     * lookup resolves anything only when enableGslb is true; otherwise it always returns null.
     * configEngine runs on the built engine before it is returned.
     */
    fun constructCronetEngine(
        context: Context,
        enableGslb: Boolean,
        enableHostReolver: Boolean,
        builder: ExperimentalCronetEngine.Builder
    ): ExperimentalCronetEngine {
        if (FNProxyManager.isEnable() || enableGslb || enableHostReolver) {
            FLAG_HOST_RESOLVER = true
            // Captured once at construction and used only in the lookup log.
            val enableFastnet = FNProxyManager.isEnable()
            val hostResolver = object : ICronetHostResolverDelegate() {
                override fun lookup(
                    hostName: String,
                    reqid: Long,
                    timeoutMs: Long,
                    callback: HostResolveCompletionCallback
                ): List<InetAddress>? {
                    // Returns addresses straight away when the chosen lookup yields some, and also
                    // reports them through callback. Otherwise it returns null and leaves the
                    // answer to the coroutine below.
                    DualLogFacade.debug(
                        TAG,
                        "lookup hostName=$hostName enableGslb=$enableGslb enableFastnet: $enableFastnet"
                    )
                    // 获取 dns ip 列表，传递给 cronet
                    if (enableGslb) {
                        if (HttpDnsService.getService() != null) {
                            // Hosts marked by isSpecialFetchConfigHost use the sync HttpDnsService
                            // call; all others use the async one.
                            val sync = FNProxyOption.isSpecialFetchConfigHost(hostName)
                            var ipList = getIP(
                                hostName, HttpDnsService.getService(), sync
                            )
                            DualLogFacade.debug(
                                TAG,
                                "lookup gslb hostName=$hostName, ${if (sync) "sync" else "local cache"} " +
                                        "ipList=$ipList"
                            )
                            // The coroutine reports success only for a non-empty result and then
                            // refreshes the host's timestamp. An empty result fires no callback,
                            // and an exception in the lookup reports -1 through onError.
                            if (ipList.isNullOrEmpty()) {
                                // resolve asynchronously and report the result through the callback
                                GlobalScope.launch(CoroutineName("constructCronetEngine") + exceptionHandler) {
                                    try {
                                        val newIpv6CreateNewSession = EnvVar.initConfig?.newIpv6CreateNewSession ?: false
                                        val newIpList = dnsResultInfo2InetAddressIgnoreBlackWhiteList(
                                            awaitLookUpIpList(hostName, newIpv6CreateNewSession)
                                        );
                                        DualLogFacade.debug(
                                            TAG,
                                            "lookup gslb hostName=$hostName, async " +
                                                    "ipList=$newIpList"
                                        )
                                        if (newIpList.isNotEmpty()) {
                                            callback.onSucces(newIpList);
                                            putIpv6HostRandom(hostName);
                                        }
                                    } catch (e: Exception) {
                                        callback.onError(-1);
                                    }
                                }
                                // Only the first miss starts the batch prefetch; later misses rely
                                // on the coroutine alone.
                                if (onceSyncGsbl.getAndSet(false)) {
                                    preBatchGetIPSByGSLB(EnvVar.acceptableHostList, true)
                                }
                            } else {
                                // callback ip list
                                callback.onSucces(ipList);
                                return ipList;
                            }
                        }
                    }
                    // Reached when GSLB is off, when getService() returns null, or after the async
                    // path has been started.
                    return null
                }
            }
            // Must be set before build(), because the engine takes its resolver from the builder.
            builder.setHostResolver(hostResolver)

            val applicationContext = context.applicationContext
            // The listener closure captures this context, so the application context is passed
            // rather than the caller's.
            updateIpsOnNetwrokUpdate(applicationContext)
        }
        // FLAG_HOST_RESOLVER can already be true from an earlier call even when this call
        // installed no resolver.
        DualLogFacade.debug(TAG, "flag_host_resolver=$FLAG_HOST_RESOLVER")
        val engine = builder.build()
        configEngine(engine)
        return engine
    }

    @Throws(JSONException::class)
    fun constructNormalCronetEngineBuilder(
        context: Context, enableGslb: Boolean, config: FastNet.Config
    ): ExperimentalCronetEngine.Builder {
        val builder = ExperimentalCronetEngine.Builder(context)
            .enableHttp2(true).enableGslb(enableGslb)
            .enableNetworkQualityEstimator(config.m_enableNetworkQualityEstimator)

        FNProxyOption.run {
            // The backup IP is added as a permitted host only when it is non-blank.
            if (!FN_FETCH_CONFIG_BACKUP_IP.isNullOrBlank()) {
                builder.addPermittedHosts(listOf(FN_FETCH_CONFIG_BACKUP_IP))
            }
        }

        // enable cache
        try {
            // The result of mkdirs is not checked. If this block throws, the trace is printed and
            // the builder is returned without storage or an HTTP cache. The size limit is 1024 *
            // 1024 * 10 = 10,485,760 bytes.
            val path = File(context.cacheDir, "cronet-cache").apply {
                mkdirs()
            }
            builder.setStoragePath(path.absolutePath).enableHttpCache(
                3, 1024 * 1024 * 10L
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        DualLogFacade.info(
            TAG,
            "enableGslb: $enableGslb,enableNetworkQualityEstimator: ${config.m_enableNetworkQualityEstimator}"
        )
        // All QUIC settings depend on m_enableQuic. Experimental options are set only when
        // protocol versions are given, so the key-log and session-state file paths are never
        // applied without them.
        if (config.m_enableQuic) {
            DualLogFacade.info(
                TAG,
                "enableQuic: ${config.m_enableQuic}, enablePersistQuic: ${config.m_enablePersistQuic}, quickHints: ${config.m_quickHints}"
            )
            builder.enableQuic(config.m_enableQuic)
            builder.enableEarlyData(config.enableEarlyData);
            builder.enableSessionKeyCache(config.enableSessionKeyCache)
            config.m_quickHints.forEach {
                builder.addQuicHint(it.host, it.port, it.alternatePort)
            }
            // Adds hints for both FN_HOST_DEV and FN_HOST_PRO, with port 443 used as both the port
            // and the alternate port.
            if (config.m_enablePersistQuic) {
                FNProxyOption.run {
                    builder.addQuicHint(FN_HOST_DEV, 443, 443)
                    builder.addQuicHint(FN_HOST_PRO, 443, 443)
                }
            }
            if (config.m_quicProtocolVersions.isNotEmpty()) {
                // Builds JSON of the form
                // {"QUIC":{"quic_version":…,"client_connection_options":…},"ssl_key_log_file":…,"quic_session_state_file":…},
                // where each optional key appears only when its setting is on.
                val quic = JSONObject().put("quic_version", config.m_quicProtocolVersions)
                if (!TextUtils.isEmpty(config.quicCongestionAlgorith)) {
                    quic.put("client_connection_options", config.quicCongestionAlgorith)
                }
                val params: JSONObject = JSONObject().put("QUIC", quic)

                if (config.m_enableSSLKeyLogFile) {
                    val sslKeyLogFile = File(context.externalCacheDir, "ssl_key_log.txt")
                    DualLogFacade.info(
                        TAG, "ssl_key_log_file ${sslKeyLogFile.absolutePath}"
                    )
                    params.put("ssl_key_log_file", sslKeyLogFile.absolutePath)
                }
                if (config.enableSessionKeyCache) {
                    val sessionKeyCache = File(context.externalCacheDir, "tls_file.txt")
                    DualLogFacade.info(
                        TAG, "quic_session_state_file ${sessionKeyCache.absolutePath}"
                    )
                    params.put("quic_session_state_file", sessionKeyCache.absolutePath)
                }
                builder.setExperimentalOptions(params.toString());
                DualLogFacade.info(TAG, "quic params: ${params.toString()}")
            }
        }
        return builder;
    }

    private fun configEngine(engine: ExperimentalCronetEngine) {
    }

    /**
     * With an initConfig that has enableForceNewSession off, this returns 0. With no initConfig,
     * it still looks up the stored timestamp, and returns 0 when none is stored.
     */
    fun getIpv6HostRandom(host: String): Long {
        val initConfig = EnvVar.initConfig
        if (initConfig != null) {
            if (!initConfig.enableForceNewSession) {
                return 0L
            }
        }
        rHostRandomLock.withLock {
            if (ipv6HostRandom.containsKey(host)) {
                return ipv6HostRandom.get(host)!!
            }
        }
        return 0L
    }

    /**
     * Returns the time the host's IPv6 list was recorded only when initConfig exists with
     * newIpv6CreateNewSession, the host is non-blank, supportIPV6 is on and an entry is present;
     * otherwise null. Unlike getIpv6HostRandom, a missing initConfig gives null.
     */
    fun getIpv6IpListHsKey(host: String?): Long? {
        val initConfig = EnvVar.initConfig
        if (initConfig != null) {
            if (initConfig.newIpv6CreateNewSession) {
                if (host.isNullOrBlank()) {
                    return null
                }
                if (EnvVar.supportIPV6) {
                    if (gslbIpv6Lists.containsKey(host)) {
                        return gslbIpv6Lists.get(host)?.first
                    }
                }
            }
        }
        return null
    }


    /**
     * Does nothing unless GSLB is enabled. On a background coroutine it clears the staging cache,
     * then for each host tries getIP in async mode with the list rules applied. When that is empty
     * and sync is set, it calls getIpsByHost directly and ignores the lists. A failure in that
     * direct call is printed and leaves the host empty, so it is not cached.
     */
    fun preBatchGetIPSByGSLB(hostsList: HashSet<String>, sync: Boolean) {
        DualLogFacade.debug(
            TAG, "preBatchGetIPSByGSLB enableGslb: ${EnvVar.enableGslb} sync=$sync"
        )
        if (EnvVar.enableGslb) {
            GlobalScope.launch(CoroutineName("preBatchGetIPSByGSLB") + exceptionHandler) {
                clearHostInetAddressCache()

                hostsList.forEach { host ->
                    run {
                        // cache first
                        var ipList = getIP(
                            host, EnvVar.httpDnsService
                        )
                        DualLogFacade.debug(
                            TAG, "preBatchGetIPSByGSLB hostName=$host, local cache ipList=$ipList"
                        )

                        if (ipList.isNullOrEmpty()) {
                            if (sync) {
                                try {
                                    // A null EnvVar.httpDnsService skips this and leaves ipList
                                    // empty.
                                    EnvVar.httpDnsService?.let { httpDnsService ->
                                        val dns = httpDnsService.getIpsByHost(host)
                                        ipList =
                                            dnsResultInfo2InetAddressIgnoreBlackWhiteList(
                                                dns
                                            )
                                        DualLogFacade.debug(
                                            TAG,
                                            "preBatchGetIPSByGSLB hostName=$host, sync ipList=$ipList"
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        cacheHostInetAddress(host, ipList)

                        // Pushing after every host lets each one reach Cronet as soon as it
                        // resolves and empties the cache again. When pushing is gated off, entries
                        // pile up until the next prefetch clears them.
                        pushInetAddressToCronet()
                    }
                }
            }
        }
    }

    /**
     * Uses the same initConfig gate as getIpv6HostRandom and overwrites any earlier timestamp with
     * the current time.
     */
    fun putIpv6HostRandom(host: String) {
        val initConfig = EnvVar.initConfig
        if (initConfig != null) {
            if (!initConfig.enableForceNewSession) {
                return
            }
        }
        wHostRandomLock.withLock {
            ipv6HostRandom.put(host, System.currentTimeMillis())
        }
    }
}
