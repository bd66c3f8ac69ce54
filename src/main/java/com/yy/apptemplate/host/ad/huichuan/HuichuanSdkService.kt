/*
 * Holds the SDK's initialization state as a StateFlow and exposes the loader and view-factory
 * singletons through HuichuanAdService. initialize uses the app key, the SDK's own init-finished
 * flag and the current state to decide whether to start an asynchronous init. startInitialize sets
 * the state to Initializing and gives the SDK a config, an OAID provider and a callback. The
 * callback later sets Ready or Failed, and an exception thrown directly by the init call also ends
 * in Failed. isLoaded reads the SDK's flag, not this state flow.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.HuichuanAdService
import ads.reward.SdkInitState2
import android.app.Application
import com.elravo.api.GlobalConfig
import com.elravo.api.InitCallback
import com.elravo.api.NoahSdk
import com.elravo.api.NoahSdkConfig
import com.yy.hiidostatis.defs.controller.OaidController
import env.DebugSwitch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.LogRegistry as MetaLog
private const val TAG = "HuichuanSdkService"

/**
 * 慧川 SDK 的初始化状态与各能力入口。
 */
object HuichuanSdkService : HuichuanAdService {
    private const val appKey = "YOUR_HUICHUAN_APP_KEY"
    /**
     * This code is reported in Failed only when initAsync throws, not when failure comes through
     * the callback.
     */
    private const val INIT_FAILED_CODE = -1

    /**
     * The state starts as Uninitialized when the key is non-blank and NoAppKey when it is blank.
     * It is private, so only code inside this object writes it.
     */
    private val mutableState = MutableStateFlow(resolveInitialState())
    override val state: StateFlow<SdkInitState2> = mutableState

    override val rewardedVideoLoader = HuichuanRewardedVideoLoader

    override val nativeAdLoader = HuichuanNativeAdLoader

    override val nativeViewFactory = HuichuanNativeViewFactory

    private fun resolveInitialState(): SdkInitState2 =
        if (appKey.isNotBlank()) SdkInitState2.Uninitialized else SdkInitState2.NoAppKey

    override val isLoaded: Boolean
        get() = appKey.isNotBlank() && NoahSdk.isInitFinish()

    /**
     * 发起 SDK 异步初始化；appKey 为空、已初始化或正在初始化时跳过。
     */
    fun initialize(application: Application) {
        if (appKey.isBlank()) {
            MetaLog.info(TAG, "[initialize] skip, appKey empty")
            mutableState.value = SdkInitState2.NoAppKey
            return
        }
        // This is checked before the Initializing guard, so a call made after the SDK has finished
        // sets Ready even if the callback has not updated the state yet.
        if (NoahSdk.isInitFinish()) {
            MetaLog.info(TAG, "[initialize] skip, sdk initialized")
            mutableState.value = SdkInitState2.Ready
            return
        }
        // This stops a second start while the first is still pending. After Failed, a later call
        // starts the init again.
        if (mutableState.value == SdkInitState2.Initializing) {
            MetaLog.info(TAG, "[initialize] skip, sdk initializing")
            return
        }
        MetaLog.info(TAG, "[initialize] start")
        startInitialize(application)
    }

    private fun startInitialize(application: Application) {
        // Setting this before initAsync means a callback that fires during that call is not
        // overwritten by this assignment.
        mutableState.value = SdkInitState2.Initializing
        val env = DebugSwitch
        MetaLog.info(TAG, "[startInitialize] initAsync, useHttps=true, debug=${env.isDebug()}")
        val sdkConfig = NoahSdkConfig.newBuilder()
            .setAppKey(appKey)
            .setUseHttps(true)
            .setOuterSettings(createOuterSettings())
            .build()
        val globalConfig = GlobalConfig.newBuilder()
            .setDebug(env.isDebug())
            .build()
        try {
            NoahSdk.initAsync(application, sdkConfig, globalConfig, createInitCallback())
        } catch (e: Throwable) {
            MetaLog.error(TAG, "[startInitialize] init exception")
            // 同步抛出时归入 Failed，避免一直停在 Initializing 而让之后的 initialize() 跳过
            mutableState.value = SdkInitState2.Failed(INIT_FAILED_CODE, "init exception")
        }
    }

    /**
     * A new callback is created for each init attempt and writes straight into the service's state
     * flow.
     */
    class SdkInitCallback : InitCallback {
        override fun fail(code: Int, message: String?) {
            MetaLog.error(TAG, "[initCallback] fail, code=$code")
            HuichuanSdkService.mutableState.value = SdkInitState2.Failed(code, message ?: "")
        }

        override fun success() {
            MetaLog.info(TAG, "[initCallback] success")
            HuichuanSdkService.mutableState.value = SdkInitState2.Ready
        }
    }

    /**
     * The OAID is read from the statistics controller's state on each call, and a null OAID is
     * passed on as an empty string.
     */
    class OaidOuterSettings : NoahSdkConfig.NoahOuterSettings() {
        override fun getOAID(): String {
            return OaidController.getState().oaid ?: ""
        }

        override fun getOAID2(): String {
            return ""
        }
    }

    private fun createInitCallback() = SdkInitCallback()

    private fun createOuterSettings(): NoahSdkConfig.NoahOuterSettings = OaidOuterSettings()
}
