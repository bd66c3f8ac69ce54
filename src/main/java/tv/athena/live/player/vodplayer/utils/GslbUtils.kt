/*
 * Wraps one process-wide HTTP DNS service. initGslbService creates the service from the config and
 * sets its logging, after which the lookup and pre-resolve methods pass calls through to it and
 * log the results. Until init gets past its checks, the service is null, so lookups return null
 * and pre-resolving does nothing. isInitialized reports whether init ran to its end.
 */
package tv.athena.live.player.vodplayer.utils

import android.text.TextUtils
import app.support.Logger2
import com.yy.gslbsdk.DnsResultInfo
import com.yy.gslbsdk.HttpDnsService
import tv.athena.live.player.util.GslbSDKConfig

object GslbUtils {

    private const val TAG = "GslbUtils"

    /**
     * Null until initGslbService passes both checks; every use goes through ?., so earlier calls
     * do nothing.
     */
    private var httpDnsService: HttpDnsService? = null

    /**
     * Set only after the service is created and configured; a rejected config leaves it false, and
     * nothing resets it.
     */
    private var initialized: Boolean = false

    private fun logGslbStatistic(map: Map<*, *>) {
        // Each value is cast to a nullable String, so a missing key prints "null", while a
        // non-string value throws ClassCastException.
        val uip = map["uip"] as String?
        val host = map["host"] as String?
        val rsIp = map["rsIp"] as String?
        val sb = StringBuilder().run {
            append(uip)
            append(", ")
            append(host)
            append(", ")
            append(rsIp)
        }
        Logger2.info(TAG, "setGslbStatistic $sb")
    }

    fun getIpsByHost(host: String): DnsResultInfo? {
        Logger2.info(TAG, "getIpsByHost ($host)")
        // With no service, this returns null and logs nothing more than the request line.
        val dnsResultInfo = httpDnsService?.getIpsByHost(host)
        dnsResultInfo?.apply {
            Logger2.info(TAG, "getIpsByHost [mErrorCode = $mErrorCode ] [ size = ${mIps.size} ]")
            mIps.forEach { mIp ->
                Logger2.info(TAG, "getIpsByHost mIp = $mIp")
            }
        }
        return dnsResultInfo
    }

    fun getIpsByHostAsync(host: String): DnsResultInfo? {
        Logger2.info(TAG, "getIpsByHostAsync ($host)")
        // Logs the result the same way getIpsByHost does, but through the service's async variant.
        val dnsResultInfo = httpDnsService?.getIpsByHostAsync(host)
        dnsResultInfo?.apply {
            Logger2.info(TAG, "getIpsByHostAsync [mErrorCode = $mErrorCode ] [ size = ${mIps.size} ]")
            mIps.forEach { mIp ->
                Logger2.info(TAG, "getIpsByHostAsync mIp = $mIp")
            }
        }
        return dnsResultInfo
    }

    fun initGslbService(gslbParams: GslbSDKConfig) {
        // Either failed check returns before the service is created, so a later call with a fixed
        // config can still succeed.
        if (gslbParams.application == null) {
            Logger2.info(TAG, "initGslbService failed application == null")
            return
        }
        if (TextUtils.isEmpty(gslbParams.gslbAppId)) {
            Logger2.info(TAG, "initGslbService failed gslbAppId is null")
            return
        }

        // Each successful call replaces the held service with the one returned for this
        // application and app id.
        httpDnsService = HttpDnsService.getService(
            gslbParams.application,
            gslbParams.gslbAppId,
            null,
            null
        )

        Logger2.info(TAG, "initGslbService setLogEnabled ${gslbParams.shouldGslbPrintLog}")

        httpDnsService?.setLogEnabled(gslbParams.shouldGslbPrintLog)
        // The statistics callback only writes a log line, so it is registered only when logging is
        // on.
        if (gslbParams.shouldGslbPrintLog) {
            httpDnsService?.setGslbStatistic { logGslbStatistic(it) }
        }

        initialized = true
    }

    /**
     * 预解析域名
     *
     * @param hostList :需要预解析的域名列表
     * @param delayMillis : 延迟毫秒数
     */
    fun setPreResolveHosts(hostList: ArrayList<String>, delayMillis: Long) {
        // An empty list stops here, before any log line or service call; a non-empty list still
        // does nothing if the service is null.
        if (hostList.isEmpty()) {
            Logger2.info(TAG, "setPreResolveHosts failed hostList is Empty")
            return
        }
        Logger2.info(TAG, "setPreResolveHosts [size : ${hostList.size}] - [delayMillis : $delayMillis]")
        httpDnsService?.setPreResolveHosts(hostList, delayMillis)
    }

    fun isInitialized(): Boolean {
        return initialized
    }

}
