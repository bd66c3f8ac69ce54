/*
 * Turns web-page requests into payments and web pay UI. startPay parses the JSON parameters on a
 * worker thread, then on the main thread either starts a direct channel payment through the middle
 * pay service or opens the wallet pay-way dialog. openWebPage and openWebDialog parse their own
 * options on the main thread and open a web page or dialog through the pay controller. Each flow
 * derives a request context (the page's web context or a generated trace id). When a callback is
 * given, the flow registers it with the shared WebPayCallbackCombineHandler under that key and
 * wraps the view handler in WebPayCancelHandlerProxy with the same key. Construction registers the
 * handler for charge broadcasts, and release undoes that.
 */
package tv.athena.revenue.payui.controller.impl.webpay

import android.app.Activity
import android.util.Log
import charge.ShareRequest
import com.google.gson.reflect.TypeToken
import com.yy.mobile.framework.revenuesdk.baseapi.utils.MainThreadExecutor
import com.yy.mobile.framework.revenuesdk.baseapi.utils.TraceIdUtil
import com.yy.mobile.framework.revenuesdk.baseapi.utils.WorkThreadExecutor
import com.yy.mobile.framework.revenuesdk.payapi.IWebPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayMode
import com.yy.mobile.framework.revenuesdk.payapi.WebMessageReceiver
import logging.LogRegistry as LogUtil
import paycheck.CurrencyResolver
import app.paycheck.PayTypes
import app.paycheck.GsonUtil
import payresult.PayResultChecker
import tv.athena.revenue.RevenueManager
import tv.athena.revenue.api.pay.params.AppCustomExpand
import tv.athena.revenue.api.pay.params.PayFlowType
import tv.athena.revenue.payui.IWebPayApi
import tv.athena.revenue.payui.YYPayUIKit
import tv.athena.revenue.payui.controller.IYYPayController
import tv.athena.revenue.payui.model.DialogViewParams
import tv.athena.revenue.payui.model.PayAmountParams
import tv.athena.revenue.payui.model.PayConfigHolder
import tv.athena.revenue.payui.model.PayUIKitConfig
import tv.athena.revenue.payui.model.PayUIParams
import tv.athena.revenue.payui.model.WebDialogOptions
import tv.athena.revenue.payui.model.WebDialogParams
import tv.athena.revenue.payui.model.WebPageOptions
import tv.athena.revenue.payui.model.WebPageParams
import tv.athena.revenue.payui.model.WebPayParams
import tv.athena.revenue.payui.view.AbsViewEventHandler
import tv.athena.revenue.payui.view.IYYPayAmountView
import tv.athena.revenue.payui.view.IYYPayWayView
import tv.athena.revenue.payui.webview.WebViewManager

/**
 * Each instance owns one combine handler whose broadcast registration lasts until release is
 * called.
 */
class WebPayApiImpl(private val payUiKit: YYPayUIKit, private val config: PayUIKitConfig) : IWebPayApi {
    companion object {
        const val TAG = "WebPayApiImpl"
    }

    /**
     * Set only by release and read only in handlerPayAction, so it blocks startPay actions but not
     * openWebPage or openWebDialog.
     */
    private var isReleased = false
    /**
     * This handler stores callbacks keyed by request context, is passed to requestPay as its
     * callback, and relays web messages and finish notices. Every flow in this class goes through
     * it.
     */
    private val combineHandler = WebPayCallbackCombineHandler(config)

    init {
        LogUtil.info(TAG, "init")
        combineHandler.registerChargeMessageBroadcast()
    }


    /**
     * Runs on the work thread so JSON parsing happens off the main thread, then posts
     * PayActionTask back to the main thread for the UI and pay steps.
     */
    private inner class ParseAndPayTask(
        val params: WebPayParams, val callback: IWebPayCallback?, val activity: Activity
    ) : Runnable {

        override fun run() {
            val paramJsonBean: WebPayParamJsonBean
            try {
                // The !! turns a null parse result into an exception, so it takes the same error
                // path as malformed JSON.
                paramJsonBean = webPayGson.fromJson(params.paramJson, WebPayParamJsonBean::class.java)!!
            } catch (e: Exception) {
                LogUtil.error(TAG, "startPay: parse param error: ${Log.getStackTraceString(e)}")
                // Parsing failed, so no web context is known yet. The error goes out with an empty
                // context and code 0.
                notifyError("", 0, "参数解析异常", callback)
                return
            }
            MainThreadExecutor.execute(PayActionTask(paramJsonBean))
        }

        private inner class PayActionTask(
            private val bean: WebPayParamJsonBean
        ) : Runnable {
            override fun run() {
                handlerPayAction(activity, bean, params.viewEventListener, callback)
            }
        }
    }

    private fun handlerPayAction(
        activity: Activity,
        bean: WebPayParamJsonBean,
        handler: AbsViewEventHandler?,
        callback: IWebPayCallback?
    ) {

        LogUtil.info(TAG, "handlerPayAction: actionId=${bean.actionId}, $bean")
        // Checked on the main thread just before dispatch, so a release that happens between
        // parsing and this point still stops the action.
        if (isReleased) {
            notifyError(bean.webContext, -2, "实例已销毁", callback)
            return
        }

        // The routing rule: when both payMethod and payChannel are non-empty, the payment goes
        // straight to that channel. When either is null or empty, the wallet pay-way dialog is
        // shown instead.
        if (!bean.payMethod.isNullOrEmpty() && !bean.payChannel.isNullOrEmpty()) {
            startPayFlow(activity, bean, callback)
            return
        }

        startWalletPay(activity, bean, handler, callback)
    }

    /**
     * Every error result has status 0. The codes used in this class are 0 for bad parameters, -2
     * after release, and -3 for an unsupported pay type or a missing pay service.
     */
    private fun notifyError(webContext: String?, errorCode: Int, errorMsg: String, callback: IWebPayCallback?) {
        WebPayNotifier.notifyResultBean(
            TAG, callback,
            WebPayResultJsonBean(webContext = webContext, status = 0, code = errorCode, msg = errorMsg)
        )
    }

    /**
     * extend takes priority over expand. If both are non-empty, only extend is parsed, even when
     * it is malformed and turns into an empty map. When both are null or empty, the result is an
     * empty map.
     */
    private fun parseExtendParams(param: WebPayParamJsonBean): Map<String, String> =
        when {
            !param.extend.isNullOrEmpty() -> {
                parseServerExtend(param.extend!!)
            }

            !param.expand.isNullOrEmpty() -> {
                parseServerExtend(param.expand!!)
            }

            else -> emptyMap<String, String>()
        }

    private fun parseServerExtend(json: String): Map<String, String> {
        try {
            // The anonymous TypeToken subclass keeps the generic Map<String, String> type, so Gson
            // builds a string map and not its default types.
            val safeParseExtendType = (object : TypeToken<Map<String, String>>() {}).type
            return webPayGson.fromJson<Map<String, String>>(json, safeParseExtendType)
        } catch (e: Exception) {
            // malformed json falls back to an empty map
        }
        return emptyMap()
    }

    private fun startPayFlow(
        activity: Activity,
        bean: WebPayParamJsonBean,
        callback: IWebPayCallback?
    ) {
        // An unknown channel and method pair fails here, before any callback is registered, so the
        // caller gets only this error.
        val adType = PayTypes.findPayType(bean.payChannel, bean.payMethod)
        if (adType == null) {
            notifyError(bean.webContext, -3, "不支持的payChannel和payMethod", callback)
            return
        }

        // A positive currencyType from the page wins. A null, 0 or negative value falls back to
        // the configured currency, for example currencyType=0 gives
        // config.revenueConfig.currencyType.
        val currencyType = if ((bean.currencyType ?: 0) > 0) {
            bean.currencyType!!
        } else {
            config.revenueConfig.currencyType
        }

        val payService = RevenueManager.instance().getYYPayMiddleService(config.appId, config.userChannel)

        if (payService == null) {
            notifyError(bean.webContext, -3, "service null", callback)
            return
        }

        // Missing cid and amounts default to zero. productId and actionId are copied as they are.
        val reqParams = ShareRequest().also { share ->
            share.cid = bean.cid ?: 0
            share.srcAmount = bean.srcAmount ?: 0.0
            share.destAmount = bean.destAmount ?: 0L
            share.productId = bean.productId
            share.actionId = bean.actionId
        }

        // The same key is used for callback registration and is passed to requestPay, which lets
        // the combine handler match results to the page's callback.
        val reqCtx = bean.webContext ?: TraceIdUtil.generateTraceId()

        LogUtil.info(TAG, "handlerPayAction: startPay, reqCtx=$reqCtx, params=$bean")
        // Registration happens before requestPay, which receives combineHandler as its callback,
        // so the holder for reqCtx is already in place when results come back.
        if (callback != null) {
            combineHandler.waitFinalPayCallback(
                WebPayCallbackHolder(
                    reqCtx,
                    callback = callback
                )
            )
        }

        // Only pay types that PayResultChecker supports get a currency-specific pay URL. All other
        // types pass an empty string.
        val feedbackUrl = if (PayResultChecker.isSupported(adType)) {
            PayConfigHolder.getPayUrl(config, currencyType)
        } else {
            ""
        }

        payService.requestPay(
            activity,
            PayFlowType.WEB_PAY_FLOW,
            adType,
            reqParams,
            AppCustomExpand().apply {
                // A null bzServerExtend leaves appServerExpand null, while malformed JSON gives an
                // empty map.
                appServerExpand = bean.bzServerExtend?.let { parseServerExtend(it) }
            },
            parseExtendParams(bean),
            combineHandler,
            reqCtx,
            feedbackUrl,
            "",
            bean.chargeScene,
            currencyType
        )
    }

    /**
     * Unlike startPayFlow, this path does not look up a pay type or the middle service. It builds
     * the same ShareRequest and hands it to the pay-way dialog in quick mode.
     */
    private fun startWalletPay(activity: Activity, bean: WebPayParamJsonBean, handler: AbsViewEventHandler?, callback: IWebPayCallback?) {
        val reqParams = ShareRequest().also { share ->
            share.cid = bean.cid ?: 0
            share.srcAmount = bean.srcAmount ?: 0.0
            share.destAmount = bean.destAmount ?: 0L
            share.productId = bean.productId
            share.actionId = bean.actionId
        }

        val reqCtx = bean.webContext ?: TraceIdUtil.generateTraceId()

        LogUtil.info(TAG, "handlerPayAction: startPayChannel, reqCtx=$reqCtx, params=$bean")
        if (callback != null) {
            combineHandler.waitFinalPayCallback(
                WebPayCallbackHolder(
                    reqCtx,
                    callback = callback
                )
            )
        }
        // 走钱包支付流程
        val payWayParams = PayUIParams().apply {
            sceneExtra = null
            // Double.toInt truncates toward zero, so a srcAmount of 9.99 becomes 9. A null amount
            // becomes 0.
            amount = bean.srcAmount?.toInt() ?: 0
            flowType = PayFlowType.WALLET_PAY_FLOW
        }

        // Currency is resolved by CurrencyResolver here, with 0 passed for a missing value, not by
        // the positive-value check used in startPayFlow.
        val currencyType = CurrencyResolver.resolveCurrency(bean.currencyType ?: 0, config)

        val params = IYYPayWayView.ViewParams().apply {
            this.currencyType = currencyType
            this.payInfo = PayAmountParams(reqParams, currencyType)
            payMode = PayMode.QUICK
            payBtnTextPre = bean.payBtnTextPre
            // The proxy ties dialog events to reqCtx and the combine handler while still
            // forwarding them to the caller's handler, which may be null.
            this.handler = WebPayCancelHandlerProxy(reqCtx, combineHandler, handler)

            this.extend = parseExtendParams(bean)
            this.appCustomExpand = AppCustomExpand().apply {
                appServerExpand = bean.bzServerExtend?.let { parseServerExtend(it) }
            }
            this.actionId = bean.actionId
            this.webContext = reqCtx
            // A null closeOnFail is treated as false.
            this.closeOnFail = bean.closeOnFail ?: false
        }

        getPayController().showPayWayDialog(activity, params, payWayParams, null)

    }



    private fun startWebPage(activity: Activity, params: WebPageParams, callback: IWebPayCallback?) {
        val options = GsonUtil.parseObject(params.paramJson, WebPageOptions::class.java)
        options?.parseSdkParam()

        // Page contexts always carry the "fixSystem-" prefix, whether the id comes from sdkParam
        // or is generated. The dialog flow adds no prefix.
        val reqCtx = "fixSystem-" + (options?.sdkParam?.webContext ?: TraceIdUtil.generateTraceId())

        LogUtil.info(TAG, "startWebActivity: reqCtx=$reqCtx, params=$params")
        // The request is rejected when the options fail to parse, the url is an empty string, or
        // sdkParam is absent after parseSdkParam.
        if (options == null || options.url?.isEmpty() == true || options.sdkParam == null) {
            LogUtil.warn(TAG, "startWebActivity: ignore, invalid params: $params")
            // The error uses an empty context, not reqCtx, so the page cannot match it by its own
            // web context.
            notifyError("", 0, "参数解析异常", callback)
            return
        }
        if (callback != null) {
            combineHandler.waitFinalPayCallback(
                WebPayCallbackHolder(
                    reqCtx,
                    options.sdkParam?.scene?.contains("novel") == true,
                    callback
                )
            )
        }

        val viewParams = IYYPayAmountView.ViewParams().apply {
            this.viewEventListener = WebPayCancelHandlerProxy(reqCtx, combineHandler, params.viewEventListener)
        }

        getPayController().showWebPageActivity(
            activity,
            options,
            viewParams,
            options.bzExtend,
            reqCtx
        )
    }

    private fun startWebDialog(activity: Activity, params: WebDialogParams, callback: IWebPayCallback?){
        val webDialogOptions = GsonUtil.parseObject(params.paramJson, WebDialogOptions::class.java)
        webDialogOptions?.parseSdkParam()

        val reqCtx = webDialogOptions?.sdkParam?.webContext ?: TraceIdUtil.generateTraceId()
        LogUtil.info(TAG, "startWebDialog: reqCtx=$reqCtx, params=$params, webDialogOptions=$webDialogOptions")

        if(webDialogOptions == null || webDialogOptions.url?.isEmpty() == true || webDialogOptions.sdkParam == null){
            LogUtil.warn(TAG, "startWebDialog: ignore, invalid params: $params")
            notifyError("", 0, "参数解析异常", callback)
            return
        }

        webDialogOptions.sdkParam?.apply {
            // If either dimension is zero or negative, both are replaced together with 1.0 and
            // 0.5352. A valid width with a missing height therefore loses its width as well.
            if(width <= 0 || height <= 0){
                width = 1.0
                height = 0.5352
                LogUtil.info(TAG, "startWebDialog: miss width/height, setDefault[1, 0.6]")
            }
        }

        // The callback is registered only after validation and the size defaults, so a rejected
        // request reports straight to the callback without registering it.
        callback?.let {
            combineHandler.waitFinalPayCallback(
                WebPayCallbackHolder(reqCtx, webDialogOptions.sdkParam?.scene?.contains("novel") == true, it)
            )
        }

        val dialogParams = DialogViewParams().apply {
            this.handler = WebPayCancelHandlerProxy(reqCtx, combineHandler, params.viewEventListener)
        }

        getPayController().showWebDialog(
            activity,
            webDialogOptions,
            dialogParams,
            webDialogOptions.bzExtend,
            reqCtx
        )
    }

    /**
     * Every UI flow in this class gets its controller from payUiKit through this accessor.
     */
    private fun getPayController(): IYYPayController{
        return payUiKit.orCreatePayController
    }

    /**
     * Posted to the main thread because parsing is followed directly by showing a dialog.
     */
    override fun openWebDialog(activity: Activity, params: WebDialogParams, callback: IWebPayCallback?) {
        MainThreadExecutor.execute{
            startWebDialog(activity, params, callback)
        }
    }

    override fun openWebPage(activity: Activity, params: WebPageParams, callback: IWebPayCallback?) {
        MainThreadExecutor.execute{
            startWebPage(activity, params, callback)
        }
    }

    /**
     * Returns at once. The outcome, including parse errors, reaches the caller only through the
     * callback.
     */
    override fun startPay(activity: Activity, params: WebPayParams, callback: IWebPayCallback?) {
        LogUtil.info(TAG, "startPay: params=$params, callback=$callback")
        WorkThreadExecutor.execute(ParseAndPayTask(params, callback, activity))
    }

    /**
     * The message goes to every open web page, and each page receives the web context along with
     * it.
     */
    override fun sendMessage(webContext: String, msg: String) {
        val webPages = WebViewManager.getWebPages()
        LogUtil.info(TAG, "sendMessage: reqCtx=$webContext, msg=$msg, curWebPage.size=${webPages.size}")
        for (curWebPage in webPages) {
            curWebPage.onSendExternalMessage(webContext, msg)
        }
    }

    /**
     * Passes the finish notice to the combine handler. A page's trace id carries the "fixSystem-"
     * prefix that startWebPage adds.
     */
    fun notifyActivityFinish(traceId: String) {
        combineHandler.notifyWebPageActivityFinish(traceId)
    }

    fun notifyDialogFinish(traceId: String) {
        combineHandler.notifyWebPageDialogFinish(traceId)
    }

    fun postWebMessage(webContext: String, msg: String) {
        combineHandler.postWebMessage(webContext, msg)
    }

    /**
     * The flag is set first, then broadcasts are unregistered and listeners cleared. Pages or
     * dialogs that are already open are not closed here.
     */
    fun release() {
        LogUtil.info(TAG, "release")
        isReleased = true
        combineHandler.unRegisterChargeMessageBroadcast()
        combineHandler.clearListeners()
    }

    /**
     * The receiver, which may be null, is stored in the combine handler, not in this class.
     */
    override fun setWebMessageReceiver(webMessageReceiver: WebMessageReceiver?) {
        combineHandler.setWebMessageReceiver(webMessageReceiver)
    }
}
