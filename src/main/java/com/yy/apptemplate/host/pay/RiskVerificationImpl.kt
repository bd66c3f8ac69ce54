/*
 * Opens the risk control SDK's verification dialog for the revenue SDK and returns the outcome
 * through a three-argument callback. The SDK is configured once, in the companion initializer,
 * with the app context, device id and latest login uid. These values are read when the class
 * loads, so later login changes do not reach this configuration.
 */
package com.yy.apptemplate.host.pay

import android.app.Activity
import app.log.DualLogFacade
import com.platform.riskcontrol.sdk.core.RiskImpl
import com.yy.apptemplate.host.PluginHostService
import com.yy.apptemplate.host.login.LatestLoginRepo
import com.yy.hiidostatis.api.WellatoSDK
import com.platform.riskcontrol.sdk.core.ResultCallback
import com.platform.riskcontrol.sdk.core.SdkConfig
import com.yy.mobile.framework.revenuesdk.payapi.IRiskProxyApi
import functions.Block3
import appcontext.AppContextHolder

internal class RiskVerificationImpl : IRiskProxyApi {

    companion object {
        // Configures the risk control SDK once, when this class is first loaded
        init {
            // Kotlin runs the companion initializer when the outer class initializes, so this runs
            // before any instance exists and before showVerifyView can be called.
            val sdkConfig = SdkConfig.Builder.create()
                .setContext(AppContextHolder.context)
                .setSdkInfo(PayLoggerAdapter())
                .setAppId(PluginHostService.getPluginVersion())
                .setHdid(WellatoSDK.getInstance().getHdid(AppContextHolder.context) ?: "")
                .setUid(LatestLoginRepo.latestUid.toString())
                .setStatus { false }
                .build()
            RiskImpl.getInstance().init(sdkConfig)
        }
    }

    override fun showVerifyView(activity: Activity, challengeExtension: String, callback: Block3<in String, in String, in Int, out Unit>) {
        // The SDK result goes through notifyVerifyResult, so each outcome is logged before it
        // reaches the caller.
        RiskImpl.getInstance().showVerifyDialog(activity, challengeExtension, ResultCallback { result, regState, code ->
            notifyVerifyResult(callback, result, regState, code)
        })
    }

    private fun notifyVerifyResult(callback: Block3<in String, in String, in Int, out Unit>, result: String?, regState: String, code: Int) {
        DualLogFacade.info("RiskProxyApiImpl", "showVerifyViewWithInfoStringWithDialog calllback: result=Sresult, regstate=$regState,code=$code")
        // Passes the result, registration state and code in the order the dialog supplied them.
        callback.invoke(result!!, regState, code)
    }
}
