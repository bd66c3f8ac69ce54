/*
 * Starts an Alipay agreement-signing request and forwards its result code and sign response to an
 * ISignCallback. requestSign puts the caller's sign parameters under the "sign_params" key and
 * runs AdRequestTask in Deduct mode for the given business scene. When the task calls back, the
 * extras Bundle is flattened into a log line by bundleToString and searched by getSignResponse for
 * the response string.
 */
package com.yy.mobile.framework.revenue.alipay

import android.app.Activity
import android.os.Bundle

import androidx.annotation.Keep

import paytask.AdRequestTask

import java.lang.ref.WeakReference

import signing.SignInfo

import com.yy.mobile.framework.revenuesdk.payapi.ISignCallback
import com.yy.mobile.framework.revenuesdk.payapi.payservice.IPaySignService

@Keep
class RevenueAlipaySignImpl: IPaySignService {
    private var TAG: String = "RevenueAlipaySignImpl"

    override fun requestSign(activity: Activity, signInfo: SignInfo, callback: ISignCallback?) {
        val params = mutableMapOf<String, String?>()
        val signParams = signInfo.signParams
        params["sign_params"] = signParams
        val bizScene = signInfo.bizScene
        val weakRef = WeakReference(activity)
        val task = AdRequestTask(activity)
        // The result reaches the caller only through this callback. It reports first and logs
        // afterwards, so a throwing ISignCallback skips the log line.
        task.execute(bizScene, AdRequestTask.Mode.Deduct, params, object : AdRequestTask.Callback {
            override fun onResult(
                code: Int,
                message: String?,
                ext: Bundle?
            ) {
                // Uses %s throughout, so the integer code prints as digits and a null message or
                // Bundle prints as "null".
                val result = String.format(
                    "结果码: %s\n结果信息: %s\n结果数据: %s", code, message, bundleToString(ext)
                )
                val signResponse = getSignResponse(ext)
                callback?.apply {
                    onSignResult(code,signResponse)
                }
                LogConcatUtil.concatAndLog("requestSign result:", result, TAG)
            }
        }, false)
    }

    override fun isSupported(act: Activity?): Boolean {
        return true
    }

    private val sign_params = "alipay_sdk=alipay-sdk-java-dynamicVersionNo&app_id=YOUR_ALIPAY_APP_ID&biz_content=%7B%22access_params%22%3A%7B%22channel%22%3A%22ALIPAYAPP%22%7D%2C%22personal_product_code%22%3A%22GENERAL_WITHHOLDING_P%22%2C%22external_agreement_no%22%3A%2220220829161211k7Ln%22%2C%22product_code%22%3A%22GENERAL_WITHHOLDING%22%2C%22sign_scene%22%3A%22INDUSTRY%7CGAME_CHARGE%22%7D&charset=UTF8&format=json&method=alipay.user.agreement.page.sign&notify_url=https%3A%2F%2Fpay-gateway.example%2Fch%2Fagreement%2Fntf%2Fzfb%2Fpaysign.do&prod_code=GENERAL_WITHHOLDING&return_url=https%3A%2F%2Fpay-gateway.example%2Fch%2Fagreement%2Frtn%2Fzfb%2Fpaysign.do&sign=YOUR_SIGN_PLACEHOLDER&sign_type=RSA2&timestamp=2022-08-29+16%3A12%3A12&version=1.0"

    /**
     * Bundle 内容转成 key=>value 文本
     */
    private fun bundleToString(bundle: Bundle?): String {
        if (bundle == null) {
            return "null"
        }
        val sb = java.lang.StringBuilder()
        // Each entry becomes "key=>value" on its own line in keySet order, so keys a=1 and b=2
        // give "a=>1\nb=>2\n", and an empty Bundle gives an empty string.
        for (key in bundle.keySet()) {
            sb.append(key).append("=>").append(bundle[key]).append("\n")
        }
        return sb.toString()
    }

    /**
     * alipay_user_agreement_page_sign_response
     */
    private fun getSignResponse(bundle: Bundle?): String {
        // A null Bundle and a missing key both give an empty string, so the callback never
        // receives null.
        return if (bundle != null) {
            val result: String? = bundle.getString("alipay_user_agreement_page_sign_response")
            result?:""
        } else {
            return ""
        }
    }
}
