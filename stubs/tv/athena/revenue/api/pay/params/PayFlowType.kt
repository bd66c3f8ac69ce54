/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package tv.athena.revenue.api.pay.params

/** Which pay UI flow a request comes from. */
enum class PayFlowType(val typeId: Int) {
    WALLET_PAY_FLOW(1),
    DIALOG_PAY_FLOW(2),
    WEB_PAY_FLOW(3),
}
