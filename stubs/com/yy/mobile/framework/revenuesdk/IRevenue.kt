/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk

import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService

/** One app's revenue instance (appId and user channel). */
interface IRevenue {
    val appPayService: IAppPayService
}
