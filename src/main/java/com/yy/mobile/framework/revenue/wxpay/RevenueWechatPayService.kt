/*
 * Sends a WeChat Pay request built from a JSON payload and turns the result code that arrives
 * later into IPayCallback calls. sendPay wraps the work in an RxJava Single. On an io thread it
 * parses the payload, stores a PayResultCallback that holds the emitter in payCallback, and sends
 * a PayReq through IWXAPI. The Single completes only when dispatchPayResult delivers a code, which
 * dispatchResultCode then maps on the main thread. Only one payment can be pending, because each
 * sendPay overwrites payCallback.
 */
package com.yy.mobile.framework.revenue.wxpay

import android.app.Activity
import android.text.TextUtils
import androidx.annotation.Keep
import logging.LogRegistry as LogUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yy.mobile.framework.revenuesdk.baseapi.utils.LogFormatter
import com.yy.mobile.framework.revenuesdk.payapi.PayStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.json.JSONObject

class RevenueWechatPayService {

    /**
     * Created again for every request in sendWxPayRequest; only the last one is kept.
     */
    private var api: IWXAPI? = null
    /**
     * Result receiver for the payment in flight; sendPay sets it and dispatchPayResult clears it
     * after one use.
     */
    var payCallback: WechatPayCallback? = null

    companion object {
        private const val TAG = "RevenueWechatPayService"
    }

    /**
     * Its fields hold the values read from the payload JSON; cxt supplies the application context
     * used to create the IWXAPI.
     */
    @Keep
    data class WechatPayInfo(
            var appId: String?,
            var sign: String?,
            var partnerId: String?,  // partnerId -> partnerid
            var prepayId: String?,   // prepayId -> prepayid
            var packageValue: String?, // packageValue -> package
            var nonceStr: String?,
            var timeStamp: String?,
            var cxt: Activity
    )

    /**
     * Returns null for an empty or null payload and for text that is not a JSON object. Missing
     * keys become empty strings through optString, so parsed JSON without pay fields still yields
     * a WechatPayInfo.
     */
    fun transToWechatPayInfo(cxt: Activity, payload: String?): WechatPayInfo? {
        try {
            if (!TextUtils.isEmpty(payload)) {
                LogUtil.info(TAG, "payUrl=$payload")
                val payJsonObj = JSONObject(payload)
                return WechatPayInfo(payJsonObj.optString("appid"), payJsonObj.optString("sign"),
                        payJsonObj.optString("partnerid"), payJsonObj.optString("prepayid"),
                        payJsonObj.optString("package"), payJsonObj.optString("noncestr"), payJsonObj.optString("timestamp"), cxt)
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "transToWechatPayInfo ${e.message}", e)
        }
        return null
    }

    fun sendPay(uid: Long, activity: Activity, payload: String?, callback: IPayCallback<PurchaseInfo>?) {
        LogUtil.info(TAG, "sendPay uid:" + LogFormatter.format(uid.toString()))
        Single.create<String>(object : SingleOnSubscribe<String> {
            override fun subscribe(emitter: SingleEmitter<String>) {
                transToWechatPayInfo(activity, payload)?.let {
                    // The result code arrives later through dispatchPayResult
                    payCallback = PayResultCallback(emitter)
                    sendWxPayRequest(it)
                } ?: run {
                    // An error emitted after disposal would go to RxJava's global error handler
                    // instead of the subscriber, so it is skipped.
                    if (!emitter.isDisposed) {
                        emitter.onError(Throwable("transToWechatPayInfo exception"))
                        LogUtil.warn(TAG, "transToWechatPayInfo exception")
                    }
                }
            }
        })
            .onErrorResumeNext(ErrorMapper)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Runs on the main thread because of observeOn; it is the code string that
                // PayResultCallback emitted.
                dispatchResultCode(it, callback)
            }, ErrorConsumer(callback))
    }

    // Replaces an upstream error with a source that fails with the same error
    private object ErrorMapper : Function<Throwable, SingleSource<String>> {
        override fun apply(o: Throwable): SingleSource<String> {
            return toErrorObservable(o)
        }

        fun toErrorObservable(e: Throwable): SingleSource<String> {
            return ErrorObservable(e)
        }

        private class ErrorObservable internal constructor(private val e: Throwable) : SingleSource<String> {
            override fun subscribe(h0_: SingleObserver<in String>) {
                h0_.onError(e)
            }
        }
    }


    private class ErrorConsumer internal constructor(private val callback: IPayCallback<PurchaseInfo>?) : Consumer<Throwable> {
        /**
         * Every error reaching the subscriber is reported as -1004, whatever its cause.
         */
        override fun accept(e: Throwable) {
            LogUtil.error(TAG, "sendPay 支付异常! ${e.message}", e)
            callback?.onFail(-1004, "调起支付失败", null)
        }
    }

    private class PayResultCallback internal constructor(private val emitter: SingleEmitter<String>) : WechatPayCallback {
        override fun onPayResult(code: Int, message: String?) {
            LogUtil.info(TAG, "onPayResult code=$code msg=$message")
            // Turning the code into a string lets dispatchResultCode match it as text; for
            // example, -2 becomes "-2" and maps to PayStatus.CANCEL.
            emitter.onSuccess(code.toString())
        }
    }

    // Maps the WeChat result code to the pay callback
    private fun dispatchResultCode(s: String, callback: IPayCallback<PurchaseInfo>?) {
        when (s) {
            "0" -> {
                callback?.onSuccess(PurchaseInfo("", ""), null)
            }
            "-1" -> {
                callback?.onFail(-1, "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等", null)
            }
            "-2" -> {
                callback?.onFail(PayStatus.CANCEL.code, "取消支付", null)

            }
            else -> {
                // For example, "-3" becomes failure code -3; text that is not an integer falls
                // back to -1.
                var errorCode: Int = s.toIntOrNull() ?: -1
                callback?.onFail(errorCode, "其它支付失败", null)
                LogUtil.warn(TAG, "onPayResult 其它支付错误 parsedInt:$errorCode")
            }
        }
    }

    private fun sendWxPayRequest(info: WechatPayInfo) {
        PayReq().apply {
            appId = info.appId
            partnerId = info.partnerId
            prepayId = info.prepayId
            packageValue = info.packageValue
            nonceStr = info.nonceStr
            timeStamp = info.timeStamp
            sign = info.sign
            // Inside the nested apply, appId still refers to the PayReq field set above, so the
            // API is registered with the payload's app id before sendReq.
            api = WXAPIFactory.createWXAPI(info.cxt.applicationContext, null)?.apply {
                registerApp(appId)
            }
            api?.sendReq(this)
        }
    }

    /**
     * Clearing payCallback after one delivery means a repeated or late result with no pending
     * payment is ignored.
     */
    fun dispatchPayResult(code: Int, message: String?) {
        payCallback?.onPayResult(code, message)
        payCallback = null
    }
}
