/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.baseapi

/** Steps of a purchase as the SDK reports them. */
enum class PurchaseStatus(val code: Int, val message: String) {
    ORDER_START(1, "order start"),
    ORDER_SUCCESS(2, "order success"),
    ORDER_FAIL(3, "order fail"),
    PAY_START(4, "pay start"),
    PAY_SUCCESS(5, "pay success"),
    PAY_FAIL(6, "pay fail"),
}
