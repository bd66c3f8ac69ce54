/*
 * Sets up the signaling stack once, when the object is constructed, and turns Hydra state changes
 * into a ChannelState stream. The constructor installs loggers, registers the proto event handler
 * and attaches a Hydra delegate. It then initializes Hydra, then the Signal SDK through IProtoMgr,
 * and sets initialized to true last. Hydra states arrive through the delegate or a delayed poll
 * and are mapped into channelStatus. statusFlow shows them only once initialized is true, but
 * waitForChannel and isChannelAvailable read channelStatus directly, so initialization does not
 * gate them.
 */
package com.yy.apptemplate.host.signal

import android.content.Context
import app.live.log.Logger2
import app.log.DualLogFacade
import app.range.EventHandlerRegistry
import app.util3.SdkConfig2
import app.host.ServiceLocator
import com.duowan.appupdatelib.utils.CoroutineScopes
import com.renvaza.Hydra
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.PluginHostService
import com.yy.apptemplate.host.live.StreamLogAdapter
import com.bratevik.api.IProtoMgr
import signalapi.SignalService
import config.ProtoConfig.AppInfo2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import udb.UdbLog
import proto.Config
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.abtest.YLKAbTest
import tv.athena.live.streambase.services.utils.FP
import channel.ChannelState
import appcontext.AppContextHolder
import env.DebugSwitch
import testenv.TestEnvHolder.HydraTestEnv
import envswitch.TestEnvSwitch

/**
 * 信令服务实现类
 * 功能：管理信令通道（基于 Hydra SDK）的初始化、状态监听与管理，提供通道状态查询和等待能力
 *
 * 主要流程：
 * 1. 日志适配初始化
 * 2. 注册 Proto 服务事件处理
 * 3. 注册 Hydra 状态代理，自动维护 Channel 状态
 * 4. 初始化 Hydra SDK 和 Signal SDK
 * 5. 更新通道状态
 *
 * API 示例：
 * ```
 * // 监听信令通道状态
 * signalService.statusFlow
 *
 * // 等待信令通道可用
 * signalService.waitForChannel()
 *
 * // 判断信令通道是否可用
 * signalService.isChannelAvailable()
 * ```
 */
class SignalServiceImpl : SignalService {

    companion object {
        private const val TAG = "SignalServiceImpl"

        /**
         * Writes each Hydra log line through DualLogFacade.info under the fixed tag hydra.
         */
        private fun logHydra(level: Int, log: String) {
            DualLogFacade.info("hydra", log)
        }
    }

    // 通道状态Flow（实际通道状态）
    private val channelStatus = MutableStateFlow<ChannelState>(ChannelState.Initial)

    // 协程作用域
    private val scope = CoroutineScopes.createScope(dispatcher = Dispatchers.Default)

    // 是否已初始化
    private val initialized = MutableStateFlow<Boolean>(false)

    // 对外暴露的状态Flow（未初始化时始终返回Initial）
    private val status: StateFlow<ChannelState> =
        combine(channelStatus, initialized) { channelStatus, initialized ->
            if (!initialized) ChannelState.Initial else channelStatus
        }.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = ChannelState.Initial
        )

    /**
     * 获取当前信令通道状态流
     */
    override val statusFlow: StateFlow<ChannelState>
        get() = status

    /**
     * This runs after all property initializers, so scope, channelStatus and the combined status
     * already exist when registerHydraCallbacks launches its delayed check. initialized is set
     * only as the last step, so statusFlow reports Initial during setup even if channelStatus
     * already changed.
     */
    init {
        DualLogFacade.info(TAG, "init")

        // 最基础初始化
        Logger2.setLogger(StreamLogAdapter())
        // LoggerAdapter forwards to DualLogFacade, with a null tag or message replaced by an empty
        // string.
        UdbLog.setLogger(LoggerAdapter())

        // 注册 Proto 服务事件处理
        ServiceLocator.ServiceManagerHolder
            .getService(IProtoMgr::class.java)
            ?.svc
            ?.registerHandler(EventHandlerRegistry.instance)

        // 注册监听
        registerHydraCallbacks()

        // hydra sdk初始化
        initHydra()

        // Signal SDK初始化
        initSignal()

        // This is called after initSignal whether or not an IProtoMgr service was found and
        // initialized.
        YLKEngine.getInstance().setInitProtoSDK()

        // 通知初始化完成
        initialized.value = true
    }

    /**
     * 更新内部信令通道状态
     */
    private fun updateChannelStatus(state: ChannelState) {
        DualLogFacade.info(TAG, "update signal channel status: $state")
        // tryEmit always succeeds on a MutableStateFlow. The flow keeps only the latest value and
        // does not re-emit a state equal to the current one.
        channelStatus.tryEmit(state)
    }

    /**
     * The first check only decides what to log. first on the StateFlow checks the current value,
     * then suspends until an Available state appears. It has no timeout and ends only on a match
     * or when the caller is cancelled.
     */
    override suspend fun waitForChannel() {
        // 是否已准备好
        if (isChannelAvailable()) {
            DualLogFacade.info(TAG, "signalChannel already available")
            return
        } else {
            DualLogFacade.info(TAG, "signalChannel not available, waiting")
        }

        // 等待信令通道可用
        channelStatus
            .first { it is ChannelState.Available }

        DualLogFacade.info(TAG, "signalChannel now available, stop waiting")
    }

    /**
     * This reads channelStatus, not status, so it can return true before initialized is set, for
     * example if Hydra reports LoggedIn while the constructor is still running.
     */
    override fun isChannelAvailable(): Boolean {
        // 同步从 channelStatus MutableStateFlow 获取当前值
        return channelStatus.value is ChannelState.Available
    }


    /**
     * When dir is null or empty, the result falls back to a yysdklog folder under the app cache dir,
     * for example <cacheDir>/yysdklog.
     */
    private fun resolveLogDir(context: Context, dir: String): String {
        // initSignal passes an empty string, so the shown callers always get the yysdklog folder
        // under the cache directory.
        return if (FP.empty(dir)) {
            "${context.cacheDir.path}${File.separator}yysdklog"
        } else {
            dir
        }
    }

    /**
     * 初始化 Hydra SDK
     */
    private fun initHydra() {
        val svcInitExtendParam = Hydra.SvcInitExtendParam().apply {
            appFaction = SdkConfig2.getAppId().toLong()
            terminalType = 0
            clientType = 1
            useIPv6Preference = true
            gslbAppId = "YOUR_GSLB_APP_ID"
        }

        val appVer = PluginHostService.getPluginVersion()
        DualLogFacade.info(TAG, "init hydra app version: ${appVer}")

        // 设置 Hydra 日志回调
        Hydra.setLogger { level, log -> logHydra(level, log) }

        // Test server overrides are applied only when this switch is on. Otherwise initSvc runs
        // with the parameters set above.
        if (TestEnvSwitch.isEnabled(HydraTestEnv)) {
            val apIp = HydraTestEnv.apIp
            val apPort = HydraTestEnv.apPort
            val lbsIp = HydraTestEnv.lbsIp
            val lbsPort = HydraTestEnv.lbsPort

            DualLogFacade.info(
                TAG,
                "hydra test env: ap[${apIp}:${apPort}], lbs[${lbsIp}:${lbsPort}]"
            )

            // Each IP is applied only together with a non-empty port. toShort parses the port
            // text, so a port above 32767, such as 40000, throws NumberFormatException.
            if (!apIp.isEmpty() && !apPort.isEmpty()) {
                svcInitExtendParam.apIp = apIp
                svcInitExtendParam.apPort = apPort.toShort()
            }

            if (!lbsIp.isEmpty() && !lbsPort.isEmpty()) {
                svcInitExtendParam.lbsIp = lbsIp
                svcInitExtendParam.lbsPort = lbsPort.toShort()
            }

            Hydra.initSvcWithTest(
                AppContextHolder.getContext(),
                "YOUR_HYDRA_APP_KEY",
                appVer,
                svcInitExtendParam
            )
        } else {
            Hydra.initSvc(
                AppContextHolder.getContext(),
                "YOUR_HYDRA_APP_KEY",
                appVer,
                svcInitExtendParam
            )
        }

        DualLogFacade.info(
            TAG,
            "Init hydra finish： param" +
                    ".appFaction=${svcInitExtendParam.appFaction}, " +
                    "param.clientType=${svcInitExtendParam.clientType}"
        )
    }

    /**
     * 初始化 Signal SDK
     */
    private fun initSignal() {
        val appInfo = AppInfo2().apply {
            appName = HostInjects.injects.versionInfo.appCode()
            appVersion = PluginHostService.getPluginVersion()
            logPath = resolveLogDir(AppContextHolder.getContext(), "")
            appFaction = SdkConfig2.getAppId().toInt()
            isTestEnv = DebugSwitch.getTestEnv()
            bdCUid = ""
            configEnabled = Config.getInstance().enabled
            // ipv6 is true only when FP.eq finds the A/B value for SIGNAL_IPV6 equal to 1. Any
            // other value leaves it false.
            ipv6 = FP.eq(YLKAbTest.getAbValue(YLKAbTest.SIGNAL_IPV6), 1)
        }

        // Passing null always puts the default entries for keys 1, 2 and 3.
        setTailLightIcons(appInfo, null)

        // 通过 IProtoMgr 初始化 Signal SDK
        val signalService = ServiceLocator.ServiceManagerHolder
            .getService(IProtoMgr::class.java)

        // Without an IProtoMgr service, the Signal SDK is not initialized, nothing is logged, and
        // the constructor continues.
        signalService?.let {
            DualLogFacade.info(TAG, "initSignal ,  appInfo=${describeAppInfo(appInfo)}")
            it.init(AppContextHolder.getContext(), appInfo)
        }
    }

    /**
     * Several labels differ from the property they print: vendor shows channel, terminalType shows
     * appType, logLevel shows debug, writeLog shows configEnabled and descendBroadcast shows
     * allowed.
     */
    private fun describeAppInfo(appInfo: AppInfo2): String {
        return StringBuilder().apply {
            append("AppInfo(")
            append("appname='${appInfo.appName}', ")
            append("appVer='${appInfo.appVersion}', ")
            append("vendor='${appInfo.channel}', ")
            append("appFaction=${appInfo.appFaction}, ")
            append("terminalType=${appInfo.appType}, ")
            append("bdCUid='${appInfo.bdCUid}', ")
            append("logLevel=${appInfo.debug}, ")
            append("logPath='${appInfo.logPath}', ")
            append("writeLog=${appInfo.configEnabled}, ")
            append("libPath='${appInfo.libPath}', ")
            append("useIpV6=${appInfo.ipv6}, ")
            append("testEnv=${appInfo.isTestEnv}, ")
            append("type2Icon=${appInfo.tailLightMap}, ")
            append("descendBroadcast=${appInfo.allowed}")
            append(")")
        }.toString()
    }


    /**
     * Each non-null icon name is stored as bytes under its type key, and null names are skipped. A
     * null map, an empty map or one with only null names gets the three defaults instead. For
     * example, {1 to null, 5 to "a"} stores only key 5, while {1 to null} stores keys 1, 2 and 3.
     * Entries are added to whatever tailLightMap already holds.
     */
    private fun setTailLightIcons(
        svcInitParam: AppInfo2,
        typeIcons: Map<Int, String?>?
    ) {
        if (typeIcons != null) {
            var hasValidIcon = false
            typeIcons.forEach { (type, iconName) ->
                if (iconName != null) {
                    Logger2.infoFormat(TAG, "setChannelTailLight %d, %s", type, iconName)
                    svcInitParam.tailLightMap.put(type, iconName.toByteArray())
                    hasValidIcon = true
                }
            }
            if (!hasValidIcon) {
                // 没有有效角标时使用默认角标
                svcInitParam.tailLightMap.put(1, "4095".toByteArray())
                svcInitParam.tailLightMap.put(2, "4092".toByteArray())
                svcInitParam.tailLightMap.put(3, "4117".toByteArray())
            }
        } else {
            // 默认角标
            svcInitParam.tailLightMap.put(1, "4095".toByteArray())
            svcInitParam.tailLightMap.put(2, "4092".toByteArray())
            svcInitParam.tailLightMap.put(3, "4117".toByteArray())
        }
    }

    /**
     * 注册 Hydra 直连/登录状态回调
     */
    private fun registerHydraCallbacks() {
        // Only onStateChanged feeds channel state. The other callbacks just log or do nothing.
        Hydra.addDelegate(object : Hydra.Delegate {
            override fun onReAuth() {
                DualLogFacade.info(TAG, "on reAuth")
            }

            override fun onStateChanged(fromState: Hydra.State?, toState: Hydra.State?) {
                DualLogFacade.info(TAG, "on hydra changed: $toState")
                onHydraStateChanged(toState)
            }

            override fun onConnectionChanged(connState: Hydra.ConnectionState?) {
                DualLogFacade.info(TAG, "on connection changed: $connState")
            }

            override fun onKickoff(code: Int, codeInfo: String?) {
                DualLogFacade.info(TAG, "on kick off: $code, $codeInfo")
            }

            override fun onSyncServerTimestamp(ts: Long) {
            }
        })

        // 延迟后主动同步一次 Hydra 状态
        scope.launch {
            // This runs 2000 ms later on the Default dispatcher and reads Hydra.getState()
            // directly, so a state reached without a callback still lands in channelStatus.
            delay(2000)
            DualLogFacade.info(TAG, "update hydra state by delay")
            onHydraStateChanged(Hydra.getState())
        }
    }

    /**
     * null maps to Initial, Connecting, Anonymous and LoggingIn map to Connecting, only LoggedIn
     * maps to Available, and every other state maps to Unavailable. So waitForChannel resumes only
     * after Hydra reports LoggedIn.
     */
    private fun onHydraStateChanged(toState: Hydra.State?) {
        val channelStatus = when (toState) {
            null -> ChannelState.Initial
            Hydra.State.Unavailable -> ChannelState.Unavailable
            Hydra.State.Connecting -> ChannelState.Connecting
            Hydra.State.Anonymous -> ChannelState.Connecting
            Hydra.State.LoggingIn -> ChannelState.Connecting
            Hydra.State.LoggedIn -> ChannelState.Available
            else -> ChannelState.Unavailable
        }

        updateChannelStatus(channelStatus)
    }
}
