/*
 * Routes each request either to a default proxy or to a cellular proxy, which is used only while
 * Wi-Fi is measured as weak and cellular as faster. Both init paths set FNProxyOption before
 * starting the default proxy, and they wrap the caller's callback so that a failed config fetch
 * restores a stored backup IP. Ping listeners feed timings into NetSpeedDetector. Its well/weak
 * callback opens or closes the cellular channel through CellularChannelHelper, and the channel's
 * onAvailable callback builds the cellular proxy that getProxy may return. Opening and closing
 * share mCurrentCellularIsOpen and mHasRegisterCellularCallback under synchronized(this), and the
 * "device lacks two channels" result is persisted for the current day.
 */
package com.yy.fastnet.persist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.log.DualLogFacade
import com.yy.fastnet.RequestFinishedInfoWrapper
import com.yy.fastnet.persist.cellular.CellularChannelHelper
import com.yy.fastnet.persist.cellular.CellularHasPermissionStatus
import com.yy.fastnet.persist.cellular.CellularNonePermissionStatus
import com.yy.fastnet.persist.cellular.CellularStatus
import com.yy.fastnet.persist.cellular.NetworkHelper
import com.yy.fastnet.persist.cellular.cellularNetwork
import com.yy.fastnet.util.FNLog
import com.yy.fastnet.util.NetworkType
import com.yy.fastnet.util.NetworkUtils
import com.yy.fastnet.util.WifiType
import org.chromium.net.RequestFinishedInfo
import prefs.PrefsHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

object FNProxyManager {

    const val TAG = "FastNet-FNProxyManager"

    private const val PREF_KEY_LAST_FETCH_CONFIG_IP = "last_fetch_config_ip"
    private const val PREF_KEY_SUPPORT_DOUBLE_CHANNEL_KEY = "support_double_channel"

    /**
     * Only an IP that differs from the built-in FN_FETCH_CONFIG_BACKUP_IP replaces the in-memory
     * backup and the stored pref.
     */
    private fun saveLastFetchConfigIP(lastFetchConfigIP: String) {
        DualLogFacade.d(TAG, "[saveLastFetchConfigIP] lastFetchConfigIP: $lastFetchConfigIP")
        if (lastFetchConfigIP != FNProxyOption.FN_FETCH_CONFIG_BACKUP_IP) {
            FNProxyOption.setFetchConfigBackupIP(lastFetchConfigIP)
            PrefsHolder.instance()?.putString(PREF_KEY_LAST_FETCH_CONFIG_IP, lastFetchConfigIP)
        }
    }

    /**
     * Runs after a failed config fetch and puts the stored IP back as the backup. A null or blank
     * stored value leaves the current backup unchanged.
     */
    private fun syncLastFetchConfigIP() {
        val lastFetchConfigIP = PrefsHolder.instance()?.getString(PREF_KEY_LAST_FETCH_CONFIG_IP)
        DualLogFacade.d(TAG, "[syncLastFetchConfigIP] lastFetchConfigIP: $lastFetchConfigIP")
        if (!lastFetchConfigIP.isNullOrBlank()) {
            FNProxyOption.setFetchConfigBackupIP(lastFetchConfigIP)
        }
    }

    /**
     * Set by the public setCellularConfig and invoked by tryOpenCellularChannel when the
     * write-settings permission is missing.
     */
    private var mRequestPermissionCallBack: (() -> Unit)? = null

    /**
     * 默认代理，用户不可见
     */
    private var mDefaultProxy = FNProxy()

    /**
     * 蜂窝数据传输需根据(网络速度 && 云控是否允许)判断
     */
    private var mCellularProxy: FNProxy? = null

    /**
     * Starts true. parseSupportTwoChannel can clear it at startup, recordDeviceSupportTwoChannel
     * updates it when the channel is lost, and isNeedOpenCheckWifiSpeed requires it.
     */
    private val mSupportTwoChannel = AtomicBoolean(true)

    /**
     * Shared by every wrapped ping listener and drives the "full report every 100th callback"
     * sampling.
     */
    private var mPingCallBackTime = 0L

    /**
     * Cellular only backs up weak Wi-Fi, so leaving Wi-Fi closes the channel. Every network change
     * also drops the detector's samples, because they describe the old network.
     */
    init {
        NetworkUtils.addNetworkChangeListener(object : NetworkUtils.INetworkChangeListener {
            override fun networkChange(oldType: NetworkType?, newType: NetworkType?) {
                DualLogFacade.i(TAG, "[networkChange] old: $oldType, net: $newType")
                if (oldType == WifiType && newType != WifiType) {
                    tryCloseCellularChannel()
                }
                mNetSpeedDetector.reset()
            }
        })
        parseSupportTwoChannel()
        DualLogFacade.i(TAG, "supportTwoChannel=$mSupportTwoChannel")
    }

    /**
     * 当天已记录设备不支持双通道时关闭双通道
     */
    private fun parseSupportTwoChannel() {
        // The pref holds the date on which the device was recorded as unsupported, or an empty
        // string. Two-channel mode stays off only while the formatted current date matches that
        // value, so it is enabled again on a later day.
        val dateStr = PrefsHolder.instance()?.getString(PREF_KEY_SUPPORT_DOUBLE_CHANNEL_KEY, "")
        val currentDateStr = SimpleDateFormat("yyyy-MM-dd").format(Date())
        mSupportTwoChannel.set(dateStr != currentDateStr)
    }

    /**
     * 蜂窝数据是否已经打开
     */
    private val mCurrentCellularIsOpen = AtomicBoolean(false)

    /**
     * Set as soon as a cellular request is registered, which can be before any network is
     * available. This lets close release a pending request even when mCurrentCellularIsOpen is
     * still false.
     */
    private val mHasRegisterCellularCallback = AtomicBoolean(false)

    /**
     * 此变量仅仅作用于Wifi
     */
    private var mWellNetwork = true

    /**
     * The host filter splits a comma-separated string and accepts it if any part is in
     * cellularWhiteList; null input gives false. The default proxy's extra config is copied so
     * both proxies carry the same items, and later addConfig calls reach both.
     */
    private fun buildCellularProxy(networkId: Long) {
        DualLogFacade.i(TAG, "[buildCellularProxy] $networkId")
        mCellularProxy = FNProxy(networkId) {
            it?.split(",")?.any { host ->
                host in FNProxyOption.cellularWhiteList
            } ?: false
        }

        mDefaultProxy.extConfig().forEach {
            mCellularProxy?.addConfig(it)
        }

        mCellularProxy?.init(null) ?: throw NullPointerException()
    }

    /**
     * Converts the raw int into InitFinish. On a fetch failure it restores the stored backup IP
     * before calling the original callback, and it forwards ret.value rather than the raw
     * argument.
     */
    class OnInitFinishAdapter(val originCallback: ((Int) -> Unit)?) : (Int) -> Unit {
        override operator fun invoke(arg: Int) {
            val ret = FNProxyOption.InitFinish.from(arg)
            DualLogFacade.i(TAG, "[OnInitFinishAdapter] ret: $ret")
            if (FNProxyOption.InitFinish.fetchFailure(ret)) {
                syncLastFetchConfigIP()
            }
            originCallback?.invoke(ret.value)
        }
    }

    /**
     * Options are set before the proxy's init, and mDefaultProxy is replaced with the instance
     * that init returns.
     */
    fun init(
        appKey: String,
        appVer: String,
        hdid: String,
        sdkVer: String,
        debugMode: Boolean = false,
        onInit: ((Int) -> Unit)?
    ) {
        FNProxyOption.init(appKey, appVer, hdid, sdkVer, debugMode)
        mDefaultProxy = mDefaultProxy.init(OnInitFinishAdapter(onInit))
    }

    /**
     * Unlike init, this keeps the current mDefaultProxy instance and reports completion through
     * the adapter.
     */
    fun asyncInit(
        appKey: String,
        appVer: String,
        hdid: String,
        sdkVer: String,
        debugMode: Boolean = false,
        onInit: ((Int) -> Unit)?
    ) {
        FNProxyOption.init(appKey, appVer, hdid, sdkVer, debugMode)
        mDefaultProxy.asyncInit(OnInitFinishAdapter(onInit))
    }

    /**
     * tryCloseCellularChannel destroys the cellular proxy only when the channel flag was set. The
     * two lines after it clear a proxy that is still present either way.
     */
    fun destroy() {
        DualLogFacade.i(TAG, "[destroy]")
        mDefaultProxy.destroy()
        tryCloseCellularChannel()
        mCellularProxy?.destroy()
        mCellularProxy = null
    }

    /**
     * A cellular proxy built later receives these items through the copy in buildCellularProxy.
     */
    fun addConfig(item: FNConfig.ConfItem) {
        DualLogFacade.i(TAG, "[addConfig] $item")
        mDefaultProxy.addConfig(item)
        mCellularProxy?.addConfig(item)
    }

    fun setEnable(enable: Boolean) {
        DualLogFacade.i(TAG, "[setEnable] $enable")
        FNProxyOption.isEnable = enable
    }

    fun isEnable(): Boolean {
        return FNProxyOption.isEnable
    }

    fun setPersistPing(openPersistPing: Boolean, interval: Long) {
        DualLogFacade.i(TAG, "[setPersistPing] $openPersistPing, $interval")
        FNProxyOption.setPersistPing(openPersistPing, interval)
    }

    fun setPersistDomains(
        devFetchConfigDomain: String,
        proFetchConfigDomain: String,
        devDispatchDomain: String,
        proDispatchDomain: String
    ) {
        FNProxyOption.setFNDomains(
            devFetchConfigDomain,
            proFetchConfigDomain,
            devDispatchDomain,
            proDispatchDomain
        )
        // Refetches with the new domains only once the default proxy is initialized. The callback
        // only logs, but the adapter still restores the backup IP on failure.
        if (mDefaultProxy.isInitialized) {
            mDefaultProxy.fetchConfig(OnInitFinishAdapter {
                DualLogFacade.i(TAG, "[setPersistDomains] ret: $it")
            })
        } else {
            DualLogFacade.i(TAG, "[setPersistDomains] not need fetch config. FNProxy isInitialized: ${mDefaultProxy.isInitialized}")
        }

    }

    /**
     * All five conditions must hold; otherwise the default proxy is used. For example, a
     * whitelisted host still goes to the default proxy while the detector does not report cellular
     * as better.
     */
    fun getProxy(host: String): FNProxy {
        return if (FNProxyOption.openFastNetTwoChannelSwitch && mCurrentCellularIsOpen.get() &&
                    mCellularProxy != null && mNetSpeedDetector.cellularBetterWifi() &&
                    host in FNProxyOption.cellularWhiteList) {
            DualLogFacade.i(TAG, "[getProxy] cellular host: $host")
            mCellularProxy ?: throw NullPointerException()
        } else {
            FNLog.i(TAG, "[getProxy] default host: $host")
            mDefaultProxy
        }
    }

    /**
     * A null listener gives null, so requests without a listener feed neither reporting nor speed
     * detection. Speed detection runs after reporting whichever reporting branch is taken.
     */
    fun pingFinishListenerWrap(
        networkId: Long,
        traceId: String,
        ipHs: HostIPHash,
        listener: RequestFinishedInfo.Listener?
    ): RequestFinishedInfo.Listener? {
        return if (listener == null) {
            null
        } else {
            object : RequestFinishedInfo.Listener(listener.executor) {
                override fun onRequestFinished(info: RequestFinishedInfo?) {
                    DualLogFacade.d(
                        TAG,
                        "[pingFinishListenerWrap] networkId: $networkId, traceId: $traceId, hs: ${ipHs.hs}"
                    )

                    // A null info skips both the counter and speed detection.
                    info ?: return

                    // The counter is incremented before the check, so callbacks 100, 200 and so on
                    // are forwarded in full.
                    mPingCallBackTime++

                    if (!mWellNetwork && isCoreDomainRequest(ipHs)) {
                        // 网络弱网将所有请求的url设置为弱网状态
                        listener.onRequestFinished(
                            RequestFinishedInfoWrapper(
                                info.url,
                                true,
                                false,
                                cellularMessage = generateWeakReport(),
                                isCellularTransport = cellularNetwork(networkId),
                                finishInfo = info
                            )
                        )
                    } else {
                        // 每100次回调全量上报一次, 其余仅上报新建会话的请求
                        if (mPingCallBackTime % 100 == 0L) {
                            listener.onRequestFinished(info)
                        } else {
                            // On non-sampled callbacks, only a request that opened a new session
                            // is forwarded. Missing metrics count as not new.
                            if (info.metrics?.createNewSession == true) {
                                listener.onRequestFinished(info)
                            }
                        }
                    }

                    detectNetworkSpeed(info)
                }

                /**
                 * Runs only on Wi-Fi with speed checking enabled and two channels supported, and
                 * only for the first core domain of the proxy that matches the request's network.
                 */
                private fun detectNetworkSpeed(info: RequestFinishedInfo) {
                    if (!isNeedOpenCheckWifiSpeed()) {
                        FNLog.i(TAG, "[detectNetworkSpeed] not need detect speed.")
                        return
                    }

                    if (!isCoreDomainRequest(ipHs)) {
                        FNLog.i(TAG, "[detectNetworkSpeed] not core domain.")
                        return
                    }

                    // Only a 200 response uses totalTimeMs. A non-200 status, a missing response
                    // or missing metrics counts as 10000 ms, so a 503 is recorded as a very slow
                    // ping.
                    val pingTime = if (info.responseInfo?.httpStatusCode == 200) {
                        info.metrics?.totalTimeMs
                    } else {
                        null
                    } ?: 10000L

                    FNLog.i(TAG, "[detectNetworkSpeed] traceId:$traceId, networkId: $networkId, hs: ${ipHs.hs} pingTime: $pingTime, statusCode: ${info.responseInfo?.httpStatusCode}")

                    // A cellular sample may mark the channel active with the helper. The detector
                    // can also ask for an extra ping over the cellular proxy to keep cellular
                    // samples coming.
                    if (cellularNetwork(networkId)) {
                        mNetSpeedDetector.addCellularPingTime(pingTime)
                        if (mNetSpeedDetector.cellularBetterWifi()) {
                            mCellularChannelHelper.notifyCellularChannelStatus(true)
                        }

                        if (mNetSpeedDetector.needActivateSendCellularPing()) {
                            DualLogFacade.i(TAG, "[detectNetworkSpeed] cellular active sendPingRequest ${ipHs.hs}")
                            mCellularProxy?.sendPingRequest(ipHs)
                        }

                    } else {
                        DualLogFacade.i(TAG, "[detectNetworkSpeed] wifi网络测速 , mCurrentCellularIsOpen: ${mCurrentCellularIsOpen.get()}")

                        // A Wi-Fi sample decides whether a proactive ping is wanted. It is sent
                        // over the default proxy only while the cellular channel is closed and the
                        // detector allows it.
                        val needActivateSendPing = mNetSpeedDetector.checkWeakNetPerformance(pingTime)

                        if (needActivateSendPing && !mCurrentCellularIsOpen.get() && mNetSpeedDetector.needActivateSendWifiPing()) {
                            DualLogFacade.i(TAG, "[detectNetworkSpeed] wifi active sendPingRequest ${ipHs.hs}")
                            mDefaultProxy.sendPingRequest(ipHs)
                        }
                    }

                }

                /**
                 * The hash is compared with the first core domain of the proxy for the request's
                 * network. Off cellular, that is the default proxy.
                 */
                private fun isCoreDomainRequest(requestIPHash: HostIPHash): Boolean {
                    return if (!cellularNetwork(networkId)) {
                        requestIPHash.hs == mDefaultProxy.getFirstCoreDomainHs()
                    } else {
                        requestIPHash.hs == mCellularProxy?.getFirstCoreDomainHs()
                    }
                }
            }
        }
    }

    /**
     * Example: Wi-Fi weak, channel open, switch off gives "weak_1_0".
     */
    fun generateWeakReport(): String {
        if (mWellNetwork) {
            return "well"
        }
        val cellularOpen = if (mCurrentCellularIsOpen.get()) "1" else "0"
        val supportTwoChannel = if (FNProxyOption.openFastNetTwoChannelSwitch) "1" else "0"
        return "weak_${cellularOpen}_$supportTwoChannel"
    }

    fun fetchConfigFinishListenerWrap(
        networkId: Long,
        traceId: String,
        listener: RequestFinishedInfo.Listener?
    ): RequestFinishedInfo.Listener? {
        return if (listener == null) {
            null
        } else {
            object : RequestFinishedInfo.Listener(listener.executor) {
                override fun onRequestFinished(info: RequestFinishedInfo?) {
                    DualLogFacade.d(TAG, "[fetchConfigRequestFinishInfo] networkId: $networkId, traceId: $traceId, \n${info?.let { with(FNLog) { it.printString() } }}")
                    listener.onRequestFinished(info)
                    if (info?.responseInfo?.httpStatusCode == 200) {
                        val url = info.metrics?.ip
                        if (!url.isNullOrBlank()) {
                            // 去掉端口号
                            val errorPortDivisionIndex = url.lastIndexOf(':')
                            val ip = url.substring(0, errorPortDivisionIndex)
                            saveLastFetchConfigIP(ip)
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置蜂窝数据信道配置, 同时记录权限请求回调
     */
    fun setCellularConfig(
        openNetworkSpeed: Boolean,
        openFastNetTwoChannel: Boolean,
        speedLimitMills: Long,
        openCellularDynamic: Boolean,
        hosts: HashSet<String>,
        requestBackGroundOpenPermissionCallBack: (() -> Unit)? = null
    ) {
        DualLogFacade.i(TAG, "[setCellularConfig] $openNetworkSpeed, $openFastNetTwoChannel, $speedLimitMills, $hosts")
        // Each call replaces the stored callback, including with the default null.
        mRequestPermissionCallBack = requestBackGroundOpenPermissionCallBack
        setCellularConfig(openNetworkSpeed, openFastNetTwoChannel, speedLimitMills, openCellularDynamic, hosts)
    }

    /**
     * Resets the detector so that samples judged under the old limits are not mixed with the new
     * ones.
     */
    private fun setCellularConfig(
        openNetworkSpeed: Boolean,
        openFastNetTwoChannel: Boolean,
        speedLimitMills: Long,
        openCellularDynamic: Boolean,
        hosts: HashSet<String>
    ) {
        FNProxyOption.setCellularConfig(openNetworkSpeed, openFastNetTwoChannel, speedLimitMills, openCellularDynamic, hosts)
        mNetSpeedDetector.reset()
    }

    /**
     * Without permission, speed checking and the two-channel switch are turned off and the channel
     * is closed. With permission, the config is applied, and the channel opens at once only if
     * Wi-Fi is already weak; otherwise it waits for the detector's weak callback.
     */
    fun notifyCellularStatus(status: CellularStatus) {
        DualLogFacade.i(TAG, "[notifyCellularStatus] $status")
        if (status is CellularNonePermissionStatus) {
            tryCloseCellularFunction()
        } else if (status is CellularHasPermissionStatus) {
            setCellularConfig(status.openNetworkSpeed, status.openFastNetTwoChannelSwitch, status.speedLimitMills, status.openCellularDynamic, status.hosts)
            if (isNeedOpenCheckWifiSpeed() && (!mWellNetwork)) {
                tryOpenCellularChannel()
            } else {
                DualLogFacade.d(TAG, "Not eligible to open cellular speed")
            }
        }
    }

    private fun tryCloseCellularFunction() {
        FNProxyOption.openNetworkSpeed(false)
        FNProxyOption.openFastNetTwoChannelSwitch(false)
        tryCloseCellularChannel()
    }

    /**
     * Requires the speed switch, two-channel support and a current Wi-Fi connection.
     */
    private fun isNeedOpenCheckWifiSpeed(): Boolean {
        DualLogFacade.d(TAG, "[isNeedOpenCheckWifiSpeed] openNetworkSpeed=${FNProxyOption.openNetworkSpeed}, mSupportTwoChannel=$mSupportTwoChannel, currentNetworkType=${NetworkUtils.currentNetworkType()}")
        return FNProxyOption.openNetworkSpeed &&
                mSupportTwoChannel.get() &&
                NetworkUtils.currentNetworkType() == WifiType
    }

    /**
     * Opens the system write-settings screen for this package. The result returns to the
     * activity's onActivityResult with requestCode.
     */
    fun obtainWriteSystemPermission(activity: Activity, requestCode: Int) {
        DualLogFacade.i(TAG, "[obtainWriteSystemPermission] $requestCode")
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        intent.data = Uri.fromParts("package", activity.applicationContext.packageName, null)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Without the permission, only the stored callback runs and nothing is registered.
     */
    private fun tryOpenCellularChannel() {
        if (!mCellularChannelHelper.hasCanWriteSystemPermission()) {
            DualLogFacade.i(TAG, "current user not open write system permission")
            mRequestPermissionCallBack?.invoke()
            return
        }

        synchronized(this) {
            // The compareAndSet claims the registration before the helper is called, so a
            // concurrent or repeated open exits here.
            if (mCurrentCellularIsOpen.get() ||
                !mHasRegisterCellularCallback.compareAndSet(false, true)
            ) {
                DualLogFacade.i(TAG, "cellular channel already open")
                return
            }
            mCellularChannelHelper.openCellularChannel(object : NetworkHelper.AvailableNetworkCallback {
                override fun onAvailable(networkId: Long) {
                    // Only the first available network after opening builds a proxy.
                    if (mCurrentCellularIsOpen.compareAndSet(false, true)) {
                        buildCellularProxy(networkId)
                    }
                }

                // Records whether the device supports two channels, then runs the full close.
                override fun onLost(supportTwoChannel: Boolean) {
                    recordDeviceSupportTwoChannel(supportTwoChannel)
                    tryCloseCellularChannel()
                }
            })
        }
    }

    private fun tryCloseCellularChannel() {
        synchronized(this) {
            // Unless the channel was open, this only releases a pending request and returns, so
            // repeated calls do nothing.
            if (!mCurrentCellularIsOpen.compareAndSet(true, false)) {
                if (mHasRegisterCellularCallback.compareAndSet(true, false)) {
                    mCellularChannelHelper.closeCellularChannel()
                }
                return
            }
            // The full close marks the channel inactive, closes the detector's cellular side and
            // drops the proxy. Resetting mWellNetwork to true lets a later weak report count as a
            // change, so it can reopen the channel.
            mCellularChannelHelper.notifyCellularChannelStatus(false)
            mNetSpeedDetector.closeCellularChannel()
            mCellularProxy?.destroy()
            mCellularProxy = null
            mWellNetwork = true
            if (mHasRegisterCellularCallback.compareAndSet(true, false)) {
                mCellularChannelHelper.closeCellularChannel()
            }
        }
    }

    /**
     * Created on first use.
     */
    private val mCellularChannelHelper: CellularChannelHelper by lazy {
        CellularChannelHelper()
    }

    /**
     * Repeated identical reports return early. On Wi-Fi, weak opens the channel and well closes
     * it; on any other network the channel is closed.
     */
    private val mNetSpeedDetector: NetSpeedDetector by lazy {
        NetSpeedDetector(false, isWellNetwork@{ isWellNetwork ->
            DualLogFacade.d(TAG, "[notifyWifiStatus] ${if (isWellNetwork) "well" else "weak"}")
            if (isWellNetwork == mWellNetwork) return@isWellNetwork
            mWellNetwork = isWellNetwork
            DualLogFacade.i(TAG, "[notifyWifiStatus] to ${if (!mWellNetwork) "weak" else "well"}")
            if (NetworkUtils.currentNetworkType() == WifiType) {
                if (isWellNetwork) {
                    tryCloseCellularChannel()
                } else {
                    tryOpenCellularChannel()
                }
            } else {
                tryCloseCellularChannel()
            }
        })
    }

    /**
     * Supported clears the pref. Unsupported stores the current date, so parseSupportTwoChannel
     * keeps two-channel mode off for the rest of that day after a restart.
     */
    fun recordDeviceSupportTwoChannel(supportTwoChannel: Boolean) {
        DualLogFacade.i(TAG, "[recordDeviceSupportTwoChannel] support=$supportTwoChannel")
        mSupportTwoChannel.set(supportTwoChannel)
        if (supportTwoChannel) {
            PrefsHolder.instance()?.putString(PREF_KEY_SUPPORT_DOUBLE_CHANNEL_KEY, "")
        } else {
            val currentDateStr = SimpleDateFormat("yyyy-MM-dd").format(Date())
            PrefsHolder.instance()?.putString(PREF_KEY_SUPPORT_DOUBLE_CHANNEL_KEY, currentDateStr)
        }
    }

}
