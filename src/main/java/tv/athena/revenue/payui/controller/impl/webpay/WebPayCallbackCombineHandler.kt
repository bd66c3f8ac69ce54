/*
 * Keeps a callback holder for each pending web payment, keyed by its request trace id, and
 * resolves that holder when the first of several events arrives. Those events are a currency
 * charge broadcast, a dialog cancel, a web page dialog or activity closing, or an SDK failure.
 * Each path takes the holder out of the map before it notifies, so when paths race only the one
 * whose remove() returns the holder reports. waitFinalPayCallback must register the holder before
 * the event, or the result reaches no callback. Charge results and close notices are also posted
 * as JSON to the single web message receiver, if one is set.
 */
package tv.athena.revenue.payui.controller.impl.webpay

import charge.PayMessage
import charge.PayStatusMessage
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayServiceListener
import com.yy.mobile.framework.revenuesdk.payapi.WebMessageReceiver
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import logging.LogRegistry as LogUtil
import java.util.concurrent.ConcurrentHashMap
import app.paycheck.GsonUtil
import paycheck.PayServiceHelper
import tv.athena.revenue.payui.model.PayUIKitConfig

/**
 * Of the IPayCallback methods, only onFail changes state. The other callbacks just log.
 */
internal class WebPayCallbackCombineHandler(private val config: PayUIKitConfig) : IWebPayCancelHandler, IPayCallback<String> {

    /**
     * 保存当前有效的订单数据，以reqTraceId作为key
     */
    private val listeners = ConcurrentHashMap<String, WebPayCallbackHolder>()

    /**
     * Without a pay service for this appId and userChannel, the handler only logs a warning and
     * never receives charge messages.
     */
    fun registerChargeMessageBroadcast() {
        PayServiceHelper.getPayService(config.appId, config.userChannel)?.addPayListener(payListener)
            ?: LogUtil.warn(TAG, "registerChargeMessageBroadcast: ignore, payService null")
    }

    /**
     * Passes the same payListener instance that was added, so the removal matches the
     * registration.
     */
    fun unRegisterChargeMessageBroadcast() {
        PayServiceHelper.getPayService(config.appId, config.userChannel)?.removePayListener(payListener)
            ?: LogUtil.warn(TAG, "unRegisterChargeMessageBroadcast: ignore, payService null")
    }

    private val payListener = object : PayServiceListener {
        override fun onCurrencyChargeMessage(msg: CurrencyChargeMessage) {
            LogUtil.info(TAG, "onCurrencyChargeMessage: trackId=${msg.traceid}, $msg")
            // The charge status is passed in two argument positions. appClientExpand is converted
            // to JSON before it goes into the bean.
            val resultJsonBean = WebPayResultJsonBean(
                msg.traceid,
                null,
                msg.status,
                msg.status,
                msg.message,
                msg.orderId,
                PayServiceHelper.expandToJson(msg.appClientExpand),
                msg.expand,
                appOrderId = msg.appOrderId
            )

            // 标记该次购买已经支付完成，后续的取消行为将不再响应
            msg.traceid?.let { trackId ->
                listeners.remove(trackId)?.let { callbackHolder ->
                    WebPayNotifier.notifyResultBean(TAG, callbackHolder.getCallbackRef(), resultJsonBean)
                } ?: LogUtil.warn(TAG, "onCurrencyChargeMessage: missing waiting callBack")
                // Runs even when no holder was waiting, so the web page still gets the charge
                // result. A null serialization result is sent as an empty string.
                postWebMessage(trackId, GsonUtil.toJson(resultJsonBean) ?: "")
            } ?: LogUtil.warn(TAG, "onCurrencyChargeMessage: ignore, empty trackId")
        }

        // Status and pay messages are ignored. Only currency charge messages resolve holders here.
        override fun onPayStatusMessage(msg: PayStatusMessage) {
        }

        override fun onPayMessageReceived(bean: PayMessage) {
        }

    }

    override fun onDialogCancel(traceId: String) {
        LogUtil.info(TAG, "onDialogCancel: traceId=$traceId, listener.size=${listeners.size}")
        // An empty trace id returns without touching the map or notifying anyone.
        if (traceId.isEmpty()) {
            return
        }
        // 如果购买流程还未支付成功，此时就停止，需要通知订单取消支付
        if (listeners[traceId] != null) {
            // remove() returns null if another path already took the entry, so the cancel goes out
            // only once. It reports status -1 and code 0.
            listeners.remove(traceId)?.let {
                LogUtil.info(TAG, "onDialogCancel: not charge result, notify cancel")
                WebPayNotifier.notifyResultBean(
                    tag = TAG,
                    callback = it.getCallbackRef(),
                    bean = WebPayResultJsonBean(
                        webContext = it.getReqTraceIdRef(),
                        status = -1,
                        code = 0,
                        msg = "取消支付",
                    )
                )
            }
        }
    }

    /**
     * Holds one receiver at a time. Each setWebMessageReceiver call replaces it, and null turns
     * posting off.
     */
    private var webMessageReceiver: WebMessageReceiver? = null

    fun setWebMessageReceiver(receiver: WebMessageReceiver?) {
        LogUtil.info(TAG, "removeWebMessageReceiver: $receiver")
        webMessageReceiver = receiver
    }

    /**
     * 传递消息到web
     * @msg 消息的json格式
     */
    fun postWebMessage(webContext: String, msg: String) {
        LogUtil.info(TAG, "postWebMessage: webMessageReceiver=$webMessageReceiver, ctx=$webContext, msg=$msg")
        // Strips the prefix from the context sent to the web, so "fixSystem-abc" becomes "abc".
        // replace() removes every occurrence, not just the leading one.
        val webContext = webContext.let {
            if (it.startsWith("fixSystem-")) it.replace("fixSystem-", "") else it
        }
        // With no receiver set, the message is dropped without any error.
        webMessageReceiver?.onWebMessage(webContext, msg)
    }

    /**
     * Web 中 dialog 的页面关闭时
     * 需要告诉调用端关闭时的回调结果
     */
    fun notifyWebPageDialogFinish(traceId: String) {
        LogUtil.info(TAG, "notifyWebPageDialogFinish: traceId=$traceId, listener.size=${listeners.size}")

        // The close message goes to the web first, whether or not a holder is still waiting. A
        // holder already removed by a charge, cancel or failure gets no second result.
        postWebMessage(traceId, buildCloseWebPageJson())
        listeners.remove(traceId)?.let {
            WebPayNotifier.notifyResultJson(
                tag = TAG,
                callback = it.getCallbackRef(),
                beanJson = buildCancelResultJson(if (it.getNeedSbCodeRef() != true) 1 else 0)
            )
        }
    }

    /**
     * Web 中页面的 activity 关闭时
     * 需要告诉调用端关闭时的回调结果
     */
    fun notifyWebPageActivityFinish(traceId: String) {
        LogUtil.info(TAG, "notifyWebPageActivityFinish: traceId=$traceId, listener.size=${listeners.size}")
        // Follows the same sequence as notifyWebPageDialogFinish, a close message first and then a
        // one-time cancel result.
        postWebMessage(traceId, buildCloseWebPageJson())
        listeners.remove(traceId)?.let {
            // A needSbCode that is false or null gives 1, and true gives 0. The same value fills
            // both status and code.
            val msg = buildCancelResultJson(if (it.getNeedSbCodeRef() != true) 1 else 0)
            LogUtil.info(TAG, "onDialogCancel: not charge result, notify cancel, msg=$msg")
            WebPayNotifier.notifyResultJson(
                tag = TAG,
                callback = it.getCallbackRef(),
                beanJson = msg
            )
        }
    }

    fun waitFinalPayCallback(holder: WebPayCallbackHolder) {
        LogUtil.info(TAG, "waitFinalPayCallback: reqCtx=${holder.getReqTraceIdRef()}")
        // A second holder with the same request trace id replaces the first, and the replaced
        // holder then never gets a result.
        listeners[holder.getReqTraceIdRef()] = holder
    }

    fun clearListeners() {
        // Drops all pending holders without notifying their callbacks.
        listeners.clear()
    }

    /**
     * Only logs. A holder's result comes from the charge, cancel, close or onFail paths.
     */
    override fun onPayStart() {
        LogUtil.info(TAG, "onPayStart")
    }

    override fun onPayStatus(status: PurchaseStatus?, callBackBean: PayCallBackBean?) {
        LogUtil.info(TAG, "onPayStatus: $status")
    }

    /**
     * Only logs, so the success result reaches the holder's callback through the charge broadcast.
     */
    override fun onSuccess(result: String?, bean: PayCallBackBean?) {
        LogUtil.info(TAG, "onSuccess: $result, traceId=${bean?.trackId}")
    }

    override fun onFail(code: Int, failReason: String?, bean: PayCallBackBean?) {
        LogUtil.warn(TAG, "onFail: code=$code, failReason=$failReason, trackId=${bean?.trackId}")
        // A null bean or trackId is ignored. A failure is reported with status 0 and the SDK
        // code as code.
        bean?.trackId?.let { trackId ->
            // 如果购买流程还未支付成功，收到商品支付失败的消息，通知订单支付失败
            listeners.remove(trackId)?.let {
                // orderId is filled with the SDK trackId, which is also the key of the removed
                // holder.
                WebPayNotifier.notifyResultBean(
                    tag = TAG,
                    callback = it.getCallbackRef(),
                    bean = WebPayResultJsonBean(
                        webContext = it.getReqTraceIdRef(),
                        status = 0,
                        msg = failReason,
                        orderId = trackId,
                        code = code
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Public, so this value is also the log tag these paths pass to WebPayNotifier.
         */
        const val TAG = "WebPayCallbackCombineHandler"
    }
}
