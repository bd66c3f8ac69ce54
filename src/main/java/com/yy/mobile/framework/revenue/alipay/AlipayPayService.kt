/*
 * Launches an Alipay app payment off the caller's thread and turns its outcome into calls on an
 * IPayCallback. sendPay builds an RxJava Single from PayV2Subscriber. That subscriber passes the
 * payload through toAliPayInfo, runs the blocking PayTask.payV2 call, reduces the returned map
 * with toPayResult and emits only its resultStatus. Both consumers run on the delivery scheduler:
 * PayResultConsumer maps the status through handlePayResult, and any error, first logged by
 * ErrorToObservable, ends in PayErrorConsumer.
 */
package com.yy.mobile.framework.revenue.alipay

import android.app.Activity
import android.text.TextUtils

import logging.LogRegistry as LogUtil
import com.alipay.sdk.app.PayTask
import com.yy.mobile.framework.revenuesdk.baseapi.utils.LogFormatter
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo
import com.yy.mobile.framework.revenuesdk.payapi.PayStatus
import com.yy.mobile.framework.revenuesdk.payapi.payproxy.PayResult

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource

import schedulers.DeliverySchedulers

/**
 * 阿里支付sdk请求服务
 */
object AlipayPayService {
    private const val TAG = "RevenueAlipayService"

    /**
     * Maps a result status to exactly one callback call, and a null callback leaves only the log
     * line. Only "9000" counts as success, reported with an empty PurchaseInfo and no extra bean.
     */
    private fun handlePayResult(resultStatus: String,callback: IPayCallback<PurchaseInfo>?) {
        LogUtil.info(TAG, "onPayResult resultStatus=$resultStatus callback:$callback")
        when(resultStatus) {
            "9000" -> {
                callback?.onSuccess(PurchaseInfo("",""),null)
                return
            }
            "6001" -> {
                // This status is reported with the SDK's own cancel code, not the raw number.
                callback?.onFail(PayStatus.CANCEL.code,"取消支付",null)
                return
            }
            "5000" -> {
                callback?.onFail(5000, "重复请求", null)
                return
            }
            "4000" -> {
                callback?.onFail(4000,"订单支付失败", null)
                return
            }
            "8000" -> {
                callback?.onFail(8000, "正在处理中", null)
                return
            }
            "6002" -> {
                callback?.onFail(6002, "网络连接出错", null)
                return
            }
            "6004" -> {
                callback?.onFail(6004, "支付结果未知", null)
                return
            }
            else -> {
                // Unknown statuses keep their number when it parses, so "7001" is reported as
                // 7001, while a non-numeric status such as "abc" becomes -1.
                val parsedInt: Int = resultStatus.toIntOrNull() ?: -1
                callback?.onFail(parsedInt, "其它支付失败", null)
                LogUtil.warn(TAG, "onPayResult 其它支付错误 parsedInt:$parsedInt")
                return
            }
        }
    }

    fun sendPay(
        uid: Long,
        activity: Activity?,
        payload: String?,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        LogUtil.info(
            TAG, "sendPay: uid=${LogFormatter.format(uid.toString())}, callback=$callback"
        )
        // subscribeOn moves the blocking payV2 call onto an io thread, and observeOn puts both
        // consumers on the delivery scheduler. The Disposable from subscribe is not kept, so the
        // request cannot be cancelled from here.
        Single.create(PayV2Subscriber(payload,activity))
            .onErrorResumeNext(ErrorToObservable)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(DeliverySchedulers.deliveryScheduler())
            .subscribe(PayResultConsumer(callback),PayErrorConsumer(callback))
    }

    @JvmStatic
    fun toAliPayInfo(payload: String?): String? {
        try {
            LogUtil.debug(TAG, "transToAliPayInfo: payload=$payload")
            if (!TextUtils.isEmpty(payload)) {
                val payUrl = payload
                LogUtil.debug(
                    TAG,
                    "payUrl=$payload"
                )
                return payUrl
            }

        } catch (e: Exception) {
            LogUtil.error(TAG, "transToAliPayInfo " + e.message, e)
        }

        return null
    }

    @JvmStatic
    fun toPayResult(rawResult: Map<String, String>?): PayResult {
        val result = PayResult("-1", "失败", "")
        if (rawResult != null) {
            for (key in rawResult.keys) {
                if (TextUtils.equals(key, "resultStatus")) {
                    result.resultStatus = rawResult[key]
                } else if (TextUtils.equals(key, "result")) {
                    result.result = rawResult[key]
                } else if (TextUtils.equals(key, "memo")) {
                    result.memo = rawResult[key]
                }
            }
        }
        if(null==rawResult) {
            LogUtil.warn(TAG,"transToPayResult error rawResult null")
        }
        return result
    }

    class PayV2Subscriber(private val payload: String?, private val activity: Activity?) :
        SingleOnSubscribe<String> {
        override fun subscribe(emitter: SingleEmitter<String>) {
            val aliPayUrl = toAliPayInfo(payload)
            // An empty payment string and a null activity both fail the Single instead of reaching
            // PayTask.
            if (!TextUtils.isEmpty(aliPayUrl) && null != activity) {
                val alipay = PayTask(activity)
                val result: Map<String, String> = alipay.payV2(aliPayUrl, false)
                LogUtil.info(TAG, "onPayResult result=$result, callback:$emitter")
                val payResult: PayResult = toPayResult(result)
                emitter.onSuccess(payResult.resultStatus)

            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(Throwable("transToAliPayInfo exception"))
                }
            }
        }
    }

    /**
     * Resumes with a source that re-raises the same throwable, so its only effect is the warning
     * before the error reaches PayErrorConsumer.
     */
    internal object ErrorToObservable : Function<Throwable, SingleSource<out String>> {
        override fun apply(t: Throwable): SingleSource<out String> {
            LogUtil.warn(TAG, "sendPay: error=$t")
            return ErrorObservable(t)
        }

        class ErrorObservable(
            private val error: Throwable
        ) : SingleSource<String> {
            override fun subscribe(observer: SingleObserver<in String>) {
                observer.onError(error)
            }
        }
    }

    internal class PayResultConsumer(private val callback: IPayCallback<PurchaseInfo>?) : Consumer<String> {
        override fun accept(resultStatus: String) {
            handlePayResult(resultStatus,callback)
        }
    }

    internal class PayErrorConsumer(private val callback: IPayCallback<PurchaseInfo>?) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogUtil.error(TAG, "sendPay " + t.message, t)
            // Every error in the chain, including a missing activity or payload, is reported with
            // the fixed code -1001, whatever the throwable says.
            callback?.onFail(-1001, "调起支付失败", null)
        }

    }
}
