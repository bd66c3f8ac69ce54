package tv.athena.revenue.payui.controller

import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage

/** Hears every charge of a pay UI kit: charged, or failed. */
interface IYYPayListener {
    fun onSuccess(result: CurrencyChargeMessage?)

    fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?)
}
