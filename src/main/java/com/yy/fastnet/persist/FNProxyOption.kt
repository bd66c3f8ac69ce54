/*
 * Holds process-wide settings for the network layer as a singleton: identity values and the
 * environment flag from init, server hostnames, header and timer key constants, ping tuning,
 * cellular options and two locked domain sets. init picks the dispatch host from the current dev
 * or production host and rebuilds the base URL, which genDispatchURL then reads. For that reason
 * setFNDomains must run before init for new dispatch hosts to take effect. Most setters replace
 * their state wholesale. The startup and core domain sets are locked on themselves for every read
 * and write, while the cellular whitelist uses a copy-on-write set.
 */
package com.yy.fastnet.persist

import android.text.TextUtils
import app.log.DualLogFacade
import com.yy.fastnet.FastNet
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.CopyOnWriteArraySet

object FNProxyOption {
    const val COMMON_SEPARATOR = ","

    /**
     * Replaced wholesale by setCellularConfig; the copy-on-write set lets readers iterate without
     * locking.
     */
    val cellularWhiteList = CopyOnWriteArraySet<String>()

    const val TAG = "FastNet-FNProxyOption"

    const val FN_HOST_QUIC_FC_DEV_DEFAULT = "fc-test.vendor.example"
    const val FN_HOST_QUIC_FC_PRO_DEFAULT = "fc.vendor.example"

    var FN_HOST_QUIC_FC_DEV = FN_HOST_QUIC_FC_DEV_DEFAULT
        private set

    var FN_HOST_QUIC_FC_PRO = FN_HOST_QUIC_FC_PRO_DEFAULT
        private set

    // 测试环境
    var FN_HOST_DEV = "dispatch-test.vendor.example"
        private set

    // 生产环境
    var FN_HOST_PRO = "dispatch.vendor.example"
        private set
    var FN_FETCH_CONFIG_BACKUP_IP = ""
        private set
    const val FN_HEADER_URI = "fast-net-uri"
    const val FN_HEADER_DOMAIN = "fast-net-domain"

    const val FN_TIMER_PREFIX = "timer-fastnet"
    const val FN_HEADER_HS = "fast-net-hs"
    const val FN_HEADER_IPS = "fast-net-ips"
    const val FN_HEADER_IGNOREALTSRCBROKEN = "fast-net-ignore-broken"
    const val FN_HEADER_PORT = "fast-net-port"
    const val FN_HEADER_CONNECT_TYPE = "cronet_connect_type"
    const val FN_HEADER_TRACE_ID_HEADER = "x-traceid"

    const val FN_PING_VERSION_PERIOD = 10 * 60 * 1000L // 10min


    // FastNet SDK服务端域名
    var FN_HOST = FN_HOST_PRO
        private set

    // FastNet SDK服务端域名
    var FN_BASE_URL = "https://$FN_HOST"
        private set

    const val PING_FLAG = "ping"
    const val FN_PING_VER = "FnPingNewVer"
    const val FN_PING_MIN_PERIOD = 5L
    const val FN_PING_MAX_PERIOD = 60L
    const val FN_PING_DEFAULT_PERIOD = 10L
    const val FN_PING_MIN_TASK = 1
    const val FN_PING_MAX_TASK = 5
    const val FN_PING_CANCEL_PERIOD = 4L

    /**
     * Guarded by its own monitor; read only through containedInStartupDomains and replaced through
     * setStartupDomains.
     */
    private val mStartupDomains = hashSetOf("startup.vendor.example")
    /**
     * Guarded by its own monitor; replaced by setCoreDomains and copied out by syncCoreDomains.
     */
    private val mCoreDomains = hashSetOf("data.vendor.example", "startup.vendor.example")

    var appKey: String = ""
        private set
    var appVer: String = ""
        private set
    var sdkVer: String = ""
        private set
    var hdid: String = ""
        private set
    var isDev = false
        private set
    /**
     * Has a public setter; in this object it is only read for the init log line.
     */
    var isEnable = false
    var openNetworkSpeed: Boolean = false
        private set
    var openFastNetTwoChannelSwitch: Boolean = false
        private set

    var WEAK_NET_SPEED_LIMIT = 1000L
        private set
    var openCellularDynamic: Boolean = false
        private set

    var enablePing = true  //是否启用ping
        private set
    var pingPeriodMills: Long = 10L
        private set

    const val FN_ERR_DISPATCH = 599 //自定义错误码

    /**
     * FN初始化完成值
     */
    enum class InitFinish(val value: Int) {
        FETCH_CONFIG_PARSE_SUCCESS(3),
        CACHE_CONFIG_PARSE_SUCCESS(2),
        STARTUP_CONFIG_SUCCESS(1),
        FETCH_CONFIG_SUCCESS(0),
        FETCH_CONFIG_FAIL(-1),
        INIT_FAIL(-2);

        companion object {

            fun fetchFailure(ret: InitFinish): Boolean {
                // True only for FETCH_CONFIG_FAIL; INIT_FAIL and every other value give false.
                return ret.value == FETCH_CONFIG_FAIL.value
            }

            fun from(target: Int): InitFinish {
                // Throws NoSuchElementException when no constant has the value, e.g. from(4) or
                // from(-3).
                return values().first {
                    it.value == target
                }
            }
        }

    }

    fun containedInStartupDomains(domain: String?): Boolean {
        // Null or blank domains give false without taking the lock.
        if (domain.isNullOrBlank()) {
            return false
        }

        // The lock pairs with setStartupDomains, whose clear-then-add would otherwise be seen
        // halfway by this plain HashSet read.
        synchronized(mStartupDomains) {
            return mStartupDomains.contains(domain)
        }
    }

    /**
     * 获取FN线路配置列表的地址
     */
    @Throws(MalformedURLException::class)
    fun genDispatchURL(url: String, tag: String): URL {
        // Identity values from init are inserted as they are. The tag parameter is a hash: when
        // tag is empty or the literal string "null", url.hashCode() is used instead, so repeated
        // calls with the same url and no tag produce the same tag value.
        return URL("$FN_BASE_URL/dispatch?appkey=$appKey&appver=$appVer&sdkver=$sdkVer&pt=android&hdid=$hdid" +
                "&tag=${if (TextUtils.isEmpty(tag) || tag == "null") {
                    url.hashCode()
                } else {
                    tag.hashCode()
                }}")
    }

    fun init(
            appKey: String,
            appVer: String,
            hdid: String,
            sdkVer: String,
            isDev: Boolean = false
    ) {
        DualLogFacade.info(TAG, "init appKey: $appKey appVer: $appVer sdkVer: $sdkVer hdid: $hdid isDev: $isDev" +
                " isEnable: $isEnable")
        this.appKey = appKey
        this.appVer = appVer
        this.sdkVer = sdkVer
        this.isDev = isDev
        this.hdid = hdid
        // Reads FN_HOST_DEV or FN_HOST_PRO at this moment, so setFNDomains must come first for its
        // dispatch hosts to be used.
        FN_HOST = if (isDev) FN_HOST_DEV else FN_HOST_PRO
        FN_BASE_URL = "https://$FN_HOST"
    }

    fun isSpecialFetchConfigHost(host: String): Boolean {
        // Hosts under either suffix are never treated as special.
        if (host.endsWith(".partner.example") || host.endsWith(".vendor.example")) {
            return false
        }

        // Otherwise a host is special only if the current environment's fetch-config host was
        // changed from its default and matches exactly. For example, in production with the host
        // overridden to a.b, a.b gives true; with the default kept, even the default host gives
        // false.
        if (isDev) {
            if (FN_HOST_QUIC_FC_DEV_DEFAULT != this.FN_HOST_QUIC_FC_DEV && this.FN_HOST_QUIC_FC_DEV == host) {
                return true
            }
        } else {
            if (FN_HOST_QUIC_FC_PRO_DEFAULT != FN_HOST_QUIC_FC_PRO && this.FN_HOST_QUIC_FC_PRO == host) {
                return true
            }
        }

        return false
    }

    fun setCellularConfig(openNetworkSpeed: Boolean, openFastNetTwoChannelSwitch: Boolean, weakNetSpeedLimit: Long, openCellularDynamic: Boolean, hosts: HashSet<String>) {
        WEAK_NET_SPEED_LIMIT = weakNetSpeedLimit

        this.openNetworkSpeed = openNetworkSpeed
        this.openFastNetTwoChannelSwitch = openFastNetTwoChannelSwitch
        this.openCellularDynamic = openCellularDynamic

        // The whitelist is replaced, not merged, with the given hosts.
        cellularWhiteList.clear()
        cellularWhiteList.addAll(hosts)
    }

    fun setCoreDomains(coreDomains: HashSet<String>) {
        DualLogFacade.info(TAG, "[setCoreDomains] $coreDomains")
        synchronized(mCoreDomains) {
            mCoreDomains.clear()

            // The strings are copied into this set under the lock; the caller's set object is not
            // kept.
            for (s in coreDomains) {
                mCoreDomains.add(s)
            }
        }
    }

    /**
     *
     * @param devFetchConfigDomain 测试环境configDomain
     * @param proFetchConfigDomain 生产环境configDomain
     * @param devDispatchDomain 测试环境dispatchDomain
     * @param proDispatchDomain 生成环境dispatchDomain
     */
    fun setFNDomains(devFetchConfigDomain: String, proFetchConfigDomain: String, devDispatchDomain: String, proDispatchDomain: String) {
        DualLogFacade.info(TAG, "setHosts " +
                "devFetchConfigDomain: $devFetchConfigDomain, " +
                "proFetchConfigDomain: $proFetchConfigDomain, " +
                "devDispatchDomain: $devDispatchDomain, " +
                "proDispatchDomain: $proDispatchDomain")
        FN_HOST_QUIC_FC_DEV = devFetchConfigDomain
        FN_HOST_QUIC_FC_PRO = proFetchConfigDomain

        FN_HOST_DEV = devDispatchDomain
        FN_HOST_PRO = proDispatchDomain
    }

    fun setFetchConfigBackupIP(backupIP: String) {
        // Blank or unchanged values are ignored, so the log line and engine registration happen
        // only on a real change.
        if (!backupIP.isBlank() && FN_FETCH_CONFIG_BACKUP_IP != backupIP) {
            FN_FETCH_CONFIG_BACKUP_IP = backupIP
            DualLogFacade.info(TAG, "[setFetchConfigBackupIP] $backupIP")
            val engine = FastNet.cronetEngine
            // If no engine exists yet, the IP is only stored; this method does not register it
            // later.
            if (null != engine) {
                engine.addPermittedHosts(arrayOf(backupIP))
            }
        }
    }

    fun setPersistPing(enablePing: Boolean, pingPeriodMills: Long) {
        // Stored as given; FN_PING_MIN_PERIOD and FN_PING_MAX_PERIOD are not applied here.
        this.enablePing = enablePing
        this.pingPeriodMills = pingPeriodMills
    }

    fun setStartupDomains(domains: HashSet<String>) {
        DualLogFacade.info(TAG, "[setStartupDomains] $domains")
        synchronized(mStartupDomains) {
            mStartupDomains.clear()
            mStartupDomains.addAll(domains)
        }
    }

    fun syncCoreDomains(coreDomainVector: CopyOnWriteArraySet<HeartCoreDomain>) {
        synchronized(mCoreDomains) {
            for (s in mCoreDomains) {
                // Each core domain is added with no hs yet; HeartCoreDomain equality depends only
                // on hs.
                coreDomainVector.add(HeartCoreDomain(s, null))
            }
        }
    }

    fun fetchConfigBackupUrl(): String {
        return "http://${FN_FETCH_CONFIG_BACKUP_IP}"
    }

    fun getFetchConfigHost(): String {
        // Follows the isDev flag from init and returns the overridden value if setFNDomains ran.
        return if (isDev) {
            FN_HOST_QUIC_FC_DEV
        } else {
            FN_HOST_QUIC_FC_PRO
        }
    }

    fun openFastNetTwoChannelSwitch(openFastNetTwoChannelSwitch: Boolean) {
        this.openFastNetTwoChannelSwitch = openFastNetTwoChannelSwitch
    }

    fun openNetworkSpeed(openNetworkSpeed: Boolean) {
        this.openNetworkSpeed = openNetworkSpeed
    }

}
