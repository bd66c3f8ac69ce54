package payresult

import com.yy.mobile.framework.revenuesdk.payapi.PayType

/** The pay types whose page can show a pay result page (the feedback url is handed to the page). */
object PayResultChecker {
    @JvmStatic
    fun isSupported(payType: PayType): Boolean = when (payType) {
        PayType.ALI_PAY_H5, PayType.WECHAT_PAY_H5, PayType.DXM_PAY_H5, PayType.JD_PAY_H5,
        PayType.HELI_PAY_H5, PayType.DY_PAY_H5, PayType.UNION_PAY -> true
        else -> false
    }
}
