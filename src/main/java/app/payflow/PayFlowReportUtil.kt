/*
 * Turns each step of a payment flow into one analytics event: flow start, order request, order
 * result, rejected order parameters, pay service request and result, and order query result. Each
 * reporter copies the pay channel and method from PayType and the caller's ids into a flat
 * String-to-String map, then passes it to EventReporter.reportDetail under a fixed event id. Most
 * reporters get the EventReporter from IAppPayService.payFlowEventStatisticsApi, while
 * reportPayOrderQueryRes and reportPayServiceResult take it directly. When the reporter is null
 * nothing is sent and only a warning is logged, and no state is kept between calls.
 */
package app.payflow

import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import logging.LogRegistry as LogUtil
import app.pay.EventReporter

/**
 * 支付统计可复用的代码
 */
object PayFlowReportUtil {
    /**
     * Log tag shared by the info and warn lines of every reporter.
     */
    private const val TAG = "PayFlowReportUtil"

    /**
     * Reports an order whose parameters were rejected, so its map has no order_id key, and
     * errorCode is written exactly as the caller passes it.
     */
    fun reportOrderParamError(
        aps: IAppPayService,
        payFlowTypeId: Int?,
        payType: PayType,
        traceId: String?,
        productId: String?,
        cid: Int?,
        currencyType: Int?,
        errorCode: String,
        errorMessage: String?
    ) {
        val pst: EventReporter? = aps.payFlowEventStatisticsApi
        // The block returns right after sending, so the warning below runs only when the reporter
        // is null, never after a successful report.
        pst?.let {
            LogUtil.info(TAG, "reportFlowOrderParamError: ${payType.toSimpleStr()}, code=$errorCode, msg=$errorMessage, traceId=$traceId")
            val property = HashMap<String, String>()
            property["pay_chnl"] = payType.channel
            property["pay_type"] = payType.method
            // Null inputs become empty strings instead of missing keys, so the event always
            // carries the same key set; a null traceId sends trace_id = "".
            property["trace_id"] = traceId?:""
            property["goods_id"] = productId?:""
            // Int ids are sent as decimal text: cid 12 gives dpst_lvl_id = "12", and a null cid
            // gives "".
            property["dpst_lvl_id"] = cid?.toString()?:""
            property["crcy_type"] = currencyType?.toString()?:""

            property["error_code"] = errorCode
            property["error_info"] = errorMessage?:""

            pst.reportDetail("60134480", property)
            return
        }

        LogUtil.warn(TAG, "reportFlowOrderParamError: ignore, api null")
    }

    /**
     * Reports that an order request is being sent, with the same keys as the parameter-error event
     * but a fixed error_code of "1" and an empty error_info.
     */
    fun reportOrderReq(
        aps: IAppPayService,
        payFlowTypeId: Int?,
        payType: PayType,
        traceId: String?,
        productId: String?,
        cid: Int?,
        currencyType: Int?,
    ) {
        val pst: EventReporter? = aps.payFlowEventStatisticsApi
        pst?.let {
            LogUtil.info(TAG, "reportFlowOrderReq: ${payType.toSimpleStr()}, traceId=$traceId")

            val property = HashMap<String, String>()
            property["pay_chnl"] = payType.channel
            property["pay_type"] = payType.method
            property["trace_id"] = traceId?:""
            property["goods_id"] = productId?:""
            property["dpst_lvl_id"] = cid?.toString()?:""
            property["crcy_type"] = currencyType?.toString()?:""

            // "1" is also the value the result reporters write when success is true.
            property["error_code"] = "1"
            property["error_info"] = ""

            pst.reportDetail("60134482", property)
            return
        }
        LogUtil.warn(TAG, "reportFlowOrderReq: ignore, api null")
    }

    /**
     * Reports the result of an order request, and adds order_id because an order may exist by now.
     */
    fun reportOrderRes(
        aps: IAppPayService,
        payFlowTypeId: Int?,
        payType: PayType,
        traceId: String?,
        productId: String?,
        cid: Int?,
        orderId: String?,
        currencyType: Int?,
        success: Boolean,
        errorCode: String?,
        message: String?,
    ) {
        val pst = aps.payFlowEventStatisticsApi
        pst?.let {
            LogUtil.info(TAG, "reportFlowOrderRes: ${payType.toSimpleStr()}, success=${success}, code=${errorCode}, msg=${message}, traceId=$traceId")

            val property = HashMap<String, String>()
            property["pay_chnl"] = payType.channel
            property["pay_type"] = payType.method
            property["trace_id"] = traceId?:""
            property["goods_id"] = productId?:""
            property["dpst_lvl_id"] = cid?.toString()?:""
            property["order_id"] = orderId?:""
            // Success always wins: success=true with errorCode "E5" sends "1", while success=false
            // sends "E5", or "" when errorCode is null.
            property["error_code"] = if (success) "1" else (errorCode?: "")
            property["error_info"] = message?:""
            property["crcy_type"] = currencyType?.toString()?:""

            pst.reportDetail("60134483", property)
            return
        }
        LogUtil.warn(TAG, "reportFlowOrderRes: ignore, api null")
    }

    /**
     * Takes the reporter itself instead of an IAppPayService, so a null pst skips the report.
     * There is no success flag, and code is sent as given.
     */
    fun reportPayOrderQueryRes(
        pst: EventReporter?,
        payFlowTypeId: Int?,
        payType: PayType,
        traceId: String?,
        productId: String?,
        cid: Int?,
        orderId: String?,
        currencyType: Int?,
        code: String?,
        message: String?,
    ) {
        pst?.let {
            LogUtil.info(TAG, "reportFlowPayOrderQueryRes: ${payType.toSimpleStr()}, code=${code}, msg=${message}, traceId=$traceId")

            val property = HashMap<String, String>()
            property["pay_chnl"] = payType.channel
            property["pay_type"] = payType.method
            property["trace_id"] = traceId?:""
            property["goods_id"] = productId?:""
            property["dpst_lvl_id"] = cid?.toString()?:""
            property["order_id"] = orderId?:""
            property["crcy_type"] = currencyType?.toString()?:""

            // A null code is sent as "-1" rather than the "" other reporters use, so a missing
            // code can be told apart from an empty one.
            property["error_code"] = code?:"-1"
            property["error_info"] = message?:""

            pst.reportDetail("60134497", property)
            return
        }
        LogUtil.warn(TAG, "reportFlowPayOrderQueryRes: ignore, api null")
    }

    /**
     * Reports a request to the pay service. error_code is always "1", and the non-null msg goes
     * straight into error_info.
     */
    fun reportPayServiceReq(
        mps: IAppPayService,
        payFlowTypeId: Int?,
        payType: PayType,
        traceId: String?,
        productId: String?,
        cid: Int?,
        orderId: String?,
        currencyType: Int?,
        msg: String,
    ) {
        val pst: EventReporter? = mps.payFlowEventStatisticsApi
        // Uses the same null check and early return as the other reporters, reading the reporter
        // from mps.
        pst?.let {
            LogUtil.info(TAG, "reportFlowPayServiceReq: ${payType.toSimpleStr()}, msg=$msg, traceId=$traceId")

            val property = HashMap<String, String>()
            property["pay_chnl"] = payType.channel
            property["pay_type"] = payType.method
            property["trace_id"] = traceId?:""
            property["goods_id"] = productId?:""
            property["dpst_lvl_id"] = cid?.toString()?:""
            property["order_id"] = orderId?:""
            property["crcy_type"] = currencyType?.toString()?:""

            property["error_code"] = "1"
            property["error_info"] = msg

            pst.reportDetail("60134489", property)
            return
        }
        LogUtil.warn(TAG, "reportFlowPayServiceReq: ignore, api null")
    }

    /**
     * Reports the pay service's result, using the same success rule for error_code as
     * reportOrderRes.
     */
    fun reportPayServiceRes(
        mps: IAppPayService,
        payFlowTypeId: Int?,
        payType: PayType,
        traceId: String?,
        productId: String?,
        cid: Int?,
        orderId: String?,
        currencyType: Int?,
        success: Boolean,
        errorCode: String?,
        message: String?,
    ) {
        val pst = mps.payFlowEventStatisticsApi
        pst?.let {
            LogUtil.info(TAG, "reportFlowPayServiceRes: ${payType.toSimpleStr()}, success=${success}, code=${errorCode}, msg=${message}, traceId=$traceId")

            val property = HashMap<String, String>()
            property["pay_chnl"] = payType.channel
            property["pay_type"] = payType.method
            property["trace_id"] = traceId?:""
            property["goods_id"] = productId?:""
            property["dpst_lvl_id"] = cid?.toString()?:""
            property["order_id"] = orderId?:""
            property["crcy_type"] = currencyType?.toString()?:""

            // success=false with a null errorCode sends an empty error_code, while error_info
            // still carries message or "".
            property["error_code"] = if (success) "1" else (errorCode?: "")
            property["error_info"] = message?:""

            pst.reportDetail("60134490", property)
            return
        }
        LogUtil.warn(TAG, "reportFlowPayServiceRes: ignore, api null")
    }

    /**
     * Builds the same map and sends it under the same event id as reportPayServiceRes, but the
     * caller passes in the EventReporter.
     */
    fun reportPayServiceResult(
        pst: EventReporter?,
        payFlowTypeId: Int?,
        payType: PayType,
        traceId: String?,
        productId: String?,
        cid: Int?,
        orderId: String?,
        currencyType: Int?,
        success: Boolean,
        errorCode: String?,
        message: String?,
    ) {
        // A null pst leads straight to the warning, just as a null payFlowEventStatisticsApi does
        // in the other reporters.
        pst?.let {
            LogUtil.info(TAG, "reportFlowPayServiceRes: ${payType.toSimpleStr()}, success=${success}, code=${errorCode}, msg=${message}, traceId=$traceId")

            val property = HashMap<String, String>()
            property["pay_chnl"] = payType.channel
            property["pay_type"] = payType.method
            property["trace_id"] = traceId?:""
            property["goods_id"] = productId?:""
            property["dpst_lvl_id"] = cid?.toString()?:""
            property["order_id"] = orderId?:""
            property["crcy_type"] = currencyType?.toString()?:""

            property["error_code"] = if (success) "1" else (errorCode?: "")
            property["error_info"] = message?:""

            pst.reportDetail("60134490", property)
            return
        }
        LogUtil.warn(TAG, "reportFlowPayServiceRes: ignore, api null")
    }

    /**
     * Reports the start of a pay flow, before any order or currency is known, so only channel,
     * method, trace, goods and deposit-level keys are sent.
     */
    fun reportFlowStart(
        aps: IAppPayService,
        payFlowTypeId: Int?,
        payType: PayType,
        traceId: String?,
        productId: String?,
        cid: Int?,
    ) {
        val pst: EventReporter? = aps.payFlowEventStatisticsApi
        pst?.let {
            LogUtil.info(TAG, "reportFlowStart: ${payType.toSimpleStr()}, productId=$productId, traceId=$traceId")
            val property = HashMap<String, String>()

            property["pay_chnl"] = payType.channel
            property["pay_type"] = payType.method
            property["trace_id"] = traceId?:""
            property["goods_id"] = productId?:""
            property["dpst_lvl_id"] = cid?.toString()?:""

            // Sends the same fixed "1" and empty error_info as the order request event.
            property["error_code"] = "1"
            property["error_info"] = ""

            pst.reportDetail("60135238", property)
            return
        }
        LogUtil.warn(TAG, "reportFlowOrderParamError: ignore, api null")
    }

    //统计不需要字段内容的简单情况内容
    fun reportOther(
        aps: IAppPayService,
        eventId: String,
        map: HashMap<String, String>?
    ) {
        // The reporter is looked up on every call, so a reporter that appears or disappears
        // between calls is picked up.
        val pst: EventReporter? = aps.payFlowEventStatisticsApi
        pst?.let {
            // The whole map is written into the info log through its toString.
            LogUtil.info(TAG, "reportOther: eventId=${eventId}, property${map}")
            // The caller's map is passed on unchanged, including null. None of the shared channel,
            // trace or goods keys are added, so the caller must supply every property the event
            // needs.
            pst.reportDetail(eventId, map)
            return
        }
        LogUtil.warn(TAG, "reportOther: ignore, api null")
    }
}
