/*
 * Drives the initialization of the iQiyi ad SDK and publishes its progress as a state flow for ad
 * code to observe. initialize moves the work onto a main-thread scope. There, doInit guards
 * against repeat starts, builds the config from buildConfig and createCustomMade, and hands
 * QySdk.init a callback from createInitCallback. That callback writes Initialized or Failed back
 * into mutableState, the one state shared by stateFlow, isAvailable and doInit. Readiness needs
 * both the Initialized state and a non-null ad client, so an Initialized service whose client is
 * null can be started again.
 */
package com.yy.apptemplate.host.ad.iqiyi

import ads.reward.AdLoader
import ads.reward.AdStateProvider
import ads.reward.SdkInitState
import android.app.Application
import env.DebugSwitch
import app.log.DualLogFacade
import com.norvabex.sspsdk.QyCustomMade
import com.norvabex.sspsdk.QySdk
import com.norvabex.sspsdk.QySdkConfig
import com.yy.hiidostatis.defs.controller.OaidController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** 爱奇艺广告 SDK 服务 */
object IqiyiSdkService : AdStateProvider {
    /**
     * Main.immediate runs doInit and the callback's state writes on the main thread, with no extra
     * dispatch when the caller is already there. SupervisorJob keeps one failed launch from
     * cancelling later ones.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private val mutableState = MutableStateFlow<SdkInitState>(SdkInitState.NotStarted)

    /** 初始化状态 */
    override val stateFlow: StateFlow<SdkInitState> = mutableState

    /**
     * 爱奇艺 SDK 是否可用
     * 
     * 条件：状态为 Initialized 且能获取到 AdClient
     */
    override val isAvailable: Boolean
        get() = mutableState.value is SdkInitState.Initialized && try {
            // Any throwable from querying the client counts as unavailable instead of reaching the
            // caller.
            QySdk.getAdClient() != null
        } catch (e: Throwable) {
            false
        }

    override val loader: AdLoader = IqiyiRewardVideoLoader


    /**
     * 构建爱奇艺 SDK 初始化配置
     */
    private fun buildConfig(application: Application): QySdkConfig {
        // The main process name is taken from the app package name, and debug mode follows
        // DebugSwitch. HTTPS requests are then forced on the built config.
        return QySdkConfig.newAdConfig()
            .appId(IqiyiConstants.APP_ID)
            .appName(IqiyiConstants.APP_NAME)
            .mainProcessName(application.packageName)
            .qyCustomMade(createCustomMade())
            .debug(DebugSwitch.isDebug())
            .build()
            .apply {
                setForceRequestHttps(true)
            }
    }

    /**
     * 创建自定义数据提供器，只提供 OAID，其他设备标识均不允许使用
     */
    private fun createCustomMade(): QyCustomMade {
        // Every identifier and background hook here returns false, so the OAID is the only device
        // identifier offered.
        return object : QyCustomMade() {
            override fun isCanUsePhoneIMEI() = false

            override fun canListeningBackground() = false

            override fun getOaid(): String? {
                // A null OAID is passed on as an empty string.
                return OaidController.getState().oaid ?: ""
            }

            override fun canUseNotification() = false

            override fun alist() = false

            override fun isCanUsePhoneWifiSSID() = false

            override fun isCanUsePhoneAndroidId() = false

            override fun isCanUsePhoneMacAddress() = false
        }
    }

    /**
     * 创建 SDK 初始化回调
     */
    private fun createInitCallback(): QySdk.InitCallBack {
        return object : QySdk.InitCallBack {
            override fun success() {
                // State writes go through the main-thread scope, so they run on the same thread as
                // the checks in doInit.
                scope.launch {
                    DualLogFacade.info(IqiyiConstants.TAG, "[initCallback] success")
                    mutableState.value = SdkInitState.Initialized
                }
            }

            override fun fail(errorCode: Int, errorMessage: String?) {
                scope.launch {
                    DualLogFacade.e(IqiyiConstants.TAG, "[initCallback] fail, code=$errorCode")
                    // A null message is stored as an empty string, so Failed always carries text.
                    mutableState.value = SdkInitState.Failed(errorCode, errorMessage ?: "")
                }
            }
        }
    }

    private fun doInit(application: Application) {
        // 已初始化，跳过
        if (isAvailable) {
            DualLogFacade.info(IqiyiConstants.TAG, "[initialize] skip, sdk initialized")
            return
        }

        // 正在初始化，跳过
        if (mutableState.value is SdkInitState.Initializing) {
            DualLogFacade.info(IqiyiConstants.TAG, "[initialize] skip, sdk initializing")
            return
        }

        // 开始初始化
        mutableState.value = SdkInitState.Initializing
        DualLogFacade.info(
            IqiyiConstants.TAG,
            "[initialize] start, forceHttps=true, debug=${DebugSwitch.isDebug()}"
        )

        // If building the config or calling init throws, the state becomes Failed with
        // INIT_ERROR_CODE. Without this it would stay Initializing and block every later attempt.
        try {
            val config = buildConfig(application)
            val callback = createInitCallback()
            QySdk.init(application, config, callback)
        } catch (e: Throwable) {
            DualLogFacade.e(IqiyiConstants.TAG, "[initialize] exception")
            mutableState.value = SdkInitState.Failed(IqiyiConstants.INIT_ERROR_CODE, "init exception")
        }
    }

    /**
     * 初始化 SDK
     * @param application Application 实例
     */
    fun initialize(application: Application) {
        // Callers may call this from any thread. Moving doInit onto the main scope runs the
        // Initializing check and set one after another, never interleaved.
        scope.launch {
            doInit(application)
        }
    }

}
