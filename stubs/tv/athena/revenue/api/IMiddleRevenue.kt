/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package tv.athena.revenue.api

import android.app.Activity
import com.yy.mobile.framework.revenuesdk.IRevenue
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo

/** One app's revenue with its config. */
interface IMiddleRevenue {
    val config: MiddleRevenueConfig
    val revenue: IRevenue
    val middlePayService: IMiddlePayService

    /** Pays for a product through a pay channel. */
    interface IMiddlePayService {
        fun requestPay(activity: Activity, payType: PayType, productId: String, payload: String?, callback: IPayCallback<PurchaseInfo>?)
    }
}
