/*
 * Fetches pay marketing consult responses through the revenue pay service and caches them per
 * channel, method and charge type. A query first checks consultCache, then merges with any pending
 * request for the same key through callBacks. QueryCallback later fills the cache and notifies
 * whichever callback is registered when the request completes. Both maps are shared by every
 * QueryCallback and emptied by clear.
 */
package app.pay2

import logging.LogRegistry as LogUtil
import app.resources5.PayConsultRequest
import com.yy.mobile.framework.revenuesdk.IRevenue
import com.yy.mobile.framework.revenuesdk.baseapi.IResult
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payservice.revenueservice.protocol.PayConsultResponse
import tv.athena.revenue.api.MiddleRevenueConfig

object PayMarketingConsultManager {

    private const val LOG_TAG = "PayMarketingConsultManager"

    /**
     * Holds only successful responses. Failures are not cached, so the next query for that key
     * asks the service again.
     */
    private val consultCache = HashMap<String, PayConsultResponse>()

    private val callBacks = HashMap<String, IResult<PayConsultResponse>?>()

    private fun buildConsultRequest(revenueConfig: MiddleRevenueConfig) = PayConsultRequest().apply {
        appId = revenueConfig.appId
        usedChannel = revenueConfig.useChannel
        uid = revenueConfig.uid
        token = revenueConfig.token
        tokenCallback = revenueConfig.tokenCallback
    }

    fun clear() {
        // Pending callbacks are dropped without being notified. A request still in flight will
        // still write its result into the emptied cache.
        LogUtil.debug(LOG_TAG, "clear: cacheSize=${consultCache.size}, callBackSize=${callBacks.size}")
        consultCache.clear()
        callBacks.clear()
    }

    fun getPayToken(payType: PayType, amount: Double): String? {
        // The third part is the amount truncated toward zero, e.g. 6.9 becomes 6. It is compared
        // against the charge type slot used by buildCacheKey.
        val key = "${payType.channel}-${payType.method}-${amount.toInt()}"
        val token = consultCache[key]?.token
        LogUtil.debug(LOG_TAG, "getMarketingConsultPayToken: key=$key, token=$token")
        return token
    }

    fun queryPayMarketingConsultInfo(
        revenue: IRevenue?, revenueConfig: MiddleRevenueConfig, payType: PayType, chargeType: Int, result: IResult<PayConsultResponse>?
    ) {
        val param = buildConsultRequest(revenueConfig).apply {
            this.chargeType = chargeType
            payChannel = payType.channel
            payMethod = payType.method
            oaId = revenueConfig.oaId
        }
        val key = buildCacheKey(param)
        val cacheResponse = consultCache[key]
        LogUtil.debug(LOG_TAG, "queryPayMarketingConsultInfo: key=$key, cacheResponse=$cacheResponse")
        if (cacheResponse != null) {
            // A cache hit answers at once with a null bean and sends no request.
            result?.onSuccess(cacheResponse, null)
            return
        }
        // A pending query for the same key is kept running; its old callback is failed and replaced
        val oldCallBack = callBacks[key]
        oldCallBack?.onFail(-1, "task ignore", null)
        // A null result is stored too, but it reads back as null, so the next query for this key
        // starts another request.
        callBacks[key] = result
        if (oldCallBack != null) {
            LogUtil.debug(LOG_TAG, "queryPayMarketingConsultInfo: ignore, exist task, key=$key")
            return
        }
        revenue?.appPayService?.queryPayMarketingConsultInfo(param, QueryCallback(key))
    }

    /**
     * Identity fields such as uid, appId and token are not part of the key.
     */
    private fun buildCacheKey(param: PayConsultRequest) = "${param.payChannel}-${param.payMethod}-${param.chargeType}"

    class QueryCallback(val key: String) : IResult<PayConsultResponse> {
        override fun onSuccess(result: PayConsultResponse, bean: PayCallBackBean?) {
            val tempKey = key
            LogUtil.debug(LOG_TAG, "onSuccess: key=$tempKey")
            consultCache[tempKey] = result
            callBacks.remove(tempKey)?.onSuccess(result, bean)
        }

        override fun onFail(code: Int, message: String?, bean: PayCallBackBean?) {
            val tempKey = key
            LogUtil.debug(LOG_TAG, "onFail: key=$tempKey")
            callBacks.remove(tempKey)?.onFail(code, message, bean)
        }
    }
}
